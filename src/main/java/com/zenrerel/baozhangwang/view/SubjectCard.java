/*
 * Builds a vertical list of news rows from a NewsList, with a divider between rows. bindNews
 * clears the card and rebuilds it: an optional full-width header from the first entry, then rows
 * in one of two layouts chosen by sxMode. setItemNumber and setIsSX affect only later bindNews
 * calls. Each row carries its entry as its tag and the first entry's ID as its view id, and
 * onClick passes both to CardClickListener.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.NewsList;
import com.lidroid.xutils.BitmapUtils;

public class SubjectCard extends LinearLayout implements View.OnClickListener {
    NewsList newsList;
    private BitmapUtils imageLoader;
    private CardClickListener clickListener;
    /**
     * Upper bound on the loop index, not on the row count. In the non-sx branch, 5 with 10 entries
     * gives rows for i = 1 to 4, which is 4 rows.
     */
    int itemNumber = 5;
    boolean fullMode = true;

    boolean sxMode = false;

    public SubjectCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setIsSX(boolean sxMode) {
        this.sxMode = sxMode;
    }

    public void bindNews(NewsList news, boolean fullMode) {
        removeAllViews();
        this.fullMode = fullMode;
        // removeAllViews has already run, so null or empty data leaves the card blank.
        if (news == null || news.data == null || news.data.size() <= 0) {
            return;
        }
        if (fullMode) {
            // newsList is stored only in full mode.
            newsList = news;
            // 添加整行图文
            View item = View.inflate(getContext(), R.layout.item_zxzt_full, null);
            TextView tvTitle = (TextView) item.findViewById(R.id.tv_title);
            ImageView iv_image = (ImageView) item.findViewById(R.id.iv_image);
            tvTitle.setText(news.data.get(0).Title);
            imageLoader.display(iv_image, news.data.get(0).Images);
            item.setId(news.data.get(0).ID);
            item.setTag(news.data.get(0));
            item.setOnClickListener(this);

            addView(item);
        }
        // At most itemNumber entries are shown, fewer when news.data holds fewer. The sx branch
        // starts at 0 and repeats the first entry if fullMode already showed it. The other branch
        // starts at 1, so entry 0 is skipped even when fullMode is false.
        if (sxMode) {
            for (int i = 0; i < itemNumber && i < news.data.size(); i++) {
                View item = View.inflate(getContext(), R.layout.item_zxzysx, null);
                TextView tvTitle = (TextView) item.findViewById(R.id.tv_title);
                TextView tvText = (TextView) item.findViewById(R.id.tv_text);
                ImageView iv_image = (ImageView) item.findViewById(R.id.iv_image);
                tvTitle.setText(news.data.get(i).Title);
                tvText.setText(news.data.get(i).Descriptions);
                imageLoader.display(iv_image, news.data.get(i).Images);
                // Every row's id is the first entry's ID, so the id passed to onCardClick is the
                // same for every row. The tag tells the tapped entries apart.
                item.setId(news.data.get(0).ID);
                item.setTag(news.data.get(i));
                item.setOnClickListener(this);
                addView(item);
            }
        } else {
            for (int i = 1; i < itemNumber && i < news.data.size(); i++) {
                View item = View.inflate(getContext(), R.layout.item_zxzt, null);
                TextView tvTitle = (TextView) item.findViewById(R.id.tv_title);
                TextView tvTime = (TextView) item.findViewById(R.id.tv_time);
                ImageView iv_image = (ImageView) item.findViewById(R.id.iv_image);
                tvTitle.setText(news.data.get(i).Title);
                tvTime.setText(news.data.get(i).CreateTime);
                imageLoader.display(iv_image, news.data.get(i).Images);
                item.setId(news.data.get(0).ID);
                item.setTag(news.data.get(i));
                item.setOnClickListener(this);
                addView(item);
            }
        }
    }

    private void init() {
        // Only the two-argument constructor exists, so this setup runs when the card is inflated
        // from XML. bg_case shows while each image loads, and SHOW_DIVIDER_MIDDLE draws dividers
        // only between children.
        setOrientation(LinearLayout.VERTICAL);
        imageLoader = new BitmapUtils(getContext());
        // 配置默认加载图片
        imageLoader.configDefaultLoadingImage(R.drawable.bg_case);
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(getResources().getDrawable(R.drawable.divider));
    }

    public void setOnClickCardListenter(CardClickListener listener) {
        this.clickListener = listener;

    }

    public interface CardClickListener {
        void onCardClick(Object newItem, int id);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onCardClick(v.getTag(), v.getId());
        }
    }
}
