/*
 * Image carousel over a LunBoBean's ItemList. setDatas installs or refreshes a PagerAdapter whose
 * pages are ImageViews loaded by BitmapUtils, and tapping a page opens WebDetailActivity for the
 * item currently shown. Auto-play runs on a java.util.Timer with an AutoPlayTask given this view.
 * The state field records idle, dragging, auto-scrolling or paused; SlidingHandler and
 * SlidingPageChangeListener also receive this view. Touch interception claims horizontal drags
 * from the parent, and detaching from the window stops the timer.
 */
package com.zenrerel.baozhangwang.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrerel.baozhangwang.R;
import com.zenrerel.baozhangwang.domain.LunBoBean;
import com.zenrerel.baozhangwang.ui.activity.WebDetailActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 轮播图自定义控件
 */
public class KoySliding extends RelativeLayout {

	/** 高度 */
	private int height = 1;

	// 轮播界面图片的适配器
	private SlidingPagerAdapter adapter;

	ViewPager viewPager;
	
	private TextView titleView;

	private LinearLayout pointGroup;

	private LunBoBean data;

	/**
	 * Needs initView to have run. It takes a value in dp and changes the pager's existing layout
	 * params in place, storing pixels.
	 */
	public void setHeight(int height) {

		viewPager.getLayoutParams().height = dpToPx(height);

	}

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 33 dp at density 2.625 gives
	 * 86.625, then 87.125, which becomes 87.
	 */
	private int dpToPx(float dp) {
		return (int) (getContext().getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	/**
	 * 在java中实例化这个控件的时候,调用
	 * 
	 * @param context
	 */
	public KoySliding(Context context) {
		super(context);
		initView();
	}
	public void refresh() {
		refreshAdapter();
	}
	/**
	 * 初始化xml中的布局或者控件的时候,系统调用这个方法,把控件对象实例化
	 * 
	 * @param context
	 * @param attrs
	 */
	public KoySliding(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	//通过list.clear()的方法把数据清除
    public void clearItems(){
    	// Clears the bean's list in place. It needs setDatas to have been called first, and the
    	// pager only shows the change after a refresh.
    	data.ItemList.clear();
    }
	/**
	 * 如果数据改变,就刷新界面,重新加载数据
	 */
	public void refreshWithAutoPlay(boolean isAutoPlay) {

		refreshAdapter();

		if (isAutoPlay) {
			startAutoPlay();
		}
	}
   //////获取高度
	public  int getHeights(){
		return  this.height;
	}
	
	/**
	 * Keeps a reference to the caller's bean, so later changes to its ItemList appear after a
	 * refresh.
	 */
	public void setDatas(LunBoBean data) {

		this.data = data;

		// 如果适配器没有初始化，则只需要初始化
		if (adapter == null) {
			adapter = new SlidingPagerAdapter();
			viewPager.setAdapter(adapter);
		} else {
			// 如果适配器已经初始化，则通知更新即可
			adapter.notifyDataSetChanged();
		}

		refreshAdapter();
	}


	public void startAutoPlay() {
		setAutoPlay(4500);
	}

	/**
	 * The first run comes after 1000 + time ms and then repeats every time ms, so startAutoPlay
	 * waits 5500 ms and then 4500 ms between runs. An existing timer is kept, so a new interval
	 * only takes effect after stopAutoPlay.
	 */
	public void setAutoPlay(long time) {
		state = 2;
		if (autoPlayTask == null) {
			autoPlayTask = new AutoPlayTask(this);
		}
		if (timer == null) {
			timer = new Timer();
			timer.schedule(autoPlayTask, 1000 + time, time);
		}
	}

	public boolean stopAutoPlay() {
		// Returns true only when a task existed. A cancelled java.util.Timer cannot schedule
		// again, so both references are cleared and setAutoPlay builds fresh ones.
		boolean stoped = false;
		if (autoPlayTask != null) {
			state = 0;
			stoped = true;
			timer.cancel();
			timer = null;
			autoPlayTask = null;
		}
		return stoped;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Cancelling here lets the Timer's background thread finish once the view leaves the
		// window.
		stopAutoPlay();
		super.onDetachedFromWindow();
	}

	public void markPaused() {
		state = 3;
	}

	public void markPlaying() {
		state = 2;
	}

	TimerTask autoPlayTask = null;
	int state = 0; // 0 none; 1 user scrolling; 2 auto scrolling; 3 paused;

	Timer timer = null;

	Handler handler = new SlidingHandler(this);

	private void initView() {

		/** 在xml中的布局文件,给java文件使用 */
		View view = View.inflate(getContext(), R.layout.view_lunbo, null);

		/** ViewPager */
		viewPager = (ViewPager) view.findViewById(R.id.fs_vp);
		viewPager.setOnPageChangeListener(new SlidingPageChangeListener(this));

		addView(view);

	}

	/**
	 * 如果适配器已经存在,刷新页面,重新加载设置图片
	 */
	private void refreshAdapter() {
		// 如果适配器没有初始化，则只需要初始化
		if (adapter == null) {
			adapter = new SlidingPagerAdapter();
			viewPager.setAdapter(adapter);
		} else {
			// 如果适配器已经初始化，则通知更新即可
			adapter.notifyDataSetChanged();
		}
	}

	private boolean moved = false;
	private float downY,downX;
    
    
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        // Only watches the gesture and updates the parent and state; the final decision is left to
        // ViewPager.
        switch (ev.getAction()) {  
        case MotionEvent.ACTION_DOWN:  
            downY = ev.getY();  
            downX = ev.getX(); //手指按下时的x坐标  
            break;  
        case MotionEvent.ACTION_UP:  
            moved = false;  
            break;  
        // The first move resets the start point, so direction is judged from where movement began.
        // That first move itself gives zero offsets and never claims the gesture.
        case MotionEvent.ACTION_MOVE:  
            // 如果没有移动过，重设按钮按下的坐标  
            if (!moved) {  
                downY = ev.getY();  
                downX = ev.getX();  
                moved = true;  
            }  
            float x = ev.getX(); //手指移动时的x坐标  
            float offset_x = x - downX;// 水平移动距离  
            float offset_y = ev.getY() - downY; //垂直移动距离  
  
            // For example, moving from (100, 200) to (130, 210) is 30 horizontal against 10
            // vertical, so the parent may not intercept for the rest of this gesture.
            if(Math.abs(offset_x) > Math.abs(offset_y))//如果水平移动距离>垂直移动距离，就禁止父布局拦截事件  
            {  
                // 通知其父控件，现在进行的是本控件的操作，不允许拦截  
            	getParent().requestDisallowInterceptTouchEvent(true);
            	state = 1;
            }  
  
  
            break;  
  
        default:  
            break;  
        }  
  
        return super.onInterceptTouchEvent(ev);  
    }  
    
    
    /**
     * 处理每个界面图片的加载与显示
     *
     */
    private class SlidingPagerAdapter extends PagerAdapter implements OnClickListener {
        
    	private BitmapUtils bitmapUtils;
        
        /**
         * Pages show bg_case while their image loads.
         */
        public SlidingPagerAdapter() {
        	
        	if (bitmapUtils == null) {
    			bitmapUtils = new BitmapUtils(getContext());
    			bitmapUtils.configDefaultLoadingImage(R.drawable.bg_case);
    			
    		}
        }


        /**
         * 返回界面的总数量
         */
        @Override
        public int getCount() {
            // Zero pages until data is set.
            return data == null ? 0 : data.ItemList.size();
        }

        /**
         * 判断要显示的图片和从缓存中取出的View是否是同一个图片.
         * Determines whether a page View is associated with a specific key object
         * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
         * required for a PagerAdapter to function properly.
         *
         * @param view   Page View to check for association with <code>object</code>
         * @param object Object to check for association with <code>view</code>
         * @return true if <code>view</code> is associated with the key object <code>object</code>
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * 用来创建一个PagerView,把它存到容器中
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The page's position is stored as its tag, so getView can find the current page by
            // tag.
            ImageView image = (ImageView) View.inflate(getContext(), R.layout.viewpage_item, null);
            
            image.setOnClickListener(this);
            image.setTag(position);
            
            bitmapUtils.display(image, data.ItemList.get(position).Path);

            container.addView(image);

            return image;
        }

        /**
         * 销毁页面
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * 数据改变后重建每一页
         */
        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate all pages, so
            // new paths get loaded.
            return POSITION_NONE;
        }

 

        @Override
		public void onClick(View v) {
        	
			Intent intent = new Intent(getContext(),WebDetailActivity.class);
			
			// Reads the item at the pager's current position, not the clicked view's tag.
			intent.putExtra("ID", data.ItemList.get(viewPager.getCurrentItem()).ID);
			intent.putExtra("Advert", true);//是广告页面
			getContext().startActivity(intent);
				
		}

    }

	public ImageView getView() {
		
		// Returns null when no attached page carries that tag, e.g. before any data is set.
		return (ImageView) viewPager.findViewWithTag(viewPager.getCurrentItem());
	
	}

}
