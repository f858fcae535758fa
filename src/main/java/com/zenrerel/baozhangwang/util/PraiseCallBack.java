/*
 * PraiseHelper creates one of these per praise request and passes in both guids, so that a success
 * can be stored through its storage. Every path calls host.onPraised exactly once. It passes true
 * only when the body parses and success is set, and false for an unparsable body, a false flag or
 * a transport error.
 */
package com.zenrerel.baozhangwang.util;

import com.zenrerel.baozhangwang.domain.ResultInfo;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

/**
 * Answer to a designer praise: on success the praise is stored locally and the host hears true,
 * otherwise false.
 */
class PraiseCallBack extends RequestCallBack<String> {
	final PraiseHelper owner;
	private final String userGuid;
	private final String fromGuid;

	PraiseCallBack(PraiseHelper praiseHelper, String userGuid, String fromGuid) {
		this.owner = praiseHelper;
		this.userGuid = userGuid;
		this.fromGuid = fromGuid;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		LogUtils.info(PraiseHelper.LOG_TAG, "PraiseHelper------" + responseInfo.result);
		ResultInfo reqInfo = CommonUtils.fromJson(responseInfo.result, ResultInfo.class);
		if (reqInfo != null && reqInfo.success) {
			// The praise is stored before the host hears true, so a host that reads storage inside
			// onPraised already sees it.
			owner.storage.addPraiseDesigner(userGuid, fromGuid);
			owner.host.onPraised(true);
		} else {
			owner.host.onPraised(false);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		owner.host.onPraised(false);
	}
}
