/*
 * Plays a sprite's frames once on a background thread at a random on-screen spot, one frame per
 * 100 ms, then clears the frame and deactivates it.
 */
package com.melbefen.littlethree;

final class FlashSpriteThread extends Thread {
	FlashSpriteThread(FlashSprite sprite) {
		this.sprite = sprite;
	}
	
	@Override
	public void run() {
		sprite.active = true;
		sprite.visible = true;

		// Subtracting the first frame's size keeps the sprite inside the screen; e.g. width 480
		// and frame width 80 give x in [0, 400).
		sprite.x = (float) (Math.random() * (ScreenConfig.screenWidth - sprite.frames[0].getWidth()));
		sprite.y = (float) (Math.random() * (ScreenConfig.screenHeight - sprite.frames[0].getHeight()));

		for (int i = 0;i < sprite.frames.length;i ++)
		{
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			sprite.frame = sprite.frames[i];
		}

		sprite.frame = null;

		sprite.active = false;
	}
	
	final FlashSprite sprite;
}
