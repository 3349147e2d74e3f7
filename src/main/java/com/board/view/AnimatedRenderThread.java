/*
 * Redraws the AnimatedView in a loop, calling drawFrame with about a 1 ms pause, until its running
 * flag turns false.
 */
package com.board.view;

final class AnimatedRenderThread extends Thread {
	final AnimatedView animatedView;

	AnimatedRenderThread(AnimatedView view) {
		super();
		this.animatedView = view;
	}

	public final void run() {
		while (animatedView.running) {
			animatedView.drawFrame();
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

}
