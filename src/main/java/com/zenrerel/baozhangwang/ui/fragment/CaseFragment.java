/*
 * Shows a list of decoration cases fetched from a remote search API, with a radio group switching
 * between two case categories and four filter buttons that open a shared dropdown list of options.
 * Every request hashes its relative path with Md5Utils into a "Hash" header, and the current
 * search path is kept in the url field and persisted under "CASE_URL" so refresh and next-page
 * requests can rebuild it. onCreateView registers with EventBus, requests the class list, builds
 * the views and loads the default search; ContentCallback then swaps the list adapter or shows a
 * no-data view. Filter options come from a CaseListInfo re-parsed from the "CASELIST" preference
 * on each click.
 */
package com.zenrerel.baozhangwang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.CaseContentAdapter;
import com.zenrerel.baozhangwang.adapter.CaseFilterAdapter;
import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.domain.CaseContentInfo.CaseContent;
import com.zenrerel.baozhangwang.domain.CaseListInfo;
import com.zenrerel.baozhangwang.domain.CaseListInfo.CaseList.CaseInfo;
import com.zenrerel.baozhangwang.event.IntHolder;
import com.zenrerel.baozhangwang.ui.activity.CaseDetail1Activity;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.List;
import java.util.Properties;

/**
 * 案例分页
 */
public class CaseFragment extends BaseFragment implements OnClickListener, OnItemClickListener, OnCheckedChangeListener, OnLastItemVisibleListener {

	protected static final String TAG = "CaseFragment";
	/**
	 * Filter groups parsed in onClick; stays null when nothing is stored or parsing fails, and
	 * then updateSelectList leaves the dropdown untouched.
	 */
	private CaseListInfo caseListInfo;
	/**
	 * One list view serves all four filter buttons; its adapter and item listener are swapped each
	 * time a button opens the panel.
	 */
	private ListView selectListView;
	private ListView spareListView;
	/**
	 * Overlay holding the dropdown; a click on it outside the list closes the panel.
	 */
	private FrameLayout selectContainer;
	Button spaceButton;
	Button styleButton;
	Button localButton;
	Button colorButton;

