/*
 * Mutable pair of double coordinates; the no-argument constructor leaves both at zero.
 */
package com.zenbeto.huimiao.views;

public class CvPoint {
    public double x;
    public double y;

    public CvPoint() {
    }

    public CvPoint(double _x, double _y)
    {
        x = _x;
        y = _y;
    }
}
