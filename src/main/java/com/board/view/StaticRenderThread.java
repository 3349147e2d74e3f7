/*
 * Calls drawFrame back to back, with no pause, while the view's running flag stays true.
 */
package com.board.view;

final class StaticRenderThread extends Thread {
	final StaticBitmapView view;

	StaticRenderThread(StaticBitmapView view) {
		super();
		this.view = view;
	}

	public final void run() {
		while (view.running) {
			view.drawFrame();
		}
	}

}
