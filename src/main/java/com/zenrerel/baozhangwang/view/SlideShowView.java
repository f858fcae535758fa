/*
 * Shows a swipeable image carousel from an array of URLs. setImageUrls rebuilds one image view and
 * one indicator dot per URL, then fills a ViewPager through ImagePagerAdapter, which loads bitmaps
 * with BitmapUtils, and starts a single-thread scheduler. Each scheduler tick advances
 * currentIndex and sends a message to handler. PageChangeListener keeps currentIndex and the dot
 * highlight in step with swipes, and TouchListener shuts the scheduler down while a finger is on
 * the pager and starts a fresh one on release. Detaching from the window shuts it down, and
 * reattaching restarts it. currentIndex is written both from the scheduler thread and from the UI
 * thread.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.callback.ItemClickListener;
import com.zenrerel.baozhangwang.util.LogUtils;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SlideShowView extends FrameLayout {


    protected static final String TAG = "SlideShowView";

    /**
     * Caps how many image views releaseDrawables visits.
     */
    private static final int VISIBLE_COUNT = 5;

    private static final boolean autoScroll = true;

    /**
     * Seconds between auto-scroll ticks. The one-second initial delay is fixed in startAutoScroll.
     */
    private static final int SCROLL_PERIOD = 3;

    ViewPager viewPager;

    private ScheduledExecutorService scheduler;

    private ItemClickListener pageClickListener;

    private String[] imageUrls;

    private List<ImageView> imageViews;

    private List<View> dotViews;

    private BitmapUtils bitmapUtils;

    /**
     * Written by AutoScrollTask on the scheduler thread and by onPageSelected on the UI thread.
     */
    int currentIndex = 0;
    private Context context;

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Receives the tick messages AutoScrollTask sends. It is built with a reference to this view.
     */
    private Handler handler = new ScrollHandler(this);

    public void setOnPageClickListerner(ItemClickListener listener) {
        this.pageClickListener = listener;
    }

    /**
     * Each call throws away the old image and dot lists. A null or empty array leaves both lists
     * empty and inflates nothing.
     */
    public void setImageUrls(String[] imageUrls) {
        this.imageUrls = imageUrls;
        prepareViews();
    }

    public void startAutoScroll() {
        // A shut-down executor cannot be reused, so every start builds a new one and stores it in
        // scheduler.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleAtFixedRate(new AutoScrollTask(), 1, SCROLL_PERIOD, TimeUnit.SECONDS);
    }

    private void stopAutoScroll() {
        // Requires scheduler to be set. After shutdown, no further periodic ticks run.
        scheduler.shutdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-scroll that was running when the view left its window goes on when it is back.
        if (scheduler != null && scheduler.isShutdown()) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // scheduler is still null if setImageUrls was never given any URLs.
        if (scheduler != null) {
            stopAutoScroll();
        }
        super.onDetachedFromWindow();
    }

    private void prepareViews() {
        imageViews = new ArrayList<>();
        dotViews = new ArrayList<>();
        buildViews(context);
    }

    private void buildViews(Context context) {
        if (imageUrls == null || imageUrls.length == 0) {
            return;
        }
        bitmapUtils = new BitmapUtils(context);
        // The layout is inflated only on the first build with URLs. Later builds reuse it, since
        // viewPager is set below after that first inflate.
        if (viewPager == null) {
            LayoutInflater.from(context).inflate(R.layout.layout_slideshow, this, true);
        }
        LinearLayout dotLayout = (LinearLayout) findViewById(R.id.dotLayout);

        // Clears the previous dots so the dot count matches the new URLs. For example, 3 URLs
        // after 5 leaves 3 dots.
        dotLayout.removeAllViews();
        for (int i = 0; i < imageUrls.length; i++) {
            MyImageView imageView = new MyImageView(context);
            // The URL travels in the tag and is read back in instantiateItem.
            imageView.setTag(imageUrls[i]);
            if (i == 0)
                imageView.setBackgroundResource(R.drawable.bg_case);
            imageViews.add(imageView);

            // 热点个数与图片特殊相等
            ImageView dotView = new ImageView(context);
            // LayoutParams sizes are in pixels, so each dot is 8 by 8 px with 4 px on each side,
            // 16 px of width in all.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
            params.leftMargin = 4;
            params.rightMargin = 4;
            dotLayout.addView(dotView, params);
            dotViews.add(dotView);
        }

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        // A new adapter is made on each build and captures the listener current at that moment. A
        // listener set later reaches the pager only after the next setImageUrls.
        viewPager.setAdapter(new ImagePagerAdapter(pageClickListener));
        viewPager.setOnTouchListener(new TouchListener());
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // Scheduling starts once there are pages. The first tick comes one second later, then
        // one every three seconds.
        if (autoScroll && scheduler == null) {
            startAutoScroll();
        }

    }

    public void releaseDrawables() {
        // Requires setImageUrls to have run, so that imageViews exists. setCallback(null) unhooks
        // each drawable from its view.
        for (int i = 0; i < VISIBLE_COUNT && i < imageViews.size(); i++) {
            Drawable d = imageViews.get(i).getDrawable();
            if (d != null) {
                d.setCallback(null);
            }
        }
    }

    private class AutoScrollTask implements Runnable {

        @Override
        public void run() {
            synchronized (scheduler) {
                // This wraps to the first page: with 4 images, index 3 becomes (3 + 1) % 4 = 0.
                // Only the index changes on the scheduler thread; the page change is left to the
                // message sent to ScrollHandler. With no images the tick is skipped, so the task
                // lives on for the next URLs.
                if (imageViews.isEmpty()) {
                    return;
                }
                currentIndex = (currentIndex + 1) % imageViews.size();
                handler.obtainMessage().sendToTarget();
            }
        }

    }

    class ImagePagerAdapter extends PagerAdapter {
        public ItemClickListener clickListener;

        public ImagePagerAdapter(ItemClickListener pageClickListener) {
            this.clickListener = pageClickListener;
        }

        @Override
        public int getCount() {
            // Reads the live list, so the count follows the most recent build.
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {

            ImageView imageView = imageViews.get(position);
            // Concatenation turns the tag object into the URL string.
            String url = "" + imageView.getTag();
            // Loading starts again each time the pager instantiates this page.
            bitmapUtils.display(imageView, url);

            ((ViewPager) container).addView(imageViews.get(position));
            // A new click listener is attached on each instantiation, carrying this adapter and
            // the page position.
            imageView.setOnClickListener(new ImageClickListener(this, position));

            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the image view itself, so the match is by identity.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved. Combined with the empty restoreState, nothing is restored
            // either.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }

    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Despite its name, this flag is true after a SETTLING phase and false after a DRAGGING
         * phase began without a settle.
         */
        boolean dragging = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    // This wraps around at the ends when the pager goes idle right after a drag
                    // that never settled. With 4 pages, dragging past page 3 resets to 0, and
                    // dragging before page 0 jumps to 3. With one page, count - 1 is 0, so the
                    // first branch sets page 0 on itself.
                    if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1 && !dragging) {
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !dragging) {
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }

                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    dragging = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    dragging = true;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the auto-scroll index in step with manual swipes, so the next tick moves on
            // from the page on screen. Only the dot at position gets dot_focus; all the others get
            // dot_blur.
            currentIndex = position;
            for (int i = 0; i < dotViews.size(); i++) {
                dotViews.get(i).setBackgroundResource(i == position ? R.drawable.dot_focus : R.drawable.dot_blur);
            }
        }

    }

    class TouchListener implements OnTouchListener {
        private static final String TAG = "MyOnTouchListener";

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // 监听用户操作
                case MotionEvent.ACTION_DOWN:
                    LogUtils.info(TAG, "ACTION_DOWN=--------------------");
                    stopAutoScroll();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    LogUtils.info(TAG, "ACTION_CANCEL=--------------------");
                    startAutoScroll();
                    break;
                case MotionEvent.ACTION_UP:
                    LogUtils.info(TAG, "ACTION_UP=--------------------");
                    startAutoScroll();
                    break;
                case MotionEvent.ACTION_MOVE:
                    stopAutoScroll();
                    break;
                default:
                    break;
            }
            return false;
        }

    }



}
