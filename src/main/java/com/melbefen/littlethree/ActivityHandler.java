/*
 * Turns Handler messages into screen switches on the owning activity: what 1 shows the game with
 * arg1, 2 the menu, 3 help with arg1 and arg2.
 */
package com.melbefen.littlethree;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {
	public void handleMessage(Message msg) {
		System.out.println("what:" + msg.what);
		switch (msg.what) {
		case 1:
			activity.showGame(msg.arg1);
			break;
		case 2:
			activity.showMenu();
			break;
		case 3:
			activity.showHelp(msg.arg1, msg.arg2);
			break;
		}
	}

	ActivityHandler(LittleThreeActivity activity) {
		this.activity = activity;
	}

	final LittleThreeActivity activity;
}
