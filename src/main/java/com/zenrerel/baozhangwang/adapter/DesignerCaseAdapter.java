/*
 * Turns a list of DesignerCaseBean into list rows that show a case's images, designer info, like
 * count and a preview of its comments. getItemViewType sorts each row by how many image URLs it
 * has. getView builds the image area for that count, then fills the shared header, counts and
 * comment preview and attaches the click listeners. The listeners write clickedPosition, and
 * addLocalComment later reads it together with the per-position holders and comment adapters kept
 * here, so a row must have been built by getView before a comment can be added to it. Likes go
 * through tryLike and sendLike, which post to the server with one shared RequestParams instance.
 */
package com.zenrerel.baozhangwang.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.db.CollectDao;
import com.zenrerel.baozhangwang.db.PraiseDao;
import com.zenrerel.baozhangwang.domain.Comment;
import com.zenrerel.baozhangwang.domain.DesignerCaseBean;
import com.zenrerel.baozhangwang.util.CommonUtils;
import com.zenrerel.baozhangwang.util.Md5Utils;
import com.zenrerel.baozhangwang.util.PreferenceUtils;
import com.zenrerel.baozhangwang.view.CircleImg;
import com.zenrerel.baozhangwang.view.CommentListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.client.entity.BodyParamsEntity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 设计师案例列表
 */
public class DesignerCaseAdapter extends BaseAdapter {

	/**
	 * Used for inflating, image loading, preferences and starting activities; the click listeners
	 * read it directly.
	 */
	public Activity activity;
	/**
	 * Row index of the last comment or detail click, written by CaseCommentClickListener and
	 * CaseDetailClickListener and read by addLocalComment.
	 */
	public int clickedPosition;
	/**
	 * Backing data shared with the caller and the listeners, which read and change its beans in
	 * place.
	 */
	public List<DesignerCaseBean> cases;
	private TextView styleLabel;
	private LayoutInflater inflater;
	/**
	 * Comment list of whichever row getView bound last or addLocalComment changed, not of one
	 * fixed row.
	 */
	public List<Comment> comments;
	/**
	 * Holder of the row being built, set in getView and read by addStyleLabel, so it is only
	 * meaningful during a getView call.
	 */
	private CaseHolder currentHolder;
	private BitmapUtils imageLoader;
	private CaseCommentPreviewAdapter commentAdapter;
	/**
	 * Comment preview adapter per row position, so addLocalComment can refresh the clicked row's
	 * list.
	 */
	private HashMap<Integer, CaseCommentPreviewAdapter> commentAdapters;
	/**
	 * Holder per row position, stored only when a row is inflated; addLocalComment uses it to
	 * update the hint and count texts.
	 */
	private HashMap<Integer, CaseHolder> holders;
	private HttpUtils httpUtils;
	/**
	 * One instance reused for every like request; sendLike replaces its body entity and Hash
	 * header each time.
	 */
	private RequestParams requestParams;
	/**
	 * Local record of liked GUIDs, consulted by isLiked to preselect the like button.
	 */
	PraiseDao supportStore;
	CollectDao dataStore;
	String enterpriseGuid;
	// 不同itemtype
	private static final int VIEW_TYPE_NONE = 0;
	private static final int VIEW_TYPE_SINGLE = 1;
	private static final int VIEW_TYPE_DOUBLE = 2;
	private static final int VIEW_TYPE_TRIPLE = 3;
	private static final int VIEW_TYPE_QUAD = 4;
	private static final int VIEW_TYPE_MANY = 5;
	private static final String TAG = "DesignerCaseAdapter";

	/**
	 * Returns the list last assigned in getView or addLocalComment.
	 */
	public List<Comment> getComments() {
		return comments;
	}

	/**
	 * Returns the preview adapter created for the last row bound by getView.
	 */
	public CaseCommentPreviewAdapter getCommentAdapter() {
		return commentAdapter;
	}

	@Override
	public int getViewTypeCount() {
		// Six types cover the values 0 to 5 returned by getItemViewType, so the list keeps a
		// separate recycle pool for each image count.
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// Counts 0 to 3 map to their own types, 4 and 5 both map to VIEW_TYPE_QUAD, and 6 or more
		// map to VIEW_TYPE_MANY; ItemList must not be null.
		List<String> imageList = cases.get(position).ItemList;
		return imageList.size() == 0 ? VIEW_TYPE_NONE
				: imageList.size() == 1 ? VIEW_TYPE_SINGLE
						: imageList.size() == 2 ? VIEW_TYPE_DOUBLE
								: imageList.size() == 3 ? VIEW_TYPE_TRIPLE
										: imageList.size() > 5 ? VIEW_TYPE_MANY
												: VIEW_TYPE_QUAD;
	}

