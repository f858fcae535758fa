/*
 * Handles the reply to a favorite cancel request. A reply that parses removes the user and item
 * pair from the owner's CollectDao and reports true; an HTTP failure or a reply that does not
 * parse reports false.
 */
package com.zenrerel.baozhangwang.util;

import com.zenrerel.baozhangwang.domain.FavoritetInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class FavoriteCancelCallback extends RequestCallBack<String>
	{
		final CollectCaseUtils owner;

		private final String userGuid;

		private final String fromGuid;

		FavoriteCancelCallback(CollectCaseUtils collectCaseUtils, String userGuid, String fromGuid)
		{
			super();
			this.owner = collectCaseUtils;
			this.userGuid = userGuid;
			this.fromGuid = fromGuid;
		}

		@Override
		public void onFailure(HttpException error, String msg)
		{
			owner.listener.onFavoriteCancelled(false);
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo)
		{
			LogUtils.info(CollectCaseUtils.TAG, "CollectCaseUtils------" + responseInfo.result);
			FavoritetInfo favoritetInfo = CommonUtils.fromJson(responseInfo.result,
					FavoritetInfo.class);
			// Success depends only on the reply parsing to a non-null FavoritetInfo; none of its
			// fields are checked here.
			if (favoritetInfo != null)
			{
				// The pair is removed before the listener runs, so the listener already sees the
				// favorite gone.
				owner.favoriteStore.removeCollect(userGuid, fromGuid);
				owner.listener.onFavoriteCancelled(true);
			} else
			{
				owner.listener.onFavoriteCancelled(false);
			}
		}
	}
