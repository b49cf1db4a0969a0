package com.zenbeto.huimiao.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public class MyViewPager extends ViewPager {
	
	private boolean mNeedsToSetChildDrawingOrder;
	private SparseIntArray positions;
	
    public MyViewPager(Context context) {
        super(context);
        setChildrenDrawingOrderEnabled(true);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChildrenDrawingOrderEnabled(true);
    }
    
	/**
	 * Builds a map that sends the last drawing slot to the current item and fills the other slots
	 * in descending order, then clears the pending flag.
	 */
	private void setChildDrawingOrder() {
        int childCount = getChildCount();
        positions = new SparseIntArray(childCount);
        int currentItem = getCurrentItem();
        
        int newPos = 0;
        for (int i = 0; i < childCount; ++i) {
            if (i == currentItem){
            	positions.put(childCount - 1, i);
            }
            else
            {
            	newPos++;
            	positions.put(childCount - 1 - newPos, i);
            }
        }
        mNeedsToSetChildDrawingOrder = false;
    }
    
    // 当前页最后绘制，使其显示在最上层
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {

        // Swaps the current page's child with the last slot: at the last slot it draws the current
        // page, and where the current page would have drawn it draws the last child. E.g. 3
        // children, current page in child 0, gives the order 2, 1, 0. Children are not in adapter
        // order, so the current page's child is the one laid out nearest the current item's left.
        int left = getPaddingLeft() + getCurrentItem() * (getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin());
        int position = 0;
        for (int c = 1; c < childCount; c++) {
            if (Math.abs(getChildAt(c).getLeft() - left) < Math.abs(getChildAt(position).getLeft() - left))
                position = c;
        }
        if (i != childCount - 1) {
            if (i == position)
                position = childCount - 1;
            else
                position = i;
        }
        return position;
    }
    
    @Override
	protected boolean isChildrenDrawingOrderEnabled() {
		// Always true, so getChildDrawingOrder is consulted on every draw.
		return true;
	}
    
    
    
}
