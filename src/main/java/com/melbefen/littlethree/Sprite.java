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
	 * Here row sets x and column sets y, the reverse of FlashSprite and Tile. Each step past the
	 * first is pulled back by spacingX/10.25 horizontally and spacingY/10 vertically.
	 */
	private void layout() {

		this.drawX = ScreenConfig.boardLeft + this.row * this.frameWidth
				- ScreenConfig.cropX;

		this.drawY = ScreenConfig.boardTop + this.column * this.frameHeight
				- ScreenConfig.cropY;

		if (row > 0) {
			drawX = drawX - row * (ScreenConfig.spacingX / 10.25f);
		}
		if (column > 0) {
			drawY = drawY - column * (ScreenConfig.spacingY / 10);
		}

	}

	public final void setCell(int column, int row) {

		this.column = column;

		this.row = row;

		layout();

	}

	public final void draw(Canvas canvas) {
		// visible starts false, so nothing draws until it is set.
		if (visible) {

			canvas.drawBitmap(bitmap, drawX, drawY, null);

		}

	}

}
