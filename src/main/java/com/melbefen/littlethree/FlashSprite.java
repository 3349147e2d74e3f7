/*
 * Takes its frames from BoardView.winEffectBitmaps, which must be loaded and non-empty first;
 * draws at (x, y) only while active, and start hands it to a FlashSpriteThread.
 */
package com.melbefen.littlethree;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.board.view.BoardView;

public final class FlashSprite {
	Bitmap[] frames;
	Bitmap frame;
	boolean visible;
	boolean active;
	
	float x;
	float y;
	float delay;
	
	Thread thread;
	
	public void draw(Canvas canvas) {
		if (active)
			if (frame != null)
				canvas.drawBitmap(frame, x, y, null);
	}
	
	public FlashSprite(float delay) {
		frames = BoardView.winEffectBitmaps;
		visible = true;
		active = true;
		this.delay = delay;
		frame = frames[0];
	}
	
	public void start() {
		thread = new FlashSpriteThread(this); 
		thread.start();
	}
}
