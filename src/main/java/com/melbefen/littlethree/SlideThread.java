package com.melbefen.littlethree;

import android.util.Log;

import com.board.view.BoardView;

/**
 * toX/toY hold the start position and curX/curY the target. The offset starts at start minus
 * target and steps toward zero.
 */
final class SlideThread extends Thread {

	final Tile tile;

	boolean instant;

	float toX;

	float toY;

	float curX;

	float curY;

	/**
	 * Step size in pixels grows with the screen scale.
	 */
	float speed = 1 * ScreenConfig.scale;

	SlideThread(Tile tile, boolean isBonus, float toX, float toY, float x,
			float y) {

		super();

		this.tile = tile;

		this.instant = isBonus;

		this.toX = toX;

		this.toY = toY;

		this.curX = x;

		this.curY = y;

	}

	@Override
	public final void run() {

		// Touches stay locked for the whole slide, except on the instant path, which unlocks at
		// once.
		BoardView.touchLocked = true;

		float setX = toX - curX;

		float setY = toY - curY;

		// The instant path moves on only one axis, x whenever the x values differ, in 5 px steps
		// outward from 0. It ends with the offset at target minus start, the opposite sign of the
		// other paths.
		if (instant) {

			BoardView.touchLocked = false;

			float i = 0;

			if (toX == curX) {

				if (curY - toY < 0) {

					i = -1 * (toY - curY);

					float j = 0;

					for (;;) {

						j = j - 5;

						tile.setOffset(0, j);

						System.out.println("this.y+offsetY:" + (this.curY + tile.offsetY));

						if (Math.abs(i) > Math.abs(j)) {

							try {

								Thread.sleep(1);

							} catch (InterruptedException e) {

								e.printStackTrace();

							}

							continue;

						}

						tile.setOffset(0, i);

						break;

					}

				} else {

					i = curY - toY;

					float l = 0;

					for (;;) {

						l = l + 5;

						tile.setOffset(0, l);

						if (Math.abs(i) > Math.abs(l)) {

							try {

								Thread.sleep(1);

							} catch (InterruptedException e) {

								e.printStackTrace();

							}

							continue;

						}

						tile.setOffset(0, i);

						break;

					}

				}

			} else if (curX - toX < 0) {

				i = -1 * (toX - curX);

				float j = 0;

				for (;;) {

					j = j - 5;

					tile.setOffset(j, 0);

					if (Math.abs(i) > Math.abs(j)) {

						try {

							Thread.sleep(1);

						} catch (InterruptedException e) {

							e.printStackTrace();

						}

						continue;

					}

					tile.setOffset(i, 0);

					break;

				}

			} else {

				i = curX - toX;

				float l = 0;

				for (;;) {

					l = l + 5;

					tile.setOffset(l, 0);

					System.out.println("this.y+offsetY:" + (this.curY + tile.offsetY));

					if (Math.abs(i) > Math.abs(l)) {

						try {

							Thread.sleep(1);

						} catch (InterruptedException e) {

							e.printStackTrace();

						}

						continue;

					}

					tile.setOffset(i, 0);

					break;

				}

			}

		} else if (setY == 0) {

			float setTempX = setX;

			for (;;) {
				Log.i("print","+++++++++++++++++ok!");

				// A tile marked isNew stops the slide at once, leaving its offset wherever it was.
				if (tile.isNew) {

					break;

				}

				if (setX > 0) {

					setTempX -= speed;

				} else {

					setTempX += speed;

				}

				tile.setOffset(setTempX, 0);

				// The loop stops once the remaining offset is at most speed, leaving a small
				// offset. setX 100 with speed 1.5 ends at 1.0 after 66 steps.
				if (Math.abs(setTempX) > speed) {

					try {

						Thread.sleep(1);

					} catch (InterruptedException e) {

						e.printStackTrace();

					}

					continue;

				}

				break;
			}

		} else if (setX == 0) {

			float setTempY = setY;

			for (;;) {

				if (tile.isNew) {

					break;

				}

				if (setY > 0) {

					setTempY -= speed;

				} else {

					setTempY += speed;

				}

				Log.i("print","setY:"+setTempY+" offset_y"+setY);

				tile.setOffset(0, setTempY);

				if (Math.abs(setTempY) > speed) {

					try {

						Thread.sleep(1);

					} catch (InterruptedException e) {

						e.printStackTrace();

					}

					continue;

				}

				break;

			}

		} else {

			// The longer axis moves speed per step and the shorter one speed times the ratio, so
			// both near zero together. With setX 120 and setY 60, y moves half as far per step. At
			// a ratio of exactly 1, both move by speed.
			float xAbsolutePercentage = Math.abs(setX) / Math.abs(setY);

			float setXPercent = Math.abs(setX) / Math.abs(setY);

			float setYPercent = Math.abs(setY) / Math.abs(setX);

			float setTempX = setX;

			float setTempY = setY;

			for (;;) {

				if (tile.isNew) {

					break;

				}

				if (xAbsolutePercentage > 1) {

					Log.i("print","+++++++++++++++++");

					if (setX > 0) {

						setTempX -= speed;

					} else {

						setTempX += speed;

					}

					if (setY > 0) {

						setTempY -= speed * setYPercent;

					} else {

						setTempY += speed * setYPercent;

					}

				} else {

					Log.i("print","-----------------");

					if (setX > 0) {

						setTempX -= speed * setXPercent;

					} else {

						setTempX += speed * setXPercent;

					}

					if (setY > 0) {

						setTempY -= speed;

					} else {

						setTempY += speed;

					}

				}

				tile.setOffset(setTempX, setTempY);

				// Only the x remainder decides when the diagonal slide ends.
				if (Math.abs(setTempX) > speed) {

					try {

						Thread.sleep(1);

					} catch (InterruptedException e) {

						e.printStackTrace();

					}

					continue;

				}

				break;

			}
			
		}
		BoardView.touchLocked = false;

	}

}
