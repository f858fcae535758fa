/*
 * Shows the fixed 私信 layout and reports page start and end to the two analytics services as its
 * visibility changes, only once onCreate has set isCreated.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenrerel.baozhangwang.R;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

/**
 * 私信
 */
public class PrivataLetterFragment extends BaseFragment{

    /**
     * setUserVisibleHint can arrive before onCreate. Until this flag is set, no analytics call is
     * made.
     */
    protected boolean isCreated = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.fragment_privateletter, null);
        return rootView;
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
        // Each visible/hidden change sends exactly one start or one end call for the 私信 page.
        if(isCreated){
            if(isVisibleToUser){
                //腾讯统计
                StatService.onResume(getActivity());
                //友盟统计
                MobclickAgent.onPageStart("私信");
            }else{
                StatService.onPause(getActivity());
                MobclickAgent.onPageEnd("私信");
            }
        }
    }
}
