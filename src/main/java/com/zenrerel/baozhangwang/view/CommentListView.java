/*
 * ListView that measures itself tall enough to show every row at once instead of a scrolled window
 * of them.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CommentListView extends ListView {
	
	
	/**
	 * 在java中实例化这个控件的时候,调用
	 * @param context
	 */
	public CommentListView(Context context) {
		super(context);
	}

	/**
	 * 初始化xml中的布局或者控件的时候,系统调用这个方法,把控件对象实例化
	 * @param context
	 * @param attrs
	 */
	public CommentListView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}


	/**
	 * MeasureSpec keeps its mode in the top two bits, so Integer.MAX_VALUE shifted right by two is
	 * the largest size it can carry. AT_MOST with that bound lets ListView add up the heights of
	 * all rows.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		//让列表按全部条目的高度展开显示.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	

	
}
