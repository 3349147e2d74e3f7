/*
 * Sets the view's scrolling flag for as long as the slide runs and clears it at the end; each 1 px
 * step is followed by a 1 ms sleep.
 */
package com.board.view;

/**
 * Moves scrollX right 1 px per step, |scrollDistance| steps in all.
 */
final class AnimatedSlideRightThread extends Thread {
	final AnimatedView view;

	AnimatedSlideRightThread(AnimatedView view) {
		super();
		this.view = view;
	}

	public final void run() {
		view.scrolling = true;
		// A fractional distance still takes a whole last step, so 2.5 gives three steps.
		float distance = Math.abs(view.scrollDistance);
		while (distance > 0) {
			view.scrollX += 1;
			distance -= 1;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.scrolling = false;
	}

}
