/*
 * Shows the static notice layout and reports its visibility to StatService and MobclickAgent under
 * one page name. It uses the same created guard as the login page, so reports go out only after
 * onCreate.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrerel.baozhangwang.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

public class NoticeFragment extends BaseFragment {
    /**
     * A pager may call setUserVisibleHint before onCreate, while getActivity() can still be null;
     * this flag suppresses reporting until creation.
     */
    protected boolean created = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        created = true;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_notice, null);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (created) {
            if (isVisibleToUser) {
                StatService.onResume(getActivity());
                MobclickAgent.onPageStart("通知");
            } else {
                StatService.onPause(getActivity());
                MobclickAgent.onPageEnd("通知");
            }
        }
    }

}
