/*
 * Adds nothing to Right1Dao; Right2DaoImpl implements the same four methods.
 */
package com.zenbeto.huimiao.dao;

public interface Right2Dao extends Right1Dao {
}
