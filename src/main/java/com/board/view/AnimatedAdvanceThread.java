package com.board.view;

import com.melbefen.littlethree.ScreenConfig;

/**
 * Moves offset left by the rest of a screen width, then counts one advance.
 */
final class AnimatedAdvanceThread extends Thread {
	final AnimatedView view;

	AnimatedAdvanceThread(AnimatedView g) {
		super();
		this.view = g;
	}

	public final void run() {
		view.animating = true;
		float distance = ScreenConfig.screenWidth
				- Math.abs(view.distance);
		while (distance > 0) {
			view.offset -= 1;
			distance -= 1;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.advanceCount++;
		view.animating = false;
	}

}
