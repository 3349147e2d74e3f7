/*
 * Places a strip of animation frames over one board cell and draws its current frame until
 * finished is set; start runs an EffectThread on this object. Equality and hash rest only on a
 * serial taken at construction, so distinct effects compare unequal unless their serials match.
 */
package com.melbefen.littlethree;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class FrameEffect {
	/**
	 * Post-increment: this effect takes the counter's current value and the shared static counter
	 * moves on by one.
	 */
	private long serial = ScreenConfig.effectCounter++;

	Bitmap[] frames;

	int column;

	int row;

	Bitmap currentFrame;

	float frameWidth;

	float frameHeight;

	Thread thread;

	boolean stopped = false;

	public boolean finished = false;

	float drawX;

	float drawY;

	public FrameEffect(Bitmap[] frames, int rowIndex, int columnIndex) {

		// 计算绘制位置
		this.frames = frames;
		this.column = columnIndex;
		this.row = rowIndex;
		this.frameWidth = frames[0].getWidth();
		this.frameHeight = frames[0].getHeight();
		this.currentFrame = frames[0];

		// For example, boardLeft 20, column 2, frameWidth 100 and cropX 5 give 20 + 200 - 5 = 215.
		this.drawX = ScreenConfig.boardLeft + this.column
				* this.frameWidth
				- ScreenConfig.cropX;
		this.drawY = ScreenConfig.boardTop + this.row
				* this.frameHeight
				- ScreenConfig.cropY;

		if (column > 0) {
			// Cells past the first column shift left by spacingX / 10.25 each, so spacingX 41
			// pulls column 2 left by 8.
			drawX = drawX - (ScreenConfig.spacingX
					/ 10.25f)
					* column;
		}
		if (row > 0) {
			drawY = drawY - (ScreenConfig.spacingY / 30)
					* row;
		}

	}

	public final void start() {

		thread = new EffectThread(this);

		thread.start();

	}

	public final void draw(Canvas canvas) {
		if (!finished) {

			canvas.drawBitmap(currentFrame, drawX, drawY, null);

		}

	}

	@Override
	public final boolean equals(Object object) {

		if (this == object) {

			return true;

		} else if (object == null) {

			return false;

		} else if (this.getClass() != object.getClass()) {

			return false;

		} else {

			FrameEffect sprite = (FrameEffect) object;

			if (this.serial != sprite.serial) {

				return false;

			}

		}

		return true;

	}

	/**
	 * Folds the long serial's high and low halves into one int.
	 */
	@Override
	public final int hashCode() {

		// 31为常用因子之一
		return 31 + (int) (serial ^ (serial >>> 32));

	}

}
