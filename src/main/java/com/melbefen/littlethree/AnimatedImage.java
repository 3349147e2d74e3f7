/*
 * Holds animation frames drawn at one fixed spot; start launches an AnimationThread that swaps
 * currentFrame, draw paints whatever frame is current, and stop clears running so that thread
 * ends.
 */
package com.melbefen.littlethree;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class AnimatedImage {
	
	Bitmap[] frames;

	boolean running = true;

	Thread ticker;

	Bitmap currentFrame;

	private float frameWidth;

	private float frameHeight;

	private float drawX;

	private float drawY;

	public AnimatedImage(Bitmap[] bitmaps, float x, float y) {

		this.frames = bitmaps;

		this.frameWidth = frames[0].getWidth();

		this.frameHeight = frames[0].getHeight();

		// The spot is nudged from (x, y): a 100x100 frame placed at (50, 50) draws at (46, 60).
		this.drawX = x - this.frameWidth / 25;

		this.drawY = y + this.frameHeight / 10;

		this.currentFrame = frames[0];

	}

	public final void start() {

		running = true;

		ticker = new AnimationThread(this);

		ticker.start();

	}

	public final void draw(Canvas canvas) {

		canvas.drawBitmap(currentFrame, drawX, drawY, null);

	}

	public final void stop() {

		running = false;

	}

}
