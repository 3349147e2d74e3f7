/*
 * Moves a tile by writing offsets into it from this thread, with the static BoardView.touchLocked
 * set at the start and cleared at the end. The instant case grows an offset from 0 in steps of 5
 * toward target minus start, then sets it exactly. The other cases pick horizontal, vertical or
 * diagonal from setX and setY. They step by speed with 1 ms sleeps and stop early if tile.isNew is
 * set.
 */
package com.melbefen.littlethree;

import android.util.Log;

import com.board.view.BoardView;

/**
 * The offset starts at the start position minus the target and steps toward zero.
 */
final class SlideThread extends Thread {

	final Tile tile;

	boolean instant;

	float startX;

	float startY;

	float targetX;

	float targetY;

	/**
	 * Read when the thread object is built, so a ScreenConfig.scale of 1.5 gives 1.5 pixels per
	 * step.
	 */
	float speed = 1 * ScreenConfig.scale;

	SlideThread(Tile tile, boolean instant, float startX, float startY, float targetX,
			float targetY) {

		super();

		this.tile = tile;

		this.instant = instant;

		this.startX = startX;

		this.startY = startY;

		this.targetX = targetX;

		this.targetY = targetY;

	}

	@Override
	public final void run() {

		BoardView.touchLocked = true;

		// With start (100, 200) and target (300, 200), setX is -200 and setY 0, which selects the
		// horizontal case.
		float setX = startX - targetX;

		float setY = startY - targetY;

		if (instant) {

			// Instant slides release the touch lock at once, so input stays open while the offset
			// is stepped.
			BoardView.touchLocked = false;

			float i = 0;

			// Equal x selects a vertical move, and every other case moves along x alone, even when
			// y also differs.
			if (startX == targetX) {

				if (targetY - startY < 0) {

					i = -1 * (startY - targetY);

					float j = 0;

					for (;;) {

						j = j - 5;

						tile.setOffset(0, j);

						System.out.println("this.y+offsetY:" + (this.targetY + tile.offsetY));

						// With a gap of 12, j goes -5, -10, -15, and then the loop ends and the
						// -15 is at once replaced by exactly -12.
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

					i = targetY - startY;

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

			} else if (targetX - startX < 0) {

				i = -1 * (startX - targetX);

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

				i = targetX - startX;

				float l = 0;

				for (;;) {

					l = l + 5;

					tile.setOffset(l, 0);

					System.out.println("this.y+offsetY:" + (this.targetY + tile.offsetY));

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

				// A tile marked new from elsewhere ends the slide at whatever offset was last
				// written.
				if (tile.isNew) {

					break;

				}

				// The sign of setX sets the direction toward zero; with setX -200 and speed 2, the
				// offset goes -198, -196 and so on.
				if (setX > 0) {

					setTempX -= speed;

				} else {

					setTempX += speed;

				}

				tile.setOffset(setTempX, 0);

				// The loop ends once the offset is within one step: speed 2 from -7 writes -5, -3,
				// -1 and stops at -1.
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

			// Each ratio divides one axis's distance by the other's. The longer axis moves by
			// speed and the shorter by speed times its ratio. With setX 200 and setY 100,
			// setXPercent is 2, so x moves speed and y speed*0.5 per step.
			float setXPercent = Math.abs(setX) / Math.abs(setY);

			float setYPercent = Math.abs(setY) / Math.abs(setX);

			float setTempX = setX;

			float setTempY = setY;

			for (;;) {

				if (tile.isNew) {

					break;

				}

				if (setXPercent > 1) {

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

				// The end of the diagonal slide is decided by the x offset alone.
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
		// touchLocked is a single static flag, so whichever slide finishes first clears it for
		// all.
		BoardView.touchLocked = false;

	}

}