	/**
	 * Sets up the image loader, local stores and request headers once, so getView and sendLike
	 * only reuse them.
	 */
	public DesignerCaseAdapter(Activity activity, List<DesignerCaseBean> cases) {
		this.activity = activity;
		this.cases = cases;
		inflater = LayoutInflater.from(activity);
		imageLoader = new BitmapUtils(activity);
		commentAdapters = new HashMap<Integer, CaseCommentPreviewAdapter>();
		holders = new HashMap<Integer, CaseHolder>();
		// Both placeholders are bg_case, so a case image shows the same picture while loading and
		// after a failed load.
		imageLoader.configDefaultLoadingImage(R.drawable.bg_case);
		imageLoader.configDefaultLoadFailedImage(R.drawable.bg_case);
		supportStore = new PraiseDao(activity);
		dataStore = new CollectDao(activity);
		enterpriseGuid = PreferenceUtils.getString(activity, "ENTERPRISE_GUID",
				null);
		httpUtils = new HttpUtils();
		requestParams = new RequestParams();
		// These headers apply to every like request, because requestParams is never recreated.
		requestParams.setHeader("Token", null);
		requestParams.setHeader("Version", "1.0");
		requestParams.setHeader("AppAgent", "ANDROID_BZW_Ver.1.0");
	}

	@Override
	public int getCount() {
		// A null or empty list gives 0 rows, so getItem and getView are never asked for a missing
		// list.
		return cases == null || cases.size() == 0 ? 0 : cases.size();
	}

