/*
 * A board tile holding a value, two bitmaps and a draw position fixed from its grid cell, plus an
 * offset that helper threads change to animate it. slideTo starts a SlideThread and shake a
 * ShakeThread, which write offsetX and offsetY while draw and drawScaled read them, with no
 * locking. Identity is a serial taken from ScreenConfig.tileCounter at construction and used by
 * equals and hashCode, so two tiles with the same value and cell still differ.
 */
package com.melbefen.littlethree;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

public final class Tile {

	/**
	 * Each new tile takes the current counter value and advances it, so tiles built one after
	 * another get distinct serials.
	 */
	private long serial = ScreenConfig.tileCounter++;

	public int column = -1;

	public int row = -1;

	public int targetColumn = -1;

	public int targetRow = -1;

	private int previousState = -1;

	/**
	 * Value 0 draws only once shown. Values 1 and 2 always draw normalImage, whatever flipped says.
	 */
	private int value = 0;

	private Bitmap normalImage;

	private Bitmap alternateImage;

	private float drawX;

	private float drawY;

	private float offsetX = 0;

	float offsetY = 0;

	private float gridColumn;

	private float gridRow;

	private float width;

	private float height;

	private float scaledWidth;

	private float scaledHeight;

	private boolean animating = true;

	private boolean moving = false;

	private boolean bounced = false;

	public boolean merged = false;

	public boolean isNew = false;

	private boolean flipped = false;

	public boolean shown = false;

	public SlideThread mover;

	public Tile(int value, Bitmap normalImage, Bitmap alternateImage,
			float gridRow, float gridColumn) {

		this.value = value;

		this.normalImage = normalImage;

		this.alternateImage = alternateImage;

		this.gridRow = gridRow;

		this.gridColumn = gridColumn;

		width = normalImage.getWidth();

		height = normalImage.getHeight();

		scaledWidth = width * 0.71f;

		scaledHeight = height * 0.87f;

		// Column sets x and row sets y. Each step past the first pulls back spacingX/10.25 in x
		// and spacingY/30 in y. With boardLeft 20, cropX 0, width 100, spacingX 41 and column 2, x
		// is 220 - 8 = 212.
		this.drawX = ScreenConfig.boardLeft + this.gridColumn * width
				- ScreenConfig.cropX;
		this.drawY = ScreenConfig.boardTop + this.gridRow * height
				- ScreenConfig.cropY;

		// The guard also skips the pull for negative cells.
		if (gridColumn > 0) {
			drawX = drawX - (ScreenConfig.spacingX / 10.25f) * gridColumn;
		}
		if (gridRow > 0) {
			drawY = drawY - (ScreenConfig.spacingY / 30) * gridRow;
		}

	}

	public final void shake() {

		new ShakeThread(this).start();

	}

	public final void setOffsetX(float offsetX) {

		this.offsetX = offsetX;

	}

	public final void draw(Canvas canvas) {

		if (shown || value != 0) {

			Bitmap image;

			if (flipped) {

				image = alternateImage;

			} else {

				image = normalImage;

			}

			if (value == 1 || value == 2) {

				image = normalImage;

			}

			// Offsets are added only at paint time, so motion threads never change drawX or drawY.
			canvas.drawBitmap(image, drawX + offsetX, drawY + offsetY, null);

		}

	}

	public final void drawScaled(Canvas canvas, float scale) {

		if (shown || value != 0) {

			Bitmap image;

			if (flipped) {

				image = alternateImage;

			} else {

				image = normalImage;

			}

			if (value == 1 || value == 2) {

				image = normalImage;

			}

			// Scaling about the origin and then shifting by half the lost size keeps the image
			// centred: a 100-pixel image at scale 0.8 becomes 80 pixels and shifts by 10.
			Matrix matrix = new Matrix();

			matrix.postScale(scale, scale);

			float xTranslation = (image.getWidth() - image.getWidth() * scale)
					/ 2.0f;

			float yTranslation = (image.getHeight() - image.getHeight() * scale)
					/ 2.0f;

			matrix.postTranslate(xTranslation + (drawX + offsetX),
					yTranslation + (drawY + offsetY));

			canvas.drawBitmap(image, matrix, null);

		}

	}

	public final void setFlipped(boolean flipped) {

		this.flipped = flipped;

	}

	/**
	 * Slides the tile from the cell (fromRow, fromColumn) to its cell (toRow, toColumn): the row
	 * picks y and the column x. SlideThread gets the start and target positions, so offsets count
	 * from the target position. Nothing happens when the cells are equal.
	 */
	public final void slideTo(boolean instant,int fromRow,int fromColumn,int toRow, int toColumn) {

		if (toRow != fromRow || toColumn != fromColumn) {

			System.out.println("(" + fromRow + "," + fromColumn + "),(" + toRow
					+ "," + toColumn + ")");

			// Uses the same cell-to-pixel formula as the constructor, so the target equals where a
			// tile built at (toRow, toColumn) would draw.
			float targetX = ScreenConfig.boardLeft + toColumn
					* width
					- ScreenConfig.cropX;

			float targetY = ScreenConfig.boardTop + toRow
					* height
					- ScreenConfig.cropY;

			if (toColumn > 0) {
				targetX = targetX - (ScreenConfig.spacingX / 10.25f) * toColumn;
			}
			if (toRow > 0) {
				targetY = targetY - (ScreenConfig.spacingY / 30) * toRow;
			}

			float startX = ScreenConfig.boardLeft + fromColumn
					* width
					- ScreenConfig.cropX;

			float startY = ScreenConfig.boardTop + fromRow
					* height
					- ScreenConfig.cropY;
			if (fromColumn > 0) {
				startX = startX - (ScreenConfig.spacingX / 10.25f)
						* fromColumn;
			}
			if (fromRow > 0) {

				startY = startY - (ScreenConfig.spacingY / 30) * fromRow;
			}

			// mover holds only the most recent SlideThread.
			this.mover = new SlideThread(this, instant, startX, startY, targetX, targetY);

			mover.start();

		}

	}

	public final void setOffsetY(float offsetY) {

		this.offsetY = offsetY;

	}

	public final void setOffset(float offsetX, float offsetY) {

		this.offsetX = offsetX;

		this.offsetY = offsetY;

	}

	public final boolean hitTest(float x, float y) {

		// Accepts an inner area only and ignores offsets. For a 100x90 tile at (0, 0), x must lie
		// in (25, 75) and y in (22.5, 84).
		return (x > drawX + width / 4 && x < drawX + width - width / 4
				&& y > drawY + height / 4 && y < drawY + height - height / 15);

	}

	public final int getValue() {

		return value;

	}

	public final float getDrawX() {

		return drawX;

	}

	public final float getDrawY() {

		return drawY;

	}

	public final void resetOffset() {

		offsetX = 0;
		offsetY = 0;

	}

	@Override
	public final boolean equals(Object object) {

		// Only the serial decides equality, which matches hashCode.
		if (this == object) {

			return true;

		} else if (object == null) {

			return false;

		} else if (this.getClass() != object.getClass()) {

			return false;

		} else {

			Tile tile = (Tile) object;

			if (this.serial != tile.serial) {

				return false;

			}

		}

		return true;

	}

	public final float getOffsetX() {
		return offsetX;
	}

	public final float getOffsetY() {
		return offsetY;
	}

	/**
	 * XOR of the high and low halves folds the long serial into an int, and equal serials always
	 * give equal hashes.
	 */
	@Override
	public final int hashCode() {

		// 31为常用因子之一
		return 31 + (int) (serial ^ (serial >>> 32));

	}

}
