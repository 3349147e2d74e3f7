// Stand-in for the billing SDK's Purchase (the billing service is not rebuilt here). It takes no
// payment: every order is answered as unpaid, unless a test itself sets another answer code.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public final class Purchase {
	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int AUTH_OK = 104;
	public static final int NOT_PAID = 401;

	private static Purchase instance;

	private String appId;
	private String appKey;
	private int orderCode = NOT_PAID;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
		this.appKey = appKey;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	/** For tests only: the code that the next orders are answered with. */
	public void setOrderCode(int code) {
		orderCode = code;
	}

	public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
		HashMap map = new HashMap();
		map.put("Paycode", paycode);
		map.put("OrderCount", count);
		listener.onBillingFinish(orderCode, map);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case ORDER_OK:
		case AUTH_OK:
			return "order ok";
		default:
			return "not paid (billing stand-in)";
		}
	}
}
