/*
 * Receives Boolean outcomes of favorite-add, praise and favorite-cancel actions.
 */
package com.zenrerel.baozhangwang.callback;

public interface BooleanCallback {
	
	public void onFavoriteAdded(Boolean added);	
	
	public void onPraised(Boolean praised);
	
	public void onFavoriteCancelled(Boolean cancelled);
}
