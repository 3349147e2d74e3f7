/*
 * Cycles an AnimatedImage through frames 0 to 5, one per 100 ms, until running is false, so frames
 * must hold at least six bitmaps.
 */
package com.melbefen.littlethree;

final class AnimationThread extends Thread {

	final AnimatedImage animation;

	AnimationThread(AnimatedImage animation) {

		super();

		this.animation = animation;

	}

	@Override
	public final void run() {

		// 循环播放前6帧
		for (int counter = 0; animation.running; counter++) {

			if (counter == 6) {

				counter = 0;

			}

			try {

				Thread.sleep(100);

			} catch (InterruptedException e) {

				e.printStackTrace();

			}

			animation.currentFrame = animation.frames[counter];
			
			
		}

	}

}
