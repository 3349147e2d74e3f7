/*
 * Undoes a right drag too short to turn the page, moving offsetX left by the dragged distance in 3
 * px steps.
 */
package com.board.view;

final class SnapBackRightThread extends Thread {
	final PageSlideView view;

	SnapBackRightThread(PageSlideView view) {
		super();
		this.view = view;
	}

	public final void run() {
		view.animating = true;
		float distance = Math.abs(view.dragDistance);
		while (distance > 0) {
			view.offsetX -= 3;
			distance -= 3;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.animating = false;
	}

}
