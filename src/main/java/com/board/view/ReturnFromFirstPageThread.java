/*
 * Undoes a right drag on the first page: it moves offsetX left by the dragged distance in 3 px
 * steps and keeps pageIndex.
 */
package com.board.view;

final class ReturnFromFirstPageThread extends Thread {
	final PageSlideView view;

	ReturnFromFirstPageThread(PageSlideView view) {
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
