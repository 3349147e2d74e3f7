/*
 * Moves the owner's offset from 50 to -1, one unit per 5 ms over 51 steps, with board touches
 * locked until the owner is marked finished.
 */
package com.melbefen.littlethree;

import com.board.view.BoardView;

final class ScrollingTextThread extends Thread {	
	
	@Override
	public void run() {
		BoardView.touchLocked = true;
		owner.scrollOffset = 50;
		
		do
		{
			owner.scrollOffset -= 1.0f;

			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		while (owner.scrollOffset >= 0.0f);

		owner.finished = true;
		BoardView.touchLocked = false;
	}	
	
	ScrollingTextThread(ScrollingText s) {
		owner = s;
	}
	
	final ScrollingText owner;
}
