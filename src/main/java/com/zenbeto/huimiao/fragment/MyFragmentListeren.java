/*
 * Contract for sending a chosen value and an integer index back to a listener.
 */
package com.zenbeto.huimiao.fragment;

public interface MyFragmentListeren {
    void sendData(String data, int index);
}
