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
		if (code == 102 || code == 104) {
			// 订购成功后, 做其他相关事情
			if (activity.productId.equals("YOUR_PAYCODE_03")) {
				activity.skillCounter.grantProductThree();
				activity.gameScreen.updateCounters();
				activity.gameScreen.useExtra();
			} else if (activity.productId.equals("YOUR_PAYCODE_01")) {
				activity.skillCounter.grantProductOne();
				activity.gameScreen.updateCounters();
			} else if (activity.productId.equals("YOUR_PAYCODE_02")) {
				activity.skillCounter.grantProductTwo();
				activity.gameScreen.updateCounters();
			} else if (activity.productId.equals("YOUR_OTHER_PAYCODE_03")) {
				activity.skillCounter.grantOtherProduct();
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
