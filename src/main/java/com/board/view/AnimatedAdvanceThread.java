package com.board.view;

import com.melbefen.littlethree.ScreenConfig;

/**
 * Moves scrollX left by the rest of a screen width, then counts one page forward.
 */
final class AnimatedAdvanceThread extends Thread {
	final AnimatedView view;

	AnimatedAdvanceThread(AnimatedView view) {
		super();
		this.view = view;
	}

	public final void run() {
		view.scrolling = true;
		float distance = ScreenConfig.screenWidth
				- Math.abs(view.scrollDistance);
		while (distance > 0) {
			view.scrollX -= 1;
			distance -= 1;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.pageIndex++;
		view.scrolling = false;
	}

}
