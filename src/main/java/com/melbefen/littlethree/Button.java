/*
 * A bitmap button at a fixed spot, with its size taken from the first image. draw shifts the image
 * by offsetX, but hitTest uses the unshifted rectangle, so an offset moves the picture and not the
 * touch area. draw reads neither enabled nor visible.
 */
package com.melbefen.littlethree;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class Button {

	private Bitmap image;

	private float left;

	private float top;

	private float width;
	
	private float height;

	boolean enabled = false;

	boolean visible = true;

	private float offsetX;
	
	public Button(Bitmap image, float left, float top) {

		this.image = image;
		this.left = left;
		this.top = top;

		width = image.getWidth();
		height = image.getHeight();

	}

	public final void setOffsetX(float offsetX) {

		this.offsetX = offsetX;

	}

	public final void setImage(Bitmap image) {

		this.image = image;

	}

	public final void draw(Canvas canvas) {
		
		canvas.drawBitmap(image, left + offsetX, top, null);
		
	}

	public final void setEnabled(boolean enabled) {
		
		this.enabled = enabled;
	
	}
	
	public final boolean isEnabled() {

		return enabled;

	}

	public final boolean hitTest(float x, float y) {

		// Bounds are strict, so a 100-wide button at left 20 accepts x only strictly between 20
		// and 120.
		return (x > left && x < left + width && y > top && y < top + height);

	}

	public final float getLeft() {

		return left;
	}

	public final float getTop() {

		return top;
	}

	public final float getWidth() {

		return width;
	}

	public final float getHeight() {

		return height;
	}

}
