/*
 * Shows the comments for one item, chosen by the CASEGUID and CLASSTYPE extras, in a
 * pull-to-refresh list, and opens the screen for writing a comment. loadFirstPage sends a signed
 * GET, and CommentResponseCallback replaces the whole adapter and resets pageIndex. loadNextPage
 * asks for page pageIndex and hands the reply to a separate CommentCallback. Both requests share
 * the inherited requestParams, whose Hash header is overwritten each time, so it always matches
 * the URL built last. When the compose screen reports a new comment, onActivityResult reloads the
 * first page.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CommentAdapter;
import com.zenrerel.baozhangwang.domain.Comment;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 *评论文章列表界面
 *
 */
public class CommentListActivity extends BaseActivity {
	
	private static final String TAG = "CommentListActivity";
	PullToRefreshListView listView;
	private ImageButton backButton;
	private String caseGuid;
	private int classType;
	
	List<Comment> comments;
	CommentAdapter commentAdapter;//自定义ListView的adapter
	/**
	 * The first-page request sends no PageIndex, so the next page to ask for starts at 2. Every
	 * successful first-page load sets it back to 2, so paging restarts after a reload.
	 */
	int pageIndex=2;//分页时的起始页码,默认为下一页，即第2页
	public static final int REQUEST_CODE_SEND_COMMENT=0;//跳转到发表评论界面的请求码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_list);
		caseGuid=this.getIntent().getStringExtra("CASEGUID");
		// If the extra is missing, classType is 0 and the request goes out with ClassType=0.
		classType=this.getIntent().getIntExtra("CLASSTYPE", 0);
		LogUtils.info(TAG, "caseGuid--------"+caseGuid);
		initViews();
	}
	
	private void initViews() {
		//加载框
		loadingDialog.show();
		//获取控件对象
		backButton= (ImageButton) findViewById(R.id.ib_comment_back);
		listView= (PullToRefreshListView) findViewById(R.id.prlv_comment);
		//发表评论布局中的发表按钮
		findViewById(R.id.btn_comment_publish).setOnClickListener(this);
		backButton.setOnClickListener(this);
		
		//加载第一页数据
		loadFirstPage();
		//设置上拉，下拉刷新
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		//注册ListView刷新事件监听器
		listView.setOnRefreshListener(new CommentRefreshListener(this));
	}
	
	
	@Override
	public void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("评论列表页"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPageEnd("评论列表页");
	    MobclickAgent.onPause(this);
	}
	/**
	 * 加载评论列表第一页数据
	 */
	final void loadFirstPage() {
        // The millisecond timestamp makes each URL, and so its Hash value, differ between calls
        // made at different times.
        String url = "/api/Comment/Search?ClassType="+classType+"&FromGuid="+caseGuid+"&time="+System.currentTimeMillis();
        LogUtils.info(TAG, "url---------------" + url);
        // The Hash header is the uppercase MD5 of the relative path and query with a fixed suffix
        // appended. The host is not in the signed text, so the header must be recomputed whenever
        // any query value changes.
        requestParams.setHeader("Hash", Md5Utils.md5Upper(url+"HASH_SALT_PLACEHOLDER"));
        LogUtils.info(TAG, "url------http://service.example" + url);
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://service.example" + url,
                requestParams,
                new CommentResponseCallback());
    }
	//加载第一页响应接口
		public class CommentResponseCallback extends RequestCallBack<String> {

	        @Override
	        public void onFailure(HttpException error, String msg) {
	            listView.onRefreshComplete();//刷新后，滚回原位
	            loadingDialog.dismiss();
	        }

	        @Override
	        public void onSuccess(ResponseInfo<String> stringResponseInfo) {
	            String json = stringResponseInfo.result;
	            LogUtils.info(TAG, "-----------" + json);
	            String comment = CommonUtils.getJsonString(json, "data");
	            // If "data" is null or empty, the current list and pageIndex are left as they were
	            // and only the dialog is closed.
	            if(!TextUtils.isEmpty(comment)) {
	            	Gson gson = new Gson();
	            	// Gson takes the target Type from CommentFirstPageTypeToken and parses the
	            	// "data" text into the comments field, which the new adapter then wraps.
	            	comments = gson.fromJson(comment, new CommentFirstPageTypeToken(this).getType());
					commentAdapter = new CommentAdapter(getApplicationContext(), comments);
	            	listView.setAdapter(commentAdapter);
	            	listView.onRefreshComplete();//刷新后，滚回原位
	            	pageIndex = 2;
	            }
	            loadingDialog.dismiss();
	        }
	        
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_CODE_SEND_COMMENT:
			// The list reloads only when the returned Intent has ISCOMMENT set to true. A null
			// Intent, for example after leaving the compose screen with back, keeps the current
			// list, and resultCode is never checked.
			if(data!=null&&data.getBooleanExtra("ISCOMMENT",false)) {
				//重新加载评论列表
				loadFirstPage();
			}
			break;

		default:
			break;
		}
	}
	/**
     * 加载下一页
     */
    protected void loadNextPage() {
       // Same signed form as the first page, plus PageIndex taken from the field at the moment of
       // the call.
       String url = "/api/Comment/Search?ClassType="+classType+"&FromGuid="+caseGuid+"&PageIndex=" + pageIndex+"&time="+System.currentTimeMillis();
        LogUtils.info(TAG, "url---------------" + url);
        requestParams.setHeader("Hash", Md5Utils.md5Upper(url+"HASH_SALT_PLACEHOLDER"));
        httpUtils.send(HttpRequest.HttpMethod.GET,
                "http://service.example" + url,
                requestParams,
                new CommentCallback(this));
    }
    @Override
    public void onClick(View v) {
    	super.onClick(v);
    	switch (v.getId()) {
		case R.id.ib_comment_back:
			this.finish();
			break;
		case R.id.btn_comment_publish:
			//前往发表评论界面
			Intent intent=new Intent(getApplicationContext(), SendCommentActivity.class);
			// SendCommentActivity gets the same GUID and class type that this list was loaded
			// with, so a reload after posting shows the new comment's thread.
			intent.putExtra("FromGUID", caseGuid);//元数据GUID
			intent.putExtra("CLASSTYPE", classType);//评论类型
			startActivityForResult(intent, REQUEST_CODE_SEND_COMMENT);
			break;
		default:
			break;
		}
    }
}
