/*
 * Builds adapters for case, comment and designer lists from the same two JSON items, asks each for
 * a row for the full item, waits until that row's picture has loaded, then asks for the empty item
 * passing the row as the view to reuse. The check helper then requires the same row back, the
 * placeholder image restored and every listed text empty. The designer test also feeds a like
 * callback an empty reply.
 */
package com.zenrerel.baozhangwang.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.http.ResponseInfo;
import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.CaseContentInfo;
import com.zenrerel.baozhangwang.domain.Comment;
import com.zenrerel.baozhangwang.domain.TeamDesignersBean;
import com.zenrerel.baozhangwang.testutil.TestServer;
import com.zenrerel.baozhangwang.testutil.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A list row that showed a full item, recycled for an item with empty fields, shows none of the earlier item's. */
@RunWith(RobolectricTestRunner.class)
public class RecycledRowsTest {
	/** One item with every field the adapters show, then one with none. */
	private static final String ITEMS = "[{\"Images\":\"http://img.example/row.png\",\"Logo\":\"http://img.example/row.png\","
			+ "\"UserLogo\":\"http://img.example/row.png\",\"AttrStyle\":\"现代\",\"Title\":\"三居室\",\"Size\":\"90\",\"AttrHouseType\":\"三室\","
			+ "\"Budget\":\"8\",\"Name\":\"王工\",\"Profession\":\"设计师\",\"WorkYear\":\"5\",\"Cost\":\"面议\",\"UserName\":\"李四\","
			+ "\"CreateTime\":\"2016-05-01\",\"Contents\":\"很好\"},{}]";
	private Activity activity;

	@Before
	public void start() {
		TestServer.start();
		// A plain activity is enough here; the adapters only use it as their context.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void caseRows() {
		// The array is wrapped in a data key to match the response class, whose data field holds
		// the list.
		List<CaseContentInfo.CaseContent> cases = new Gson().fromJson("{\"data\":" + ITEMS + "}", CaseContentInfo.class).data;
		check(new CaseContentAdapter(activity, cases, 1), R.id.iv_case, R.drawable.bg_case,
				R.id.iv_case_style, R.id.tv_title, R.id.tv_case_size, R.id.tv_case_attrHousetype, R.id.tv_case_budget);
		check(new CaseAdapter(activity, cases), R.id.iv_company_case, R.drawable.bg_case, R.id.tv_company_title);
	}

	@Test
	public void commentRows() {
		// Comments parse straight from the bare array.
		List<Comment> comments = Arrays.asList(new Gson().fromJson(ITEMS, Comment[].class));
		check(new CommentAdapter(activity, comments), R.id.ci_casecomment, R.drawable.default_photo,
				R.id.tv_casecomment_name, R.id.tv_casecomment_date, R.id.tv_casecomment_content);
		check(new CommentAdapter2(activity, comments), R.id.ci_comment, R.drawable.default_photo,
				R.id.tv_comment_name, R.id.tv_comment_date, R.id.tv_comment_content);
		// Image id 0 skips the picture steps, so only the texts of this adapter's rows are
		// checked.
		check(new CaseCommentPreviewAdapter(activity, comments), 0, 0, R.id.tv_user_name, R.id.tv_user_message);
	}

	/** Designer rows; and a like of a designer's case whose reply does not parse leaves the button as it was. */
	@Test
	public void designerRows() {
		List<TeamDesignersBean.Designer> designers = new Gson().fromJson("{\"data\":" + ITEMS + "}", TeamDesignersBean.class).data;
		check(new DesignerListAdapter(activity, designers), R.id.designer_iv_head, R.drawable.designer_head,
				R.id.tvName, R.id.tvPosition, R.id.tvTime, R.id.tvMoney);
		check(new DesignerAdapter(designers, activity), R.id.iv_designer_logo, R.drawable.designer_head,
				R.id.tv_designer_name, R.id.tv_designer_occupation);

		Button like = new Button(activity);
		// The adapter is given a null list and the reply body is empty, so there is nothing to
		// parse; the button must stay unselected.
		new LikeRequestCallback(new DesignerCaseAdapter(activity, null), like, 0, "case").onSuccess(new ResponseInfo<String>(200, ""));
		assertFalse(like.isSelected());
	}

	/** Binds item 0 (waiting for its picture), binds item 1 into the same row as a ListView recycles, checks it shows nothing of item 0. */
	private void check(BaseAdapter adapter, int image, int placeholder, int... texts) {
		ListView parent = new ListView(activity);
		// A null convertView makes the adapter inflate a new row.
		View row = adapter.getView(0, null, parent);
		if (image != 0) {
			ImageView picture = (ImageView) row.findViewById(image);
			// Waits until the loaded picture replaces the placeholder, so the reuse step has a
			// real picture to clear.
			Ui.waitUntil("the picture", () -> shadowOf(picture.getDrawable()).getCreatedFromResId() != placeholder);
		}
		// The adapter must return the row it was given, as a ListView recycling it expects.
		assertEquals(row, adapter.getView(1, row, parent));
		if (image != 0) {
			// The placeholder must be back; otherwise item 0's picture would still show for item
			// 1.
			assertEquals(placeholder, shadowOf(((ImageView) row.findViewById(image)).getDrawable()).getCreatedFromResId());
		}
		for (int id : texts) {
			// Each listed text must be empty, with nothing left from item 0.
			assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
		}
	}
}
