/*
 * ScrollView that takes over a touch gesture only when its movement is mostly vertical. Each down
 * event resets the summed horizontal and vertical travel, and each move adds the absolute step
 * along each axis. Interception is then decided from those running totals.
 */
package com.zenbeto.huimiao.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 
 * 类描述：自定义滚动组件
 * 
 
 */
public class PageScrollView extends ScrollView {

	private float xDistance, yDistance, lastX, lastY;
	
	 public PageScrollView(Context context, AttributeSet attrs)
	  {
	    super(context, attrs);
	  }
	// 根据滑动方向判断是否拦截触摸事件：上下滑动时拦截
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// super sees every event, so it has the down's pointer when a drag is taken.
			boolean ret = super.onInterceptTouchEvent(ev);
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				xDistance = yDistance = 0f;
			    lastX = ev.getX();
			     lastY = ev.getY();
			     break;
			   case MotionEvent.ACTION_MOVE:
			     final float curX = ev.getX();
			     final float curY = ev.getY();

			     xDistance += Math.abs(curX - lastX);
			     yDistance += Math.abs(curY - lastY);
			     lastX = curX;
			     lastY = curY;
			     // Ties count as vertical. After 10px sideways and 10px down it intercepts, while
			     // 12px sideways and 5px down returns false even if super wanted the gesture.
			     ret = (xDistance <= yDistance)?true:false;
			     break;
			   case MotionEvent.ACTION_UP:
			     break;
			     
			}
			return ret;
			}

}
