/*
 * Resets the company fragment's pageIndex to 2 when it receives message 0; other message codes are
 * ignored.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.os.Handler;
import android.os.Message;

class CompanyHandler extends Handler {

	final CompanyFragment fragment;
	
	CompanyHandler(CompanyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.pageIndex = 2;
			break;
		}
	}
}
