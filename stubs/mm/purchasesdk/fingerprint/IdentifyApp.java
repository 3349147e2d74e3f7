// Stand-in for the billing SDK's fingerprint helper: builds a transaction id from its inputs.
package mm.purchasesdk.fingerprint;

public final class IdentifyApp {
	public static String generateTransactionID(String appId, String appKey, String deviceId, String imsi) {
		return appId + "-" + appKey + "-" + deviceId + "-" + imsi;
	}
}
