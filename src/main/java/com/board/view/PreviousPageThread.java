/*
 * Turns to the previous page: it shifts offsetX right in 3 px steps by the width not yet dragged,
 * then lowers pageIndex.
 */
package com.board.view;

final class PreviousPageThread extends Thread {
	final PageSlideView view;

	PreviousPageThread(PageSlideView view) {
		super();
		this.view = view;
	}

	public final void run() {
		view.animating = true;
		// Only started when dragDistance > 0, so e.g. width 480 and a 150 px drag leave 330 px.
		float distance = PageSlideView.pageBitmaps[0].getWidth()
				- view.dragDistance;
		while (distance > 0) {
			view.offsetX += 3;
			distance -= 3;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.pageIndex--;
		view.animating = false;
	}
}
