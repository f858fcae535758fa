package com.zenrerel.baozhangwang.ui.activity;

/**
 * 案例详情（旧版）：保留给它的收藏回调 CaseDetailFavoriteFailCallback / CaseDetailFavoriteIgnoreCallback，
 * 案例现由 CaseDetail1Activity 展示。
 */
public class CaseDetailActivity extends BaseActivity {
}
