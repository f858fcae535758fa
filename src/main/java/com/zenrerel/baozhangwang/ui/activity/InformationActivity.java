/*
 * Shows the articles of a news class in a pull-to-refresh list and lets the user narrow the class
 * through four category buttons, each opening a two-level picker. onCreate builds the views, which
 * immediately loads the first page for classId, and then loads the class tree: first from a cached
 * JSON string in preferences, then from the network. The class tree in classList feeds
 * showSubclasses, whose adapters and item listener drive the picker. Paging relies on pageIndex,
 * which NewsListCallback resets to 2 after each first-page load. Every request is signed with an
 * uppercase MD5 Hash header over its relative path.
 */
package com.zenrerel.baozhangwang.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.ClassFirstAdapter;
import com.zenrerel.baozhangwang.adapter.ClassSecondAdapter;
import com.zenrerel.baozhangwang.adapter.InformationNewsAdapter;
import com.zenrerel.baozhangwang.domain.ClasslistBean;
import com.zenrerel.baozhangwang.domain.News;
import com.zenrerel.baozhangwang.domain.NewsList;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 资讯界面
 * 
 */
public class InformationActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	// 学装修对应的类别
	String classId = "303";
	// 显示二级目录的 ListView
	ListView secondLevelList;
	protected static final String TAG = "InformationActivity";

	// 装修资讯的所有子类
	ClasslistBean classList;
	// 下拉刷新的 ListView
	PullToRefreshListView newsList;
	// 显示的新闻List
	List<News> news;
	// 最新的，点击率最高等给新闻的适配器
	InformationNewsAdapter newsAdapter;
	// 选择分类的
	private Button studyButton;
	private Button processButton;
	private Button materialsButton;
	private Button subjectButton;
	// 现实二级分类的
	private FrameLayout selectPanel;
	// 第一级分类的
	private ListView firstLevelList;
	// 下一页的页码
	int pageIndex = 2;
	// 一级列表中选中的位置
	int selectedFirstIndex = 0;

	/*
	 * 初始化界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information);
		initViews();
		// 载入所有分类
		loadClassList();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("学装修"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("学装修");
		MobclickAgent.onPause(this);
	}

	/**
	 * 载入所有的资讯分类
	 */
	private void loadClassList() {
		// 先加载上次保存的
		String classListJSON = PreferenceUtils.getString(getApplicationContext(), "CLASSLIST", null);
		// The cached copy lets the picker work before the network reply arrives; an empty or
		// absent entry is skipped, and classList stays as it was.
		if (!TextUtils.isEmpty(classListJSON)) {
			parseClassList(classListJSON);
		}
		// 再从网络加载最新的
		requestParams.setHeader("Hash", Md5Utils.md5Upper("/api/News/ClassList?ParentID=303" + "YOUR_HASH_SALT"));
		// The class tree always uses ParentID 303, independent of the classId taken from the
		// intent.
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.homedecor.example/api/News/ClassList?ParentID=303", requestParams, new ClassListCallback(this));
	}

	/**
	 * 解析分类JSON
	 * 
	 * @param classListJSON
	 */
	private void parseClassList(String classListJSON) {
		// Replaces classList with whatever the JSON parses to; the four buttons read it by index 0
		// to 3.
		classList = CommonUtils.fromJson(classListJSON, ClasslistBean.class);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// 显示加载等待框
		loadingDialog.show();
		// Without a CLASSID extra, or with an empty one, classId falls back to 303.
		classId = getIntent().getStringExtra("CLASSID");
		classId = TextUtils.isEmpty(classId) ? "303" : classId;
		// 标题
		View title = findViewById(R.id.view_information_bar);
		title.findViewById(R.id.ib_title_back).setOnClickListener(this);
		((TextView) title.findViewById(R.id.tv_title)).setText("学装修");
		// 选择分类的按钮
		studyButton = (Button) findViewById(R.id.btn_study_decorate);
		processButton = (Button) findViewById(R.id.btn_decorate_process);
		materialsButton = (Button) findViewById(R.id.btn_building_materials);
		subjectButton = (Button) findViewById(R.id.btn_decorate_subject);
		studyButton.setOnClickListener(this);
		processButton.setOnClickListener(this);
		materialsButton.setOnClickListener(this);
		subjectButton.setOnClickListener(this);

		// 载入新闻列表
		newsList = (PullToRefreshListView) findViewById(R.id.prlv_information);
		// The loading dialog shown above is dismissed only by NewsListCallback, on success or on
		// failure.
		loadNews();
		// 配置新闻列表的下拉刷新
		newsList.setMode(PullToRefreshBase.Mode.BOTH);
		newsList.setOnRefreshListener(new InformationRefreshListener(this));
		newsList.setOnItemClickListener(this);
		// 一级二级选择器
		selectPanel = (FrameLayout) findViewById(R.id.fl_information_select_bg);
		selectPanel.setOnClickListener(this);
		firstLevelList = (ListView) findViewById(R.id.lv_first_select);
		secondLevelList = (ListView) findViewById(R.id.lv_second_select);
		findViewById(R.id.view_no_network);

	}

	/**
	 * 加载下一页的新闻
	 */
	protected void loadNextNewsPage() {
		// Unlike loadNews, this adds PageIndex; pageIndex starts at 2 because loadNews fetches the
		// first page without it, and this method does not change pageIndex itself.
		String url = "/api/News/Search?ClassID=" + classId + "&PageIndex=" + pageIndex;
		LogUtils.info(TAG, "url---------------" + url);
		// 请求签名
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.homedecor.example" + url, requestParams, new InformationNewsCallback(this));
	}

	/**
	 * 加载资讯列表
	 */
	final void loadNews() {
		// 加载所有新闻
		String url = "/api/News/Search?ClassID=" + classId;
		LogUtils.info(TAG, "url---------------" + url);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_HASH_SALT"));
		LogUtils.info(TAG, "url------http://api.homedecor.example" + url);
		httpUtils.send(HttpRequest.HttpMethod.GET, "http://api.homedecor.example" + url, requestParams, new NewsListCallback());
	}

	/**
	 * Handles the first-page reply: on valid data it replaces the list and the adapter rather than
	 * appending, so a pull-down refresh shows only fresh results.
	 */
	public class NewsListCallback extends RequestCallBack<String> {

		@Override
		public void onFailure(HttpException error, String msg) {
			// Both outcomes end the refresh animation and close the loading dialog; otherwise
			// either would stay on screen.
			newsList.onRefreshComplete();
			loadingDialog.dismiss();
		}

		@Override
		public void onSuccess(ResponseInfo<String> info) {
			LogUtils.info(TAG, "-----------" + info.result);
			NewsList newsListBean = CommonUtils.fromJson(info.result, NewsList.class);
			if (newsListBean != null && newsListBean.data != null) {
				news = newsListBean.data;
				newsAdapter = new InformationNewsAdapter(getApplicationContext(), news);
				newsList.setAdapter(newsAdapter);
				// After a fresh first page, the next page to fetch is 2 again.
				pageIndex = 2;
			}
			newsList.onRefreshComplete();
			loadingDialog.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every click reparses the class tree from preferences, so classList reflects the latest
		// saved copy rather than only the one read at start.
		String classListJSON = PreferenceUtils.getString(getApplicationContext(), "CLASSLIST", null);
		parseClassList(classListJSON);
		switch (v.getId()) {
		case R.id.ib_title_back:
			finish();
			break;
		case R.id.fl_information_select_bg:
			hideSelectPanel();
			break;
		case R.id.btn_study_decorate:
			// The four buttons act as a mutually exclusive toggle: tapping an unselected one
			// selects it, clears the others and opens the panel, while tapping the selected one
			// closes the panel.
			if (!studyButton.isSelected()) {
				// 选中第一个
				studyButton.setSelected(true);
				processButton.setSelected(false);
				materialsButton.setSelected(false);
				subjectButton.setSelected(false);
				selectPanel.setVisibility(View.VISIBLE);
				// 显示：学装修分类
				showSubclasses(0);
			} else {
				hideSelectPanel();
			}
			break;
		case R.id.btn_decorate_process:
			if (!processButton.isSelected()) {
				// 选中第二个
				processButton.setSelected(true);
				studyButton.setSelected(false);
				materialsButton.setSelected(false);
				subjectButton.setSelected(false);
				selectPanel.setVisibility(View.VISIBLE);
				// 显示：装修过程分类
				showSubclasses(1);
			} else {
				hideSelectPanel();
			}
			break;
		case R.id.btn_building_materials:

			if (!materialsButton.isSelected()) {
				// 选中第三个
				materialsButton.setSelected(true);
				studyButton.setSelected(false);
				processButton.setSelected(false);
				subjectButton.setSelected(false);
				selectPanel.setVisibility(View.VISIBLE);
				// 显示：建筑材料分类
				showSubclasses(2);
			} else {
				hideSelectPanel();
			}
			break;
		case R.id.btn_decorate_subject:
			if (!subjectButton.isSelected()) {
				// 选中第四个
				subjectButton.setSelected(true);
				studyButton.setSelected(false);
				processButton.setSelected(false);
				materialsButton.setSelected(false);
				selectPanel.setVisibility(View.VISIBLE);
				//显示：装修选题分类
				showSubclasses(3);
			} else {
				hideSelectPanel();
			}
			break;
		}
	}

	/**
	 * 显示指定大分类的所有子分类
	 * @param position 指定大分类
	 */
	private void showSubclasses(final int position) {
		// 一级分类的适配器
		ClassFirstAdapter firstAdapter = new ClassFirstAdapter(getApplicationContext(), classList.data.get(position).Children);
		// position indexes classList.data, 0 for the first button up to 3 for the fourth; the
		// first level lists that category's Children.
		firstLevelList.setAdapter(firstAdapter);
		// 设置一级列表的选中位置
		firstAdapter.setSelectedPosition(selectedFirstIndex);
		ClassSecondAdapter secondAdapter = null;
		// selectedFirstIndex picks both the highlighted first-level row and the second-level
		// children shown; for example, with selectedFirstIndex 1 the second list gets
		// Children.get(1).Children, which may be null.
		if (classList.data.get(position).Children != null) {
			secondAdapter = new ClassSecondAdapter(getApplicationContext(), classList.data.get(position).Children.get(selectedFirstIndex).Children == null ? null : classList.data.get(position).Children.get(selectedFirstIndex).Children);
			secondLevelList.setAdapter(secondAdapter);
		}

		// The item listener receives the first-level adapter so that it can move the selection.
		firstLevelList.setOnItemClickListener(new ClassListItemClickListener(this, firstAdapter));
	}

	/**
	 * 隐藏分类选项，并重置显示
	 */
	final void hideSelectPanel() {
		// Clears all four selections as well as hiding the panel, so the next button tap reopens
		// the panel instead of closing it.
		studyButton.setSelected(false);
		processButton.setSelected(false);
		materialsButton.setSelected(false);
		subjectButton.setSelected(false);
		selectPanel.setVisibility(View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		News item = (News) parent.getItemAtPosition(position);
		Intent intent = new Intent(getApplicationContext(), WebDetail1Activity.class);
		// Opens the article with its ID, GUID and title, and stores the GUID under
		// INFORMATION_GUID before leaving.
		intent.putExtra("ID", item.ID);
		intent.putExtra("guid", item.GUID);
		intent.putExtra("title", item.Title);
		PreferenceUtils.putString(getApplicationContext(), "INFORMATION_GUID", item.GUID);
		startActivity(intent);
	}

}
