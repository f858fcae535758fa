/*
 * Single-method listener that receives an int, named potion, for a clicked item.
 */
package com.zenrerel.baozhangwang.callback;

/**
 * item的点击监听
 * 
 */
public interface ItemClickListener {

	public void onClick(int potion);
}
