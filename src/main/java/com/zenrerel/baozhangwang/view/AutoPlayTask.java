/*
 * Runs on the Timer's thread, so it only posts message 0 to the sliding view's handler and never
 * touches the view.
 */
package com.zenrerel.baozhangwang.view;

import java.util.TimerTask;

/**
 * 自动轮播：只在自动播放状态下通知翻页
 */
class AutoPlayTask extends TimerTask {
	final KoySliding sliding;

	AutoPlayTask(KoySliding sliding) {
		this.sliding = sliding;
	}

	@Override
	public void run() {
		if (sliding.state == 2) {
			sliding.handler.sendEmptyMessage(0);
		}
	}
}
