/*
 * Adds nothing to Right1Dao; Right3DaoImpl implements the same four methods.
 */
package com.zenbeto.huimiao.dao;

public interface Right3Dao extends Right1Dao {
}
