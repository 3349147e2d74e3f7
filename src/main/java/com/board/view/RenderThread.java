package com.board.view;

/**
 * Redraws about every millisecond until surfaceDestroyed clears running.
 */
final class RenderThread extends Thread {
	final PageSlideView view;

	RenderThread(PageSlideView g) {
		super();
		this.view = g;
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