	@Override
	public Object getItem(int position) {
		return cases.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows cannot be told apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Screen width drives every image size below, and the default height used here is half of
		// it.
		final List<String> imageList = cases.get(position).ItemList;
		final int screenWidth = ((WindowManager) activity
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
				.getWidth();
		final int screenHeight = screenWidth / 2;
		final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				screenWidth, screenHeight);
		final RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
				screenWidth, screenHeight);
		// Cleared so a holder left from the previous row is never bound to this one.
		currentHolder = null ;
		int type = getItemViewType(position);
		// A recycled view is reused only when its holder was built for this same position.
		// Otherwise a new view is inflated, because each layout gets image views added for its own
		// row's images.
		if (convertView != null
				&& ((CaseHolder) convertView.getTag()).position == position) {
			currentHolder = (CaseHolder) convertView.getTag();
		} else {
			switch (type) {
			case VIEW_TYPE_NONE:
				// 只显示设计师部分，不显示图片
				convertView = inflater.inflate(R.layout.item_designer_case1,
						null);
				currentHolder = new CaseHolder();
				currentHolder.position = position;
				convertView.setTag(currentHolder);
				break;
			case VIEW_TYPE_SINGLE:
				// 单张图片
				convertView = inflater.inflate(R.layout.item_designer_case1,
						null);
				currentHolder = new CaseHolder();
				currentHolder.position = position;
				currentHolder.imageRow1 = (RelativeLayout) convertView
						.findViewById(R.id.rl_line_num1);
				// The large image spans the screen width less dpToPx(24), at half that height. For
				// example, on a 1080 px screen where dpToPx(24) is 72, this gives 1008 by 504.
				int imgWidth = screenWidth - CommonUtils.dpToPx(activity, 24);
				int imgHeight = imgWidth / 2;
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						imgWidth, imgHeight);
				ImageView image = new ImageView(activity);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setLayoutParams(layoutParams);
				imageLoader.display(image, imageList.get(0));
				currentHolder.imageRow1.addView(image);
				addStyleLabel(position);
				convertView.setTag(currentHolder);
				break;
			case VIEW_TYPE_DOUBLE:
				// 两张图片
				convertView = inflater.inflate(R.layout.item_designer_case1,
						null);
				currentHolder = new CaseHolder();
				currentHolder.position = position;
				currentHolder.imageRow1 = (RelativeLayout) convertView
						.findViewById(R.id.rl_line_num1);
				int Width = screenWidth - CommonUtils.dpToPx(activity, 24);
				int Height = Width / 2;
				RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
						Width, Height);
				// Both images go into the same RelativeLayout, so the second is pushed down by the
				// first's height plus dpToPx(8) to sit below it instead of overlapping.
				for (int i = 0; i < 2; i++) {
					if (i != 0) {
						mParams = new RelativeLayout.LayoutParams(Width, Height);
						mParams.topMargin = CommonUtils.dpToPx(activity, 8)
								+ Height;
					}
					ImageView imageViews = new ImageView(activity);
					imageViews.setLayoutParams(mParams);
					imageViews.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageLoader.display(imageViews, imageList.get(i));
					currentHolder.imageRow1.addView(imageViews);
				}
				addStyleLabel(position);
				convertView.setTag(currentHolder);
				break;
			case VIEW_TYPE_TRIPLE:
				// 三张图片
				convertView = inflater.inflate(R.layout.item_designer_case1,
						null);
				currentHolder = new CaseHolder();
				currentHolder.position = position;
				currentHolder.imageRow1 = (RelativeLayout) convertView
						.findViewById(R.id.rl_line_num1);
				// Three images: one large image on top and the other two side by side in
				// imageRow2.
				int width2 = screenWidth - CommonUtils.dpToPx(activity, 24);
				int height2 = width2 / 2;
				RelativeLayout.LayoutParams p2 = new RelativeLayout.LayoutParams(
						width2, height2);
				ImageView imageView2 = new ImageView(activity);
				imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView2.setLayoutParams(p2);
				imageLoader.display(imageView2, imageList.get(0));
				currentHolder.imageRow1.addView(imageView2);
				addStyleLabel(position);
				currentHolder.imageRow2 = (LinearLayout) convertView
						.findViewById(R.id.ll_line_num2);
				currentHolder.imageRow2.setVisibility(View.VISIBLE);
				// Each lower image is half of the screen width less dpToPx(32), at half that
				// height; the second gets a dpToPx(8) left margin as the gap.
				int widths2 = (screenWidth - CommonUtils.dpToPx(activity, 32)) / 2;
				int heights2 = widths2 / 2;
				LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(
						widths2, heights2);
				for (int i = 0; i < 2; i++) {
					if (i != 0) {
						l2 = new LinearLayout.LayoutParams(widths2, heights2);
						l2.leftMargin = CommonUtils.dpToPx(activity, 8);
					}
					ImageView images_2 = new ImageView(activity);
					images_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
					images_2.setLayoutParams(l2);
					// Index i + 1 skips the image already shown on top, so this row shows items 1
					// and 2.
					imageLoader.display(images_2, imageList.get(i + 1));
					currentHolder.imageRow2.addView(images_2);
				}
				convertView.setTag(currentHolder);
				break;
			case VIEW_TYPE_QUAD:
				// 四到五张图片
				convertView = inflater.inflate(R.layout.item_designer_case1,
						null);
				currentHolder = new CaseHolder();
				currentHolder.position = position;
				// Four or five images: one large image on top, with the rest as square thumbnails
				// in imageRow2.
				int width4 = (screenWidth - CommonUtils.dpToPx(activity, 24));
				int height4 = width4 / 2;
				RelativeLayout.LayoutParams p4 = new RelativeLayout.LayoutParams(
						width4, height4);
				currentHolder.imageRow1 = (RelativeLayout) convertView
						.findViewById(R.id.rl_line_num1);
				ImageView img = new ImageView(activity);
				img.setLayoutParams(p4);
				img.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLoader.display(img, imageList.get(0));
				currentHolder.imageRow1.addView(img);
				addStyleLabel(position);
				currentHolder.imageRow2 = (LinearLayout) convertView
						.findViewById(R.id.ll_line_num2);
				currentHolder.imageRow2.setVisibility(View.VISIBLE);
				// Thumbnails are square, a quarter of the screen width less dpToPx(48). For
				// example, 1080 px with dpToPx(48) of 144 gives 234 px each.
				int widths4 = (screenWidth - CommonUtils.dpToPx(activity, 48)) / 4;
				LinearLayout.LayoutParams l4 = new LinearLayout.LayoutParams(
						widths4, widths4);
				// Runs size - 1 times from index 1, so 4 images give 3 thumbnails and 5 images
				// give 4.
				for (int i = 0; i < imageList.size() - 1; i++) {
					if (i != 0) {
						l4 = new LinearLayout.LayoutParams(widths4, widths4);
						l4.leftMargin = CommonUtils.dpToPx(activity, 8);
					}
					ImageView images_4 = new ImageView(activity);
					images_4.setLayoutParams(l4);
					images_4.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageLoader.display(images_4, imageList.get(i + 1));
					currentHolder.imageRow2.addView(images_4);
				}
				convertView.setTag(currentHolder);
				break;
			// More than five images: one large image, four thumbnails from index 1 to 4 in
			// imageRow2, and the remainder from index 5 in imageRow3.
			case VIEW_TYPE_MANY:
				// 超过五张图片
				convertView = inflater.inflate(R.layout.item_designer_case1,
						null);
				currentHolder = new CaseHolder();
				currentHolder.position = position;
				int width5 = (screenWidth - CommonUtils.dpToPx(activity, 24)) ;
				int height5 = width5 / 2;
				RelativeLayout.LayoutParams p5 = new RelativeLayout.LayoutParams(
						width5, height5);
				currentHolder.imageRow1 = (RelativeLayout) convertView
						.findViewById(R.id.rl_line_num1);
				ImageView imageView5 = new ImageView(activity);
				imageView5.setLayoutParams(p5);
				imageView5.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageLoader.display(imageView5, imageList.get(0));
				currentHolder.imageRow1.addView(imageView5);
				addStyleLabel(position);
				int widths5 = (screenWidth - CommonUtils.dpToPx(activity, 48)) / 4;
				LinearLayout.LayoutParams l5 = new LinearLayout.LayoutParams(
						widths5, widths5);
				currentHolder.imageRow2 = (LinearLayout) convertView
						.findViewById(R.id.ll_line_num2);
				currentHolder.imageRow2.setVisibility(View.VISIBLE);
				for (int i = 0; i < 4; i++) {
					if (i != 0) {
						l5 = new LinearLayout.LayoutParams(widths5, widths5);
						l5.leftMargin = CommonUtils.dpToPx(activity, 8);
					}
					ImageView img5 = new ImageView(activity);
					img5.setLayoutParams(l5);
					img5.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageLoader.display(img5, imageList.get(i + 1));
					currentHolder.imageRow2.addView(img5);
				}
				currentHolder.imageRow3 = (LinearLayout) convertView
						.findViewById(R.id.ll_line_num3);
				currentHolder.imageRow3.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams llc5 = new LinearLayout.LayoutParams(
						widths5, widths5);
				// Runs size - 5 times from index 5, so 7 images put 2 thumbnails here, all in this
				// single row however many there are.
				for (int i = 0; i < imageList.size() - 5; i++) {
					if (i != 0) {
						llc5 = new LinearLayout.LayoutParams(widths5, widths5);
						llc5.leftMargin = CommonUtils.dpToPx(activity, 8);
					}
					ImageView imageView5_2 = new ImageView(activity);
					imageView5_2.setLayoutParams(llc5);
					imageView5_2.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imageLoader.display(imageView5_2, imageList.get(i + 5));
					currentHolder.imageRow3.addView(imageView5_2);
				}
				convertView.setTag(currentHolder);
				break;
			}
			// From here the header, count and comment views are looked up the same way for every
			// type, since all types inflate item_designer_case1.
			currentHolder.caseContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_designer_cases);
			// The container click goes to CaseDetail1ClickListener with the case GUID and title,
			// bound only when the view is inflated.
			bindClickListener(currentHolder.caseContainer,
					cases.get(position).GUID, cases.get(position).Title);
			currentHolder.headImage = (CircleImg) convertView
					.findViewById(R.id.designer_iv_head1);
			currentHolder.nameText = (TextView) convertView
					.findViewById(R.id.tvName1);
			currentHolder.timeText = (TextView) convertView
					.findViewById(R.id.tvTime1);
			currentHolder.styleText = (TextView) convertView
					.findViewById(R.id.tv_designer_style1);
			currentHolder.sizeText = (TextView) convertView
					.findViewById(R.id.tv_case_size);
			currentHolder.houseTypeText = (TextView) convertView
					.findViewById(R.id.tv_case_attrHousetype);
			currentHolder.budgetText = (TextView) convertView
					.findViewById(R.id.tv_case_budget);
			currentHolder.supportButton = (Button) convertView
					.findViewById(R.id.ib_designer_support);
			currentHolder.messageButton = (Button) convertView
					.findViewById(R.id.ib_designer_message);
			currentHolder.commentList = (CommentListView) convertView
					.findViewById(R.id.lv_comments);
			currentHolder.hintText = (TextView) convertView
					.findViewById(R.id.tv_user_hint);
			currentHolder.detailLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_designer_case_detail);
			currentHolder.moreButton = (Button) convertView
					.findViewById(R.id.btn_designer_more);
			// Saved so addLocalComment can reach this row's views later; a reused view keeps the
			// holder already stored.
			holders.put(position, currentHolder);
		}
		// This part runs for both new and reused views. A null bean skips all text and count
		// binding but still gets the detail and more listeners.
		final DesignerCaseBean bean = cases.get(position);
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.UserNickName)) {
				currentHolder.nameText.setText(bean.UserNickName);
			}
			if (!TextUtils.isEmpty(bean.CreateTime)) {
				currentHolder.timeText.setText(formatDate(bean.CreateTime));
			}
			// A separate loader with default_head as its placeholder, created anew on each bind.
			BitmapUtils headLoader = new BitmapUtils(activity);
			headLoader.configDefaultLoadingImage(R.drawable.default_head);
			headLoader
					.configDefaultLoadFailedImage(R.drawable.default_head);
			if (!TextUtils.isEmpty(bean.UserLogo)) {
				headLoader.display(currentHolder.headImage,
						bean.UserLogo);
			}
			if (!TextUtils.isEmpty(bean.Title)) {
				currentHolder.styleText.setText(bean.Title);
			}
			if (!TextUtils.isEmpty(bean.Size)) {
				currentHolder.sizeText.setText(bean.Size);
			}
			if (!TextUtils.isEmpty(bean.AttrHouseType)) {
				currentHolder.houseTypeText.setText(bean.AttrHouseType);
			}
			if (!TextUtils.isEmpty(bean.Budget)) {
				currentHolder.budgetText.setText(bean.Budget);
			}
			// Like state comes from the local PraiseDao record, not from the server; an empty GUID
			// leaves the button's selected state as it was.
			if (!TextUtils.isEmpty(bean.GUID)) {
				currentHolder.supportButton.setSelected(isLiked(bean.GUID));
			}
			// NumGood is shown truncated to an int.
			currentHolder.supportButton.setText(""
					+ (int) cases.get(position).NumGood);
			// A new listener is set on each bind, so it always carries the current position.
			currentHolder.supportButton
					.setOnClickListener(new CaseSupportClickListener(this,
							position));
			// A fresh preview adapter is built on each bind and stored per position, replacing any
			// earlier one for that row.
			comments = cases.get(position).CommentList;
			commentAdapter = new CaseCommentPreviewAdapter(activity, comments);
			currentHolder.commentList.setAdapter(commentAdapter);
			commentAdapters.put(position, commentAdapter);
			currentHolder.messageButton
					.setOnClickListener(new CaseCommentClickListener(this,
							position, bean));
			// The hint and comment count are set only when the case has comments; otherwise the
			// layout's own text stays.
			if (comments != null && comments.size() != 0) {
				currentHolder.hintText.setText("查看所有"
						+ cases.get(position).NumComment + "条评论");
				currentHolder.messageButton.setText(""
						+ cases.get(position).NumComment);
			}
		}
		currentHolder.detailLayout
				.setOnClickListener(new CaseDetailClickListener(this, position));
		// The more button gets this row's image list through ItemButtonListener.
		currentHolder.moreButton
				.setOnClickListener(new ItemButtonListener(this, position,
						imageList));
		return convertView;
	}

	/**
	 * Adds a label with the case's AttrStyle at the top left of the large image. It writes through
	 * currentHolder, so it must run after imageRow1 is set.
	 */
	private void addStyleLabel(int position) {
		styleLabel = new TextView(activity);
		RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				CommonUtils.dpToPx(activity, 24));
		tvParams.leftMargin = CommonUtils.dpToPx(activity, 16);
		tvParams.topMargin = CommonUtils.dpToPx(activity, 16);
		styleLabel.setLayoutParams(tvParams);
		styleLabel.setBackgroundResource(R.drawable.shape_case_style);
		styleLabel.setPadding(CommonUtils.dpToPx(activity, 8), 0,
				CommonUtils.dpToPx(activity, 8), 0);
		styleLabel.setTextSize(12);
		styleLabel.setGravity(Gravity.CENTER);
		styleLabel.setTextColor(activity.getResources().getColor(
				R.color.white));
		styleLabel.setText(cases.get(position).AttrStyle);
		currentHolder.imageRow1.addView(styleLabel);
	}
	/**
	 * Prepends a comment built from the saved NAME and COMMENT preferences to the row at
	 * clickedPosition, then updates that row's hint and count. The row must already be in holders
	 * and commentAdapters and have a non-null CommentList, or a NullPointerException follows.
	 */
	public void addLocalComment() {
		String name = PreferenceUtils
				.getString(activity, "NAME", null);
		String content = PreferenceUtils.getString(activity, "COMMENT", null);
		CaseCommentPreviewAdapter adapter = commentAdapters.get(clickedPosition);
		CaseHolder holder = holders.get(clickedPosition);
		comments = cases.get(clickedPosition).CommentList;
		Comment comment = new Comment();
		comment.UserName = name;
		comment.Contents = content;
		// Index 0 puts the new comment first in the preview.
		comments.add(0, comment);
		// The count is raised only locally; no request is sent here.
		cases.get(clickedPosition).NumComment += 1;
		holder.hintText.setText("查看所有" + cases.get(clickedPosition).NumComment
				+ "条评论");
		holder.messageButton.setText("" + cases.get(clickedPosition).NumComment);
		// Refreshes only the stored preview adapter of the clicked row.
		adapter.notifyDataSetChanged();
	}
	/**
	 * 构建支持者（喜欢）数据
	 * 
	 * @param btnSupport
	 * @param likeCount
	 */
	protected void tryLike(final Button btnSupport, final String guid,
			final int likeCount) {
		// A selected button means the case is already liked, so no second request is sent.
		if (btnSupport.isSelected() == false) {
			// 请求服务器，改变数据
			sendLike(btnSupport, guid, likeCount);
		}
	}

	/**
	 * Posts OperateType 1 and the case GUID as the body. LikeRequestCallback handles the result
	 * and receives the button, the count from before the like, and the GUID.
	 */
	private void sendLike(final Button btnSupport, final String guid,
			final int likeCount) {
		BodyParamsEntity bodyEntity = new BodyParamsEntity();
		bodyEntity.addParameter("OperateType", "1");
		bodyEntity.addParameter("FromGUID", guid);
		requestParams.setBodyEntity(bodyEntity);
		// 接口签名
		requestParams.setHeader(
				"Hash",
				Md5Utils.md5Upper("/api/User/Like"
						+ "YOUR_SECRET_KEY"));

		// The send is asynchronous, so CaseSupportClickListener has already raised NumGood before
		// any response arrives.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://api.example/api/User/Like",
				requestParams,new LikeRequestCallback(this, btnSupport,likeCount, guid));
	}
	private void bindClickListener(LinearLayout layout,final String guid,final String title){
		layout.setOnClickListener(new CaseDetail1ClickListener(this, guid, title));
	}
	/**
	 * Returns the text before the first space, so a value with a time part keeps only its first
	 * part; a value with no space comes back whole.
	 */
	public String formatDate(String time) {
		String[] times = time.split(" ");
		return times[0];
	}

	/**
	 * True when the GUID is recorded in the local praise store.
	 */
	private Boolean isLiked(String guid) {
		return supportStore.isPraised(guid);
	}


	/**
	 * View references for one row, plus the position it was built for, which getView compares
	 * before reusing a view.
	 */
	public class CaseHolder implements Serializable{
		public LinearLayout caseContainer;
		int position;
		public RelativeLayout imageRow1;
		public LinearLayout imageRow2;
		public LinearLayout imageRow3;
		public CircleImg headImage;
		public TextView nameText, timeText;
		public TextView styleText;
		public TextView sizeText;
		public TextView houseTypeText;
		public TextView budgetText;
		public Button supportButton;
		public Button messageButton;
		public CommentListView commentList;
		public TextView hintText;
		public LinearLayout detailLayout;
		public Button moreButton;
	}

}
