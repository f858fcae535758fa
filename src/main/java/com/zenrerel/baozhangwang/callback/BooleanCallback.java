package com.zenrerel.baozhangwang.callback;

/**
 * Each method reports one of three flags. Arguments are boxed Boolean, so null can arrive.
 */
public interface BooleanCallback {
	
	public void onFirstChanged(Boolean isFirst);	
	
	public void onSecondChanged(Boolean isSecond);
	
	public void onThirdChanged(Boolean isThird);
}
