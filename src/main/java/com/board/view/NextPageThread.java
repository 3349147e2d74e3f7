/*
 * Turns to the next page: it shifts offsetX left in 3 px steps by the page width not yet dragged,
 * then raises pageIndex; animating blocks touch input meanwhile.
 */
package com.board.view;

final class NextPageThread extends Thread {
	final PageSlideView view;

	NextPageThread(PageSlideView view) {
		super();
		this.view = view;
	}

	public final void run() {
		view.animating = true;
		// Example: width 480 and dragDistance -120 leave 360 px, which takes 120 steps.
		float distance = PageSlideView.pageBitmaps[0].getWidth()
				- Math.abs(view.dragDistance);
		while (distance > 0) {
			view.offsetX -= 3;
			distance -= 3;
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.pageIndex++;
		view.animating = false;
	}
}
