// Stand-in for the billing SDK's log helper: hands on to android.util.Log.
package mm.purchasesdk.core.l;

import android.util.Log;

public final class e {
	public static void a(int level, String tag, String message) {
		Log.println(level > Log.VERBOSE ? level : Log.DEBUG, tag, message);
	}

	public static void a(String tag, String message) {
		Log.d(tag, message);
	}

	public static void c(String tag, String message) {
		Log.e(tag, message);
	}
}
