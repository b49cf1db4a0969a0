/*
 * Names the asset folder, creation script and schema version used by DBHelper, plus the old
 * version recorded during upgrades.
 */
package com.zenbeto.huimiao.utils;

public class Configuration {

	// 默认存放目录
	public static final String DB_PATH = "jzjy";

	// 存放的数据库名称
	public static final String DB_NAME = "word.sql";

	// 版本(修改表结构之后，一定要增加版本号)
	public static final int DB_VERSION = 1;

	// 旧版本，当onUpgrade被调用时，把旧版本保留起来
	public static int oldVersion = -1;
}
