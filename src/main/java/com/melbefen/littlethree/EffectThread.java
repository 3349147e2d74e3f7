/*
 * Plays a FrameEffect once, one frame per 100 ms, holding BoardView.touchLocked true throughout;
 * stopped ends it early, and finished and the unlock are set either way.
 */
package com.melbefen.littlethree;

import com.board.view.BoardView;

final class EffectThread extends Thread {

	final FrameEffect effect;

	EffectThread(FrameEffect effect) {

		super();

		this.effect = effect;

	}

	@Override
	public final void run() {

		BoardView.touchLocked = true;

		for (int i = 0; i < effect.frames.length; i++) {

			try {

				Thread.sleep(100);

			} catch (InterruptedException e) {

				e.printStackTrace();

			}

			if (effect.stopped) {

				break;

			}

			effect.currentFrame = effect.frames[i];

		}

		effect.finished = true;

		BoardView.touchLocked = false;

	}

}
