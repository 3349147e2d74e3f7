/*
 * Exit button handler: saves the running game, or marks the last game ended when no moves remain,
 * then ends the whole process.
 */
package com.melbefen.littlethree;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int id) {
		if (activity.gameScreen != null) {
			
			if (!activity.gameScreen.noMovesLeft)
				activity.gameScreen.saveGame(false);
			else
				activity.gameScreen.markLastGameEnded();
		}

		System.exit(0);
	}

	ExitDialogListener(LittleThreeActivity activity) {
		this.activity = activity;
	}
	
	final LittleThreeActivity activity;
}
