package com.board.view;

/**
 * Moves offset right 1 px per step, |distance| steps in all.
 */
final class AnimatedSlideRightThread extends Thread {
	final AnimatedView view;

	AnimatedSlideRightThread(AnimatedView g) {
		super();
		this.view = g;
	}

	public final void run() {
		view.animating = true;
		float distance = Math.abs(view.distance);
		while (distance > 0) {
			view.offset += 1;
			distance -= 1;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.animating = false;
	}

}
