package com.melbefen.littlethree;

import android.os.Looper;

import com.board.view.AnimatedView;

final class ActivityInitThread extends Thread {

	@Override
	public void run() {
		Looper.prepare();
		activity.menuScreen = new AnimatedView(activity);
	}

	final LittleThreeActivity activity;
	
	ActivityInitThread(LittleThreeActivity activity) {
		this.activity = activity;
	}
}
