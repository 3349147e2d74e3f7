/*
 * Receives purchase SDK callbacks for the activity, and only the billing-finished callback acts.
 * It credits the item named by the activity's productId and refreshes the game screen's counters.
 */
package com.melbefen.littlethree;

import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

final class BillingListener implements OnPurchaseListener {
	public void onAfterApply() {

	}

	public void onAfterDownload() {

	}

	public void onBeforeApply() {

	}

	public void onBeforeDownload() {

	}

	public void onBillingFinish(final int code, HashMap map) {
		Log.i("print", "订购结果：" + Purchase.getReason(code));
		Log.i("print", "code"+code);
		// Codes 102 and 104 both count as a completed order; any other code changes no game state.
		if (code == 102 || code == 104) {
			// 订购成功后, 做其他相关事情
			if (activity.productId.equals("YOUR_PAYCODE_REPLAY")) {
				// The replay item adds to the fourth counter, redraws the counters, then calls
				// useExtra right away.
				activity.skillCounter.incrementSkill4();
				activity.gameScreen.updateCounters();
				activity.gameScreen.useExtra();
			} else if (activity.productId.equals("YOUR_PAYCODE_SKILL1")) {
				activity.skillCounter.bumpSkill1();
				activity.gameScreen.updateCounters();
			} else if (activity.productId.equals("YOUR_PAYCODE_SKILL2")) {
				activity.skillCounter.bumpSkill2();
				activity.gameScreen.updateCounters();
			} else if (activity.productId.equals("YOUR_PAYCODE_SKILL3")) {
				activity.skillCounter.bumpSkill3();
				activity.gameScreen.updateCounters();
			}
		}else {
			String failReason = "订购结果：" + Purchase.getReason(code);
		}
	}

	public void onInitFinish(int code) {
	}

	public void onQueryFinish(int code, HashMap map) {
	}

	public void onUnsubscribeFinish(int code) {
	}
	
	BillingListener(LittleThreeActivity activity) {
		this.activity = activity;
	}
	
	final LittleThreeActivity activity;
}
