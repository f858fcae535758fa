/*
 * Stores a CaseItemInfo delivered in a what == 0 message on CaseDetail1Activity, where the like
 * and page-change callbacks read it.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zenrerel.baozhangwang.domain.CaseItemInfo;

class CaseDetail1Handler extends Handler {
	final CaseDetail1Activity activity;

	CaseDetail1Handler(CaseDetail1Activity caseDetail1Activity) {
		activity = caseDetail1Activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// msg.obj must be a CaseItemInfo or the cast throws ClassCastException.
			activity.caseItemInfo = (CaseItemInfo) msg.obj;
			break;
		default:
			break;
		}
	}
}
