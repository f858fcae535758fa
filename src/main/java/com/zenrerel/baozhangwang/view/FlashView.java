/*
 * FrameLayout whose three constructors all run initView. initView inflates view_flashview and
 * looks up its ViewPager and dot container, keeping both, and the inflated tree, in local
 * variables.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zenrerel.baozhangwang.R;

public class FlashView extends FrameLayout {
	
	
	/**
	 * 在java中实例化这个控件的时候,调用
	 * @param context
	 */
	public FlashView(Context context) {
		super(context);
		initView();
	}

	/**
	 * 初始化xml中的布局或者控件的时候,系统调用这个方法,把控件对象实例化
	 * @param context
	 * @param attrs
	 */
	public FlashView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * 自定义view的风格
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public FlashView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * Passing a null root makes inflate return the layout's root view without attaching it to this
	 * view.
	 */
	private void initView(){
		
		/**在xml中的布局文件,给java文件使用*/
		View  view = View.inflate(getContext(), R.layout.view_flashview, null);
		
		/**ViewPager*/
		ViewPager viewPager = (ViewPager) view.findViewById(R.id.vp_top);
		
		/**点容器的引用*/
		LinearLayout ll_point_group = (LinearLayout) view.findViewById(R.id.ll_point_group);
		
	}
	
}
