package com.melbefen.littlethree;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class Sprite {
	
	Bitmap bitmap;

	float frameWidth;

	float frameHeight;

	float drawX;

	float drawY;

	int column;

	int row;

	public boolean visible = false;

	public Sprite(Bitmap bitmap) {

		this.bitmap = bitmap;

		this.column = 0;
		this.row = 0;

		this.frameWidth = bitmap.getWidth();

		this.frameHeight = bitmap.getHeight();

		layout();

	}

	/**
	 * Column sets x and row sets y, as in FrameEffect and Tile. Each step past the first is pulled
	 * back by spacingX/10.25 horizontally and spacingY/10 vertically.
	 */
	private void layout() {

		this.drawX = ScreenConfig.boardLeft + this.column * this.frameWidth
				- ScreenConfig.cropX;

		this.drawY = ScreenConfig.boardTop + this.row * this.frameHeight
				- ScreenConfig.cropY;

		if (column > 0) {
			drawX = drawX - column * (ScreenConfig.spacingX / 10.25f);
		}
		if (row > 0) {
			drawY = drawY - row * (ScreenConfig.spacingY / 10);
		}

	}

	public final void setCell(int row, int column) {

		this.row = row;

		this.column = column;

		layout();

	}

	public final void draw(Canvas canvas) {
		// visible starts false, so nothing draws until it is set.
		if (visible) {

			canvas.drawBitmap(bitmap, drawX, drawY, null);

		}

	}

}
