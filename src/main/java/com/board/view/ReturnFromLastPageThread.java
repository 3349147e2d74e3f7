/*
 * Undoes a left drag on the last page: it moves offsetX right by the dragged distance in 3 px
 * steps and keeps pageIndex.
 */
package com.board.view;

final class ReturnFromLastPageThread extends Thread {
	final PageSlideView view;

	ReturnFromLastPageThread(PageSlideView view) {
		super();
		this.view = view;
	}

	public final void run() {
		view.animating = true;
		float distance = Math.abs(view.dragDistance);
		while (distance > 0) {
			view.offsetX += 3;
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
