package com.zenbeto.huimiao.views;

import android.content.res.Resources;
import android.view.View;

/**
 * 接口，实现换肤
 */
public interface ColorUiInterface {
	/**
	 * 用于返回使用继承该方法的视图本身，如{@code ImageView imageView}，其{@code getView}函数就返回该类型{@code View}
	 *
	 * @return 使用继承该方法的视图本身
	 */
	public View getView();

	/**
	 * 该函数用于应用新的皮肤颜色，在此可以执行更新颜色等操作
	 *
	 * @param theme 新皮肤颜色
	 */
	public void setTheme(Resources.Theme theme);
}
