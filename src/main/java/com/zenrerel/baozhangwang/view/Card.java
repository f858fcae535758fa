/*
 * Vertical LinearLayout that shows one file as a card. A header inflated from view_comment_head
 * holds the title, time, photo grid and share and message icons, and one inflated row per comment
 * follows it. setData and showFile each clear all children and rebuild the header before filling
 * it, so the title, time and grid fields refer to the newest header. The PhotoAdapter is created
 * once and reused across rebuilds, and clicks on the two header icons go to a single
 * CardClickListener together with the card's position.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.adapter.PhotoAdapter;
import com.zenrerel.baozhangwang.domain.Comment;
import com.zenrerel.baozhangwang.domain.TenderDesign;
import com.zenrerel.baozhangwang.domain.UserFile;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 卡片视图：头部显示文件标题、时间和图片，下方依次列出评论
 */
public class Card extends LinearLayout implements View.OnClickListener {
	/**
	 * A CardClickListener can compare these ids with the clicked view's id to tell share from
	 * message.
	 */
	public static final int SHARE_ICON_ID = R.id.iv_share;
	public static final int MESSAGE_ICON_ID = R.id.iv_mess;
	/**
	 * Replaced on every rebuild; hideCommentBar acts on the current one.
	 */
	View headView;
	private TextView titleView;
	private TextView timeView;
	private NoScroolGridView gridView;
	private PhotoAdapter adapter;
	private BitmapUtils bitmapUtils;

	private CardClickListener listener = null;
	int position = 0;

	public interface CardClickListener {
		public void onCardClick(int position, View view);
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * isShow reveals the circle image, which initHeader always hides, so passing false keeps it
	 * hidden.
	 */
	public void showDesign(TenderDesign design, boolean isShow) {
		setData(design);
		if (isShow)
			findViewById(R.id.circle_image).setVisibility(View.VISIBLE);
	}
	
	public void setCommData(List<Comment> commentList){
	}

	/**
	 * Appends one comment row after the existing children and shows the divider, without clearing
	 * the card.
	 */
	public void addComment(Comment comment) {
		findViewById(R.id.divider).setVisibility(View.VISIBLE);
		View commentView = View.inflate(getContext(),
				R.layout.items_comment_new, null);
		TextView name = (TextView) commentView.findViewById(R.id.tv_title);
		TextView content = (TextView) commentView.findViewById(R.id.tv_text);
		name.setText(comment.UserName);
		content.setText(comment.Contents);
		addView(commentView);
	}

	/**
	 * A null data leaves only the bare header. A non-null UserFileList must have at least one
	 * entry, because its first entry fills the title and time.
	 */
	public void setData(TenderDesign data) {
		this.removeAllViews();
		initHeader();
		if (data == null)
			return;
		if (data.UserFileList != null) {
			titleView.setText(data.UserFileList.get(0).Title);
			timeView.setText(data.UserFileList.get(0).CreateTime);
			// initHeader made a new grid with no adapter, so the kept adapter is reattached before
			// it gets the new file list.
			if (adapter == null) {
				adapter = new PhotoAdapter(getContext(),
						data.UserFileList.get(0));
				gridView.setAdapter(adapter);
			} else {
				if (gridView.getAdapter() == null) {
					gridView.setAdapter(adapter);
				}
				adapter.setFirstFile(data.UserFileList);
			}
		}
		// The divider is hidden for a null or empty comment list and left as inflated otherwise;
		// each comment adds one row below the header.
		if (data.CommentList != null) {
			if (data.CommentList.size() == 0) {
				findViewById(R.id.divider).setVisibility(View.GONE);
			}
			for (int i = 0; i < data.CommentList.size(); i++) {
				View commentView = View.inflate(getContext(),
						R.layout.items_comment_new, null);
				TextView name = (TextView) commentView
						.findViewById(R.id.tv_title);
				TextView content = (TextView) commentView
						.findViewById(R.id.tv_text);
				name.setText(data.CommentList.get(i).UserName);
				content.setText(data.CommentList.get(i).Contents);
				addView(commentView);
			}

		}else{
			findViewById(R.id.divider).setVisibility(View.GONE);
		}

	}
	
	
	/**
	 * Does the same rebuild as setData, but for a single file and a separate comment list. A null
	 * file leaves the title, time and grid empty while comments are still added.
	 */
	public void showFile(UserFile file,List<Comment> commentList) {
		this.removeAllViews();
		initHeader();
		if (file != null) {
			titleView.setText(file.Title);
			timeView.setText(file.CreateTime);
			if (adapter == null) {
				adapter = new PhotoAdapter(getContext(), file);
				gridView.setAdapter(adapter);
			} else {
				if (gridView.getAdapter() == null) {
					gridView.setAdapter(adapter);
				}
				adapter.setUserFile(file);
			}
		}
		if (commentList != null) {
			if (commentList.size() == 0) {
				findViewById(R.id.divider).setVisibility(View.GONE);
			}
			for (int i = 0; i <commentList.size(); i++) {
				View commentView = View.inflate(getContext(),
						R.layout.items_comment_new, null);
				TextView name = (TextView) commentView
						.findViewById(R.id.tv_title);
				TextView content = (TextView) commentView
						.findViewById(R.id.tv_text);
				name.setText(commentList.get(i).UserName);
				content.setText(commentList.get(i).Contents);
				addView(commentView);
			}

		}else{
			findViewById(R.id.divider).setVisibility(View.GONE);
		}

	}

	/**
	 * Both constructors build a header right away, so the card shows an empty header before any
	 * data arrives.
	 */
	public Card(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setOrientation(LinearLayout.VERTICAL);
		this.bitmapUtils = new BitmapUtils(getContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.bg_case);
		initHeader();
	}

	public Card(Context context) {
		super(context);
		this.setOrientation(LinearLayout.VERTICAL);
		this.bitmapUtils = new BitmapUtils(getContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.bg_case);
		initHeader();
	}

	/**
	 * Inflates a fresh header, hides its circle image and rebinds the title, time and grid fields.
	 * It also wires the share and message icons to this card's onClick and appends the header as
	 * the last child, so the card must be empty first.
	 */
	private void initHeader() {
		headView = View.inflate(getContext(), R.layout.view_comment_head, null);
		headView.findViewById(R.id.circle_image).setVisibility(View.GONE);
		gridView = (NoScroolGridView) headView.findViewById(R.id.gv);
		titleView = (TextView) headView.findViewById(R.id.tv_title);
		timeView = (TextView) headView.findViewById(R.id.tv_time);
		headView.findViewById(R.id.iv_share).setOnClickListener(this);
		headView.findViewById(R.id.iv_mess).setOnClickListener(this);
		this.addView(headView);
	}

	/**
	 * Keeps the first listener stored; later calls are ignored once one is set.
	 */
	public void setOnCardListener(CardClickListener listener) {
		if (this.listener == null) {
			this.listener = listener;
		}
	}

	/**
	 * Must be called again after setData or showFile, since those replace the header.
	 */
	public void hideCommentBar() {
		headView.findViewById(R.id.rl_comment).setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// v is the clicked share or message icon.
		if (listener != null) {
			listener.onCardClick(position, v);
		}
	}

}
