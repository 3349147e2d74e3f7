/*
 * Redraws the PageSlideView about once per millisecond until surfaceDestroyed clears its running
 * flag.
 */
package com.board.view;

final class RenderThread extends Thread {
	final PageSlideView view;

	RenderThread(PageSlideView view) {
		super();
		this.view = view;
	}

	public final void run() {
		while (view.running) {
			view.drawFrame();
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