	PullToRefreshListView caseListView;
	/**
	 * familyType and publicType are passed to CaseContentAdapter and compared in updateSelectList
	 * to pick which filter groups to show.
	 */
	private final int familyType = 1;
	private final int publicType = 2;
	int caseType = familyType;
	/**
	 * Guards setUserVisibleHint, which may run before onCreate, so statistics are only reported
	 * once the fragment exists.
	 */
	protected boolean created = false; //视图对象是否创建
	CaseFilterAdapter spaceAdapter;
	CaseFilterAdapter styleAdapter;
	CaseFilterAdapter localAdapter;
	CaseFilterAdapter colorAdapter;
	/**
	 * All four filter indices are reset to 0 whenever the case category changes.
	 */
	int spaceIndex = 0;
	int styleIndex = 0;
	int localIndex = 0;
	int colorIndex = 0;
	/**
	 * Starts at 2 because the first page comes from the plain search path without PageIndex;
	 * loadNextPage resets it to 2 while searched is true.
	 */
	int pageIndex = 2;//当前分页索引
	/**
	 * Set to true by loadUrl and loadCachedContent after a fresh search is sent.
	 */
	boolean searched;//是否已经调用了搜索API
	List<CaseContentInfo.CaseContent> caseContents;
	private View loadingView;
	private View noNetworkView;
	private View noDataView;
	RadioGroup typeGroup;//案例类别按钮组
	private FrameLayout contentContainer;//没有内容的情况下，显示提示内容的容器
	CaseContentAdapter contentAdapter;
	/**
	 * Relative search path without the host; overwritten by hot-tag events, category switches and
	 * loadNextPage, which appends PageIndex to it.
	 */
	String url;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		created = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Registered here and unregistered in onDestroyView, so hot-tag events are only handled
		// while the view exists.
		EventBus.getDefault().register(this);
		loadClassList();
		View contentView = View.inflate(getActivity(), R.layout.fragment_case, null);
		// Default search is the family category (ClassID=5), matching the family radio button
		// checked in initViews.
		url = "/api/Case/Search?ItemID=50&PageSize=20&ClassID=5";
		saveCaseUrl();
		// initViews must run before updateNoNetworkView, which reads noNetworkView set there.
		initViews(contentView);
		updateNoNetworkView();
		loadUrl(url);
		return contentView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Reports page start and end to Tencent MTA and Umeng as the fragment becomes visible or
	 * hidden in its pager.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if(created) {
			if (isVisibleToUser) {
				StatService.onResume(getActivity());
				MobclickAgent.onPageStart("案例页");
			} else {
				StatService.onPause(getActivity());
				MobclickAgent.onPageEnd("案例页");
			}
		}
	}

	/**
	 * Sends one custom key-value event to Tencent MTA with fixed properties; nothing in this class
	 * calls it.
	 */
	public void trackActivityOpen() {
		Properties prop = new Properties();
		prop.setProperty("aty", "装修案例");
		prop.setProperty("gid", "潜在付费用户");
		prop.setProperty("attr", "1");
		prop.setProperty("act_type", "1");
		prop.setProperty("act_val", "10");
		StatService.trackCustomKVEvent(getActivity(), "mta_tag_activity_open", prop);
	}

	/**
	 * 检查网络连接状态据，显示/隐藏无网络提示部分。
	 */
	private void updateNoNetworkView() {
		// Needs noNetworkView, so it may only run after initViews.
		if(CommonUtils.isNetworkAvailable(getActivity())) {
			noNetworkView.setVisibility(View.GONE);
		} else {
			noNetworkView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 对首页的热门标签栏中“案例”部分的标签点击事件进行监听。
	 * @param holder 存放热门标签点击事件的索引。
	 */
	public void onEventMainThread(IntHolder holder) {
		// greenrobot EventBus calls this on the main thread because of the onEventMainThread name.
		// Values 1 to 5 map to preset tag searches; for example 4 sets Tags=8-0-0-0, resets all
		// labels and shows 儿童房 on the space button. Any other value leaves url as it is and
		// reloads it. The radio group and caseType are not changed.
		switch (holder.getValue()) {

		case 1://现代风格
			url = "/api/Case/Search?ItemID=50&PageSize=20&MarkName=CASE&Tags=0-26-0-0";
			resetTypeButtons();
			styleButton.setText("现代");
			break;
		case 2://简约风格
			url = "/api/Case/Search?ItemID=50&PageSize=20&MarkName=CASE&Tags=0-145-0-0";
			resetTypeButtons();
			styleButton.setText("简约");
			break;
		case 3://中式风格
			url = "/api/Case/Search?ItemID=50&PageSize=20&MarkName=CASE&Tags=0-27-0-0";
			resetTypeButtons();
			styleButton.setText("中式");
			break;
		case 4://儿童房
			url = "/api/Case/Search?ItemID=50&PageSize=20&MarkName=CASE&Tags=8-0-0-0";
			resetTypeButtons();
			spaceButton.setText("儿童房");
			break;
		case 5://背景墙
			url = "/api/Case/Search?ItemID=50&PageSize=20&MarkName=CASE&Tags=0-0-53-0";
			resetTypeButtons();
			localButton.setText("背景墙");
			break;
		}
		loadUrl(url);
	}

	/**
	 * 初始化/重置案例分类按钮的文本。
	 */
	private void resetTypeButtons() {
		// Uses the family labels, so the third button reads 局部 even when the public category is
		// checked.
		spaceButton.setText("空间");
		styleButton.setText("风格");
		localButton.setText("局部");
		colorButton.setText("颜色");
	}

	/**
	 * 按指定路径加载案例内容数据。
	 */
	void loadUrl(String path) {
		// The header is the upper-case MD5 of the relative path joined with a fixed suffix; the
		// host is not part of the hash.
		requestParams.setHeader("Hash", Md5Utils.md5Upper(path + "YOUR_API_SALT"));
		// Stores the url field, not path, so callers set url before calling, as every call in this
		// class does.
		saveCaseUrl();
		httpUtils.send(HttpMethod.GET, "http://appapi.example" + path, requestParams, new ContentCallback());
		searched = true;
	}

	/**
	 * Handles search responses from loadUrl; loadingDialog is dismissed on both success and
	 * failure so the spinner shown by onCheckedChanged always closes.
	 */
	class ContentCallback extends RequestCallBack<String> {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// Removed first so a second empty result does not add a view that already has a
			// parent, which addView rejects.
			contentContainer.removeView(noDataView);
			CaseContentInfo contentInfo = CommonUtils.fromJson(responseInfo.result, CaseContentInfo.class);
			// A response that fails to parse changes nothing on screen apart from closing the
			// dialog.
			if(contentInfo != null) {
				caseContents = contentInfo.data;
				if(caseContents != null && caseContents.size() != 0) {
					// The layout type follows the checked radio button; if neither is checked,
					// contentAdapter keeps its previous value.
					switch (typeGroup.getCheckedRadioButtonId()) {
					case R.id.rb_case_family:
						contentAdapter = new CaseContentAdapter(getActivity(), caseContents, familyType);
						break;
					case R.id.rb_case_public:
						contentAdapter = new CaseContentAdapter(getActivity(), caseContents, publicType);
						break;
					}
					caseListView.setAdapter(contentAdapter);
				} else {
					// Null or empty data shows the no-data view while the list keeps its old
					// adapter.
					contentContainer.addView(noDataView);
				}
			}
			loadingDialog.dismiss();
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			loadingDialog.dismiss();
		}

	}

	/**
	 * 保存当前请求的URL，便于显示下一页。
	 */
	private void saveCaseUrl() {
		PreferenceUtils.putString(getActivity(), "CASE_URL", url);
	}

	/**
	 * 解析案例分类列表数据。
	 * @param result 响应结果。
	 */
	final void parseCaseList(String result) {
		// Yields null when result is null or not valid JSON for CaseListInfo.
		caseListInfo = CommonUtils.fromJson(result, CaseListInfo.class);
	}

	private void loadClassList() {
		// Uses the same hashing scheme as loadUrl; CaseListCallBack receives this fragment for its
		// result.
		String urlStr = "/api/Case/ClassList";
		requestParams.setHeader("Hash", Md5Utils.md5Upper(urlStr + "YOUR_API_SALT"));
		httpUtils.send(HttpMethod.GET, "http://appapi.example" + urlStr, requestParams, new CaseListCallBack(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The dialog is closed by ContentCallback once the new search answers.
		loadingDialog.show();
		spaceIndex = styleIndex = localIndex = colorIndex = 0;
		switch (checkedId) {
		case R.id.rb_case_family:
			caseType = familyType;
			spaceButton.setText("空间");
			styleButton.setText("风格");
			localButton.setText("局部");
			colorButton.setText("颜色");
			url = "/api/Case/Search?ItemID=50&PageSize=20&ClassID=5";
			saveCaseUrl();
			loadUrl(url);
			hideSelectPanel();
			break;
		case R.id.rb_case_public:
			caseType = publicType;
			spaceButton.setText("空间");
			styleButton.setText("风格");
			colorButton.setText("颜色");
			localButton.setText("面积");
			// The public category uses ClassID=6 and relabels the third button 面积.
			url = "/api/Case/Search?ItemID=50&PageSize=20&ClassID=6";
			saveCaseUrl();
			loadUrl(url);
			// Closes any open dropdown, since its options belonged to the previous category.
			hideSelectPanel();
			break;
		}
	}

	private void initViews(View contentView) {
		noDataView = View.inflate(getActivity(), R.layout.view_no_data, null);
		typeGroup = (RadioGroup) contentView.findViewById(R.id.rg_case_type);
		RadioButton familyButton = (RadioButton) contentView.findViewById(R.id.rb_case_family);
		RadioButton publicButton = (RadioButton) contentView.findViewById(R.id.rb_case_public);
		// Checked before the listener is attached, so this initial check does not fire
		// onCheckedChanged and a second load.
		familyButton.setChecked(true);
		typeGroup.setOnCheckedChangeListener(this);

		spaceButton = (Button) contentView.findViewById(R.id.btn_space);
		styleButton = (Button) contentView.findViewById(R.id.btn_style);
		localButton = (Button) contentView.findViewById(R.id.btn_gediao);
		colorButton = (Button) contentView.findViewById(R.id.btn_color);
		spaceButton.setOnClickListener(this);
		styleButton.setOnClickListener(this);
		localButton.setOnClickListener(this);
		colorButton.setOnClickListener(this);
		contentContainer = (FrameLayout) contentView.findViewById(R.id.fl_case_content);
		caseListView = (PullToRefreshListView) contentView.findViewById(R.id.prlv_case);
		// Allows pulling from both the top and the bottom of the list.
		caseListView.setMode(Mode.BOTH);
		setupLoadingLabels();
		caseListView.setOnItemClickListener(this);
		// The refresh listener receives this fragment to drive reloads.
		caseListView.setOnRefreshListener(new CaseRefreshListener(this));
		caseListView.setOnLastItemVisibleListener(this);//滚动到最后一项的监听
		selectContainer = (FrameLayout) contentView.findViewById(R.id.fl_select);
		selectListView = (ListView) contentView.findViewById(R.id.lv_select);
		selectContainer.setOnClickListener(this);
		noNetworkView = contentView.findViewById(R.id.view_no_network);
		// The retry button lives inside the no-network view, so its click reaches onClick through
		// this listener.
		noNetworkView.findViewById(R.id.btn_refresh_network).setOnClickListener(this);
	}

	/**
	 * Shows the cached list from "CaseContentList" at once, always in the family layout, then asks
	 * the server again.
	 */
	final void loadCachedContent() {
		String contentList = PreferenceUtils.getString(getActivity(), "CaseContentList", null);
		if (contentList != null) {
			CaseContentInfo contentInfo = CommonUtils.fromJson(contentList, CaseContentInfo.class);
			contentAdapter = new CaseContentAdapter(getActivity(), contentInfo.data, familyType);
			caseListView.setAdapter(contentAdapter);
		}
		// A time parameter makes each refresh URL unique, e.g. base path plus "&time=123"; the
		// hash covers the whole string including it.
		String urlTime = PreferenceUtils.getString(getActivity(), "CASE_URL", null) + "&time=" + System.currentTimeMillis();
		LogUtils.info(TAG, "+++++" + urlTime);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(urlTime + "YOUR_API_SALT"));
		httpUtils.send(HttpMethod.GET, "http://appapi.example" + urlTime, requestParams, new CaseRefreshCallback(this));
		searched = true;// 刷新回到第一页，下一次上拉从第2页开始
	}

	private void setupLoadingLabels() {
		// Only the pull-down header gets these labels; the bottom loading layout keeps its
		// defaults.
		ILoadingLayout proxy = caseListView.getLoadingLayoutProxy(true, false);
		proxy.setPullLabel("下拉刷新...");
		proxy.setRefreshingLabel("正在载入...");
		proxy.setReleaseLabel("放开刷新...");
	}

	@Override
	public void onClick(View v) {
		// Re-parsed on every click so the options follow the latest stored class list.
		parseCaseList(PreferenceUtils.getString(getActivity(), "CASELIST", null));
		switch (v.getId()) {
		case R.id.btn_space:
			// A second click on the open button closes the panel; otherwise only the clicked
			// button is selected and its options are shown.
			if (spaceButton.isSelected()) {
				hideSelectPanel();
				break;
			}
			spaceButton.setSelected(true);
			styleButton.setSelected(false);
			localButton.setSelected(false);
			colorButton.setSelected(false);
			selectContainer.setVisibility(View.VISIBLE);
			updateSelectList(R.id.btn_space);
			break;
		case R.id.btn_style:
			if (styleButton.isSelected()) {
				hideSelectPanel();
				break;
			}
			spaceButton.setSelected(false);
			styleButton.setSelected(true);
			localButton.setSelected(false);
			colorButton.setSelected(false);
			selectContainer.setVisibility(View.VISIBLE);
			updateSelectList(R.id.btn_style);
			break;
		case R.id.btn_gediao:
			if (localButton.isSelected()) {
				hideSelectPanel();
				break;
			}
			spaceButton.setSelected(false);
			styleButton.setSelected(false);
			localButton.setSelected(true);
			colorButton.setSelected(false);
			selectContainer.setVisibility(View.VISIBLE);
			updateSelectList(R.id.btn_gediao);
			break;
		case R.id.btn_color:
			if (colorButton.isSelected()) {
				hideSelectPanel();
				break;
			}
			spaceButton.setSelected(false);
			styleButton.setSelected(false);
			localButton.setSelected(false);
			colorButton.setSelected(true);
			selectContainer.setVisibility(View.VISIBLE);
			updateSelectList(R.id.btn_color);
			break;
		case R.id.fl_select:
			hideSelectPanel();
			break;
		case R.id.btn_refresh_network:
			// Retry rechecks connectivity, then reloads the class list and the cached content.
			updateNoNetworkView();
			loadClassList();
			loadCachedContent();
			break;
		}
	}

	/**
	 * Picks an option group from caseListInfo.data by a fixed position per button and category;
	 * style and color use the same position for both categories. Each button keeps its own
	 * adapter, created on first use and re-set on the shared list afterwards.
	 */
	private void updateSelectList(int id) {
		List<CaseInfo> list = null;
		if (caseListInfo != null) {
			switch (id) {
			case R.id.btn_space:
				// If caseType matches neither value, list stays null and is still handed to the
				// adapter and listener.
				if (caseType == familyType) {
					list = caseListInfo.data.get(0).List;
				} else if (caseType == publicType) {
					list = caseListInfo.data.get(11).List;
				}
				setSelectItemListener(R.id.btn_space, list);
				if (spaceAdapter == null) {
					spaceAdapter = new CaseFilterAdapter(getActivity());
					spaceAdapter.setCaseInfos(list);
					selectListView.setAdapter(spaceAdapter);
				} else {
					spaceAdapter.setCaseInfos(list);
					selectListView.setAdapter(spaceAdapter);
					spaceAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.btn_style:
				if (caseType == familyType) {
					list = caseListInfo.data.get(1).List;
				} else if (caseType == publicType) {
					list = caseListInfo.data.get(1).List;
				}
				setSelectItemListener(R.id.btn_style, list);
				if (styleAdapter == null) {
					styleAdapter = new CaseFilterAdapter(getActivity());
					styleAdapter.setCaseInfos(list);
					selectListView.setAdapter(styleAdapter);
				} else {
					styleAdapter.setCaseInfos(list);
					selectListView.setAdapter(styleAdapter);
					styleAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.btn_gediao:
				if (caseType == familyType) {
					list = caseListInfo.data.get(10).List;
				} else if (caseType == publicType) {
					list = caseListInfo.data.get(7).List;
				}
				setSelectItemListener(R.id.btn_gediao, list);
				if (localAdapter == null) {
					localAdapter = new CaseFilterAdapter(getActivity());
					localAdapter.setCaseInfos(list);
					selectListView.setAdapter(localAdapter);
				} else {
					localAdapter.setCaseInfos(list);
					selectListView.setAdapter(localAdapter);
					localAdapter.notifyDataSetChanged();
				}
				break;
			case R.id.btn_color:
				if (caseType == familyType) {
					list = caseListInfo.data.get(3).List;
				} else if (caseType == publicType) {
					list = caseListInfo.data.get(3).List;
				}
				setSelectItemListener(R.id.btn_color, list);
				if (colorAdapter == null) {
					colorAdapter = new CaseFilterAdapter(getActivity());
					colorAdapter.setCaseInfos(list);
					selectListView.setAdapter(colorAdapter);
				} else {
					colorAdapter.setCaseInfos(list);
					selectListView.setAdapter(colorAdapter);
					colorAdapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}

	private void setSelectItemListener(int id, List<CaseInfo> list) {
		// The listener gets the fragment, the button id and the options shown, so a pick can be
		// tied to its filter.
		selectListView.setOnItemClickListener(new CaseFilterItemListener(this, id, list));
	}

	/**
	 * Clearing every selection means the next click on any button opens its panel rather than
	 * closing it.
	 */
	final void hideSelectPanel() {
		spaceButton.setSelected(false);
		styleButton.setSelected(false);
		localButton.setSelected(false);
		colorButton.setSelected(false);
		selectContainer.setVisibility(View.GONE);
	}

	@Override
	public void onLastItemVisible() {
	}

	/**
	 * Rebuilds the path from the stored base, e.g. "...ClassID=6" becomes
	 * "...ClassID=6&PageIndex=2"; the paged path is not saved, so "CASE_URL" keeps the base.
	 */
	final void loadNextPage() {
		url = PreferenceUtils.getString(getActivity(), "CASE_URL", null);
		if (searched) {
			pageIndex = 2;
		}
		url += "&PageIndex=" + pageIndex;
		LogUtils.info(TAG, url);
		requestParams.setHeader("Hash", Md5Utils.md5Upper(url + "YOUR_API_SALT"));
		httpUtils.send(HttpMethod.GET, "http://appapi.example" + url, requestParams, new CaseLoadMoreCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position counts the pull-to-refresh header, so the item is read through parent rather
		// than by indexing caseContents.
		CaseContent caseContent = (CaseContent) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), CaseDetail1Activity.class);
		LogUtils.info(TAG, "id--------------------" + id);
		// id is the row id reported by the adapter, passed on as a long.
		intent.putExtra("CASE_ID", id);
		// The detail screen gets the row id, the case GUID and its title as extras.
		intent.putExtra("CASE_GUID", caseContent.GUID);
		intent.putExtra("title", caseContent.Title);
		startActivity(intent);
	}

}
