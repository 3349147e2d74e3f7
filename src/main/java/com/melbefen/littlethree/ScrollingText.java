/*
 * Draws a number string such as "+25" from digit bitmaps, either in a row that slides sideways or
 * scaled so the string spans 80% of ScreenConfig.textAreaWidth and slides vertically. start()
 * launches a ScrollingTextThread that counts scrollOffset down toward zero. draw is called
 * meanwhile with whatever offset the thread has reached, and finished turns true once it ends.
 */
package com.melbefen.littlethree;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class ScrollingText {
	Bitmap[] digitImages;
	Bitmap[] scaledImages;
	float charWidth;
	float charHeight;
	float scrollOffset;
	public float totalWidth;
	float startX;
	float baseY;
	public boolean horizontal = false;
	public boolean finished = false;
	public boolean scaled = false;
	String text;
	
	public ScrollingText(Bitmap[] digits, Bitmap[] scaledDigits, float x, float y, String s) {
		digitImages = digits;
		scaledImages = scaledDigits;
		charWidth = digits[0].getWidth();
		charHeight = digits[0].getHeight();
		startX = x;
		baseY = y;
		// totalWidth assumes every glyph is as wide as the first digit bitmap.
		totalWidth = charWidth * s.length();
		text = s;
	}
	
	public void start() {
		thread = new ScrollingTextThread(this);
		thread.start();
	}
	
	public void setScrollOffset(float offset) {
		scrollOffset = offset;
	}
	
	public void draw(Canvas c) {
		if (horizontal)
		{
			for (int i = 0;i < text.length();i ++)
			{
				char ch = text.charAt(i);
				int index = charToIndex(ch);
				c.drawBitmap(digitImages[index], startX + charWidth * i + scrollOffset, baseY, null);
			}
		}
		else
		{
			if (scaled)
			{
				float t = text.length() * charWidth;
				// Scale factor, e.g. a 400-px text area and three 40-px glyphs give t = 120 and s
				// = 320 / 120 ≈ 2.67.
				float s = ScreenConfig.textAreaWidth * 0.8f / t;
				// the vertical offset uses the height of the previously drawn character
				int index = 0;
				
				for (int i = 0;i < text.length();i ++)
				{
					c.save();
					c.translate(startX, baseY - scaledImages[index].getHeight() * s / 2.0f);
					c.scale(s, s);
		        	char ch = text.charAt(i);
		        	index = charToIndex(ch);
		        	// Dividing by s undoes the canvas scale, so scrollOffset moves the glyph by
		        	// that many screen pixels rather than scaled ones.
		        	c.drawBitmap(scaledImages[index], charWidth * i, scrollOffset / s, null);
					c.restore();
				}
				
 			}
			else
			{
				float t = text.length() * charWidth;
				float s = ScreenConfig.textAreaWidth * 0.8f / t;
				// the vertical offset uses the height of the previously drawn character
				int index = 0;
				
				for (int i = 0;i < text.length();i ++)
				{
					c.save();
					c.translate(startX, baseY - digitImages[index].getHeight() * s / 2.0f);
					c.scale(s, s);
		        	char ch = text.charAt(i);
		        	index = charToIndex(ch);
		        	c.drawBitmap(digitImages[index], charWidth * i, scrollOffset / s, null);
					c.restore();
				}	
			}
		}
	}
	
    /**
     * Maps '1' to '9' to indexes 1 to 9 and '+' to 10. '0' and every other character fall to index
     * 0, so the arrays need at least 11 entries when '+' appears.
     */
    private static int charToIndex(char ch) {
    	int d = 0;
    	
    	switch (ch)
    	{
    	case '1':
    		d = 1;
    		break;
    	case '2':
    		d = 2;
    		break;
    	case '3':
    		d = 3;
    		break;
    	case '4':
    		d = 4;
    		break;
    	case '5':
    		d = 5;
    		break;
    	case '6':
    		d = 6;
    		break;
    	case '7':
    		d = 7;
    		break;
    	case '8':
    		d = 8;
    		break;
    	case '9':
    		d = 9;
    		break;
    	case '+':
    		d = 10;
    		break;
    	}
    	
		return d;    	
    }
    
	Thread thread;
}
