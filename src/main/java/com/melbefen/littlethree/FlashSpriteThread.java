package com.melbefen.littlethree;

final class FlashSpriteThread extends Thread {
	FlashSpriteThread(FlashSprite sprite) {
		this.sprite = sprite;
	}
	
	@Override
	public void run() {
		sprite.active = true;
		sprite.visible = true;

		float r1 = (float) (Math.random() * (ScreenConfig.screenWidth - sprite.frames[0].getWidth()));
		float r2 = (float) (Math.random() * (ScreenConfig.screenHeight - sprite.frames[0].getHeight()));
		sprite.x = r1;
		sprite.y = r2;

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
