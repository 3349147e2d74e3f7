package com.melbefen.littlethree;

import android.os.Looper;

import com.board.view.AnimatedView;

final class ActivityInitThread extends Thread {

	@Override
	public void run() {
		Looper.prepare();
		activity.menuScreen = new AnimatedView(activity);
		// The menu is built: leave the loading screen for it.
		activity.uiHandler.sendEmptyMessage(2);
	}

	final LittleThreeActivity activity;
	
	ActivityInitThread(LittleThreeActivity activity) {
		this.activity = activity;
	}
}
