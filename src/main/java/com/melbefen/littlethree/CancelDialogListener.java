/*
 * Dialog button listener whose click does nothing beyond what the dialog itself does on a press.
 */
package com.melbefen.littlethree;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	public void onClick(DialogInterface dialog, int id) {
	}

	CancelDialogListener(LittleThreeActivity activity) {
		this.activity = activity;
	}
	
	final LittleThreeActivity activity;
}
