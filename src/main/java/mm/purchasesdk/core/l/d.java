/*
 * Keeps billing-wide state in static fields that single-letter setters and getters store and read.
 * Other methods read device and network facts through Android system services, build HTTP URLs
 * from aa() and ab(), and hash strings with MD5. h derives screen layout values into the static
 * fields of as. Identifier getters substitute one fallback string for null or blank values. Only
 * the two methods that set aD are synchronized; all other shared state is read and written without
 * locking.
 */
package mm.purchasesdk.core.l;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Message;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;

import mm.purchasesdk.core.b_2;
import mm.purchasesdk.core.ui.as;
import mm.purchasesdk.fingerprint.IdentifyApp;

public final class d {
	/**
	 * aF, aG and k hold the display width, height and density from the last h call, and stay 0
	 * before it.
	 */
	public static int aF;
	public static int aG;
	public static float k;

	/**
	 * Fills bJ from the telephony subscriber ID only while bJ is null or blank, so a value set
	 * earlier through R(String) is kept; a null ID becomes the fallback string.
	 */
	public static void g(Context context)
	{
		if ((bJ == null) || (bJ.trim().length() <= 0))
		{
			TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService("phone");
			String subscriberId = telephonyManager.getSubscriberId();
			bJ = subscriberId;
			if (subscriberId == null)
				bJ = "10086";
		}
		e.a(0, "MMBillingSDk", "Imsi-->" + bJ);
	}

	/**
	 * Recomputes the layout values in as for the current display. reset() runs first so the
	 * scaling below multiplies fresh defaults instead of compounding an earlier call's results.
	 */
	public static void h(Context context)
	{
		reset();
		as.l();
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager)context.getSystemService("window")).getDefaultDisplay().getMetrics(metrics);
		k = metrics.density;
		aG = metrics.heightPixels;
		aF = metrics.widthPixels;

		// Margins are 2% of each side and the usable area is what remains, e.g. 480x800 gives
		// margins 9 and 16 and an area of 462x768.
		as.am = (int)(aF * 0.02);
		as.an = (int)(aG * 0.02);
		as.ak = (aF - 2 * as.am);
		as.al = (aG - 2 * as.an);
		// Low-density screens start this value at 5 instead of 10 before it is scaled.
		if (k < 1.0F)
			as.at = 5;
		if (context.getResources().getConfiguration().orientation == 2)//landscape
		{
			as.d_3 = (aG / 480.0F);
			as.f_4 = 39.0F;//百分比
			as.au = (int)(39.0F * aG / 100.0F);
			as.c = 31.0F;
			as.ao = (int)(31.0F * aG / 100.0F);

			// Integer percent of an 800-pixel reference width; the division truncates, so 854
			// gives 106, not 106.75.
			as.e_3 = (aF * 100 / 800);

			// Each size is rescaled by that percent: with 106, the default 10 becomes (int) 10.6 =
			// 10 and 20 becomes 21.
			as.ax = (int)(as.e_3 * as.ax / 100.0F);
			as.aw = (int)(as.e_3 * as.aw / 100.0F);
			as.at = (int)(as.e_3 * as.at / 100.0F);
			as.av = (int)(as.e_3 * as.av / 100.0F);

			as.f = true;

			// The three text-size values are scaled only at density exactly 1.0.
			if (k == 1.0F)
			{
				as.j *= as.d_3;
				as.h = (as.h * as.e_3 / 100.0F);
				as.i *= as.d_3;
			}
		}
		else
		{
			// Portrait takes both ratio and percent from the height, so 800 px gives 1.0 and 100
			// and leaves the sizes unchanged.
			as.d_3 = (aG / 800.0F);
			as.f_4 = 42.0F;
			as.au = (int)(42.0F * aG / 100.0F);
			as.c = 35.0F;
			as.ao = (int)(35.0F * aG / 100.0F);

			as.e_3 = (aG * 100 / 800);

			as.ax = (int)(as.e_3 * as.ax / 100.0F);
			as.aw = (int)(as.e_3 * as.aw / 100.0F);
			as.at = (int)(as.e_3 * as.at / 100.0F);
			as.av = (int)(as.e_3 * as.av / 100.0F);

			if (k == 1.0F)
			{
				as.j *= as.d_3;
				as.h = (as.h * as.e_3 / 100.0F);
				as.i *= as.d_3;
			}

			as.f = false;
		}
	}
	
	public static String R() {
		return bG;
	}
	
	public static String S() {
		return bE;
	}

	public static Boolean f()
	{
		return p;
	}

	public static boolean f_4()
	{
		return v;
	}

	public static void P(String value)
	{
		bC = value;
	}

	/**
	 * Shares the class lock with a(int), so clearing never interleaves with a new aD being
	 * recorded.
	 */
	public static synchronized void unlock()
	{
		w = false;
		aD = -1;
	}

	public static void L(String value)
	{
		bt = value;
	}

	public static void a(Message msg)
	{
		a = msg;
	}

	public static void O(String value)
	{
		bE = value;
	}

	public static String ad()
	{
		String str = Build.MODEL;
		if ((str == null) || (str.trim().length() <= 0))
			str = "";

		return str;
	}

	public static String ae()
	{
		String str = Build.VERSION.RELEASE;
		if ((str == null) || (str.trim().length() <= 0))
			str = "";

		return str;
	}

	public static Boolean e()
	{
		return j;
	}

	public static Boolean c()
	{
		return n;
	}

	public static void e(Boolean value)
	{
		o = value;
	}

	public static String ab()
	{
		return "80";
	}

	/**
	 * Picks a code from two flags: k_3 false gives "4", and k_3 true gives "2", or "1" when o is
	 * also true.
	 */
	public static String T()
	{
		String str = "";
		if (k_3.booleanValue())
		{
			str = "2";
			if (o.booleanValue())
				str = "1";
		}
		else
		{
			str = "4";
		}

		return str;
	}

	/**
	 * Sets p only for "1" after trimming, so " 1 " counts and any other text clears p; s must not
	 * be null.
	 */
	public static void T(String s)
	{
		if (s.trim().equals("1"))
			p = true;
		else
			p = false;
	}

	/**
	 * Stores the given IMSI, or the same fallback string W() uses when it is null or blank.
	 */
	public static void R(String imsi)
	{
		if ((imsi != null) && (imsi.trim().length() > 0))
			bJ = imsi;
		else
			bJ = "10086";
	}

	public static void d(Boolean value)
	{
		n = value;
	}

	/**
	 * Returns the first non-loopback address of the first interface that has one, IPv4 or IPv6. It
	 * returns an empty string when none exists or listing throws SocketException.
	 */
	public static String Z()
	{
		try
		{

			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		}
		catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		String str = "";

		return str;
	}

	/**
	 * Reads bK and substitutes the fallback for null or blank without storing it.
	 */
	public static String X()
	{
		String str = bK;
		if ((str == null) || (str.trim().length() <= 0))
			str = "10086";

		return str;
	}

	public static DisplayMetrics a(Context context)
	{
		new DisplayMetrics();
		return context.getResources().getDisplayMetrics();
	}

	public static String o(Context context)
	{
		PackageInfo packageInfo = null;
		try
		{
			packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			ex.printStackTrace();
		}

		return packageInfo.packageName;
	}

	/**
	 * Type name of the active network, with mobile networks reported as "GPRS". Other names such
	 * as "WIFI" pass through, and no active network gives an empty string.
	 */
	public static String p(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null)
		{
			e.c("MMBillingSDk", "network not exists, pls check network");
			return "";
		}

		String networkTypeName = networkInfo.getTypeName();
		if ((networkTypeName.compareTo("MOBILE") == 0) || (networkTypeName.compareTo("mobile") == 0))
			networkTypeName = "GPRS";

		return networkTypeName;
	}

	public static String W()
	{
		String str = bJ;
		if ((str == null) || (str.trim().length() <= 0))
			str = "10086";

		return str;
	}

	public static String q(Context context)
	{
		return ((WifiManager)context.getSystemService("wifi")).getConnectionInfo().getSSID();
	}

	public static b_2 a_4()
	{
		return c_4;
	}

	/**
	 * Takes the first five characters only when the trimmed IMSI is longer than six, e.g.
	 * "123456789012345" gives "12345"; the five-character fallback yields an empty string.
	 */
	public static String ac()
	{
		String prefix = "";
		String imsi = d.bJ;
		if ((imsi == null) || (imsi.trim().length() <= 0))
			imsi = "10086";
		if ((imsi != null) && (imsi.trim().length() > 6))
			prefix = imsi.substring(0, 5);

		return prefix;
	}

	public static String U()
	{
		return bC;
	}

	/**
	 * Clears bB, ae and p and restores the layout defaults in as; unlike h, it does not rescale
	 * them for the screen.
	 */
	public static void m()
	{
		e.a("Global", "reset");
		bB = "";
		ae = "0";
		p = false;
		reset();
	}

	/**
	 * Stores the value X() returns and a(String, String) passes as deviceId, or the fallback
	 * string when blank.
	 */
	public static void S(String value)
	{
		if ((value != null) && (value.trim().length() > 0))
			bK = value;
		else
			bK = "10086";
	}

	public static void K(String value)
	{
		bF = value;
	}

	public static void M(String value)
	{
		bG = value;
	}

	public static Boolean d()
	{
		return k_3;
	}

	public static Boolean b()
	{
		return m;
	}

	public static String aa()
	{
		return "ospd.mmarket.com";
	}

	/**
	 * Returns a 16-character uppercase hex slice of the MD5 of the string's platform-default
	 * bytes, or an empty string if MD5 is unavailable.
	 */
	public static String e(String str)
	{
		String result = "";
		try {
			// Create MD5 Hash
			MessageDigest digest = MessageDigest
					.getInstance("MD5");
			digest.update(str.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuffer hexString = new StringBuffer("");
			for (int i=0; i<messageDigest.length; i++){
				int b = messageDigest[i];
				// Java bytes are signed: -1 becomes 255, written "ff", and values under 16 get a
				// leading zero, so 5 becomes "05".
				if (b<0)
					b += 256;
				if (b<16)
					hexString.append("0");
				hexString.append(Integer.toHexString(b));
			}
			// Keeps 16 of the 32 hex characters, which are digest bytes 4 through 11.
			result = hexString.toString().substring(8,24);
			result = result.toUpperCase();
			Log.e("555", "result: " + result);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void f(Boolean value)
	{
		k_3 = value;
	}

	/**
	 * Builds the "/trust" URL from aa() and ab() only when an active network exists; otherwise it
	 * returns null.
	 */
	public static String m(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null)
		{
			e.c("MMBillingSDk", "network not exists, pls check network");
			return null;
		}

		networkInfo.getExtraInfo();
		return "http://" + aa() + ":" + ab() + "/trust";
	}

	public static Messenger a()
	{
		return c;
	}

	public static void enableCache(boolean enabled)
	{
		v = enabled;
	}

	/**
	 * Records id as aD and always returns true, under the same class lock as unlock().
	 */
	public static synchronized boolean a(int id)
	{
		aD = id;
		return true;
	}

	public static void N(String value)
	{
		bH = value;
	}

	public static void i(int value)
	{
		aH = value;
	}

	public static void u(String value)
	{
		bh = value;
	}

	/**
	 * Applies the fallback string to a blank deviceId or IMSI, as X() and W() do. It then returns
	 * IdentifyApp.generateTransactionID for the two given strings plus those values.
	 */
	public static String a(String first, String second)
	{
		String deviceId = bK;
		if ((deviceId == null) || (deviceId.trim().length() <= 0))
			deviceId = "10086";
		String imsi = bJ;
		if ((imsi == null) || (imsi.trim().length() <= 0))
			imsi = "10086";
		String transactionId = IdentifyApp.generateTransactionID(first, second, deviceId, imsi);

		return transactionId;
	}

	public static void c(Messenger messenger)
	{
		c = messenger;
	}

	public static String V()
	{
		return bD;
	}

	/**
	 * Defaults that h scales for the screen and m restores unchanged.
	 */
	private static void reset()
	{
		as.ax = 10;
		as.aw = 10;
		as.at = 10;
		as.av = 20;
		as.f_4 = 1.0F;
		as.d_3 = 1.0F;
		as.g = 16.0F;
		as.h = 15.0F;
		as.i = 16.0F;
		as.j = 18.0F;
	}

	/**
	 * Same as m(Context), but with the "/trusted3" path.
	 */
	public static String r(Context context)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		if (networkInfo == null)
		{
			e.c("MMBillingSDk", "network not exists, pls check network");
			return null;
		}

		networkInfo.getExtraInfo();
		return "http://" + aa() + ":" + ab() + "/trusted3";
	}

	public static void c(b_2 callback)
	{
		c_4 = callback;
	}

	public static void Q(String value)
	{
		bD = value;
	}

	public static void g(Boolean value)
	{
		j = value;
	}

	public static String getCert()
	{
		return "MIICZzCCAdKgAwIBAgIDNJv2MAsGCSqGSIb3DQEBBTAzMQswCQYDVQQGEwJDTjEkMCIGA1UEAwwbQ01DQSBhcHBsaWNhdGlvbiBzaWduaW5nIENBMB4XDTExMDMyNDAyMjExOFoXDTMxMDMyNDAyMjExOFowXjELMAkGA1UEBhMCQ04xMzAxBgNVBAMMKuS4reWbveenu+WKqOe7iOerr+W6lOeUqOeJiOadg+S/neaKpOWjsOaYjjEaMBgGA1UEBRMRMjAxMTAzMjQxMDI0MjIyMjUwgZ0wCwYJKoZIhvcNAQEBA4GNADCBiQKBgQDb7UlB5k4kdWACNBmHM+Dw9NSD0Q4o7CR3gTaciZQlXeoCCwuYSAWuhoI5ujQsM47eH12OlIn2IwKYObwa6iVY6CLVnEhPkqQfLXPNCoOI+fFdKqLO1YD0+RRj+4oUXi7vAVBEASeyhZesT8P6m2nPpiExlZjDqJYzX/MKYcIkvwIDAQABo2QwYjATBgNVHSUEDDAKBggrBgEFBQcDAzAfBgNVHSMEGDAWgBSXIbIlzOk/0qZTaEGW5ldxZ9uyjTALBgNVHQ8EBAMCB4AwHQYDVR0OBBYEFDTw9zOSP/ZHrahKl9qApKmRNJZiMAsGCSqGSIb3DQEBBQOBgQB6KJgdTQoNXy4xErgbtiRXz7L+J05HM3K6ZFBUE4/cOFcEXiEuu2YekT+pAZcPm2A6iRdYSKo7LCMIDEZUXdMKzTzkxmk39wy05QAyS6QjW8AWp9A9ufvd741IOnjnRGfN4hzuxPjRHEG86T/+nkmYkVgl7gfLJ7mBpyRNKkzIDg==";
	}

	public static String Y()
	{
		String str = "http://" + aa() + ":" + ab() + "/taac";
		e.a(0, "MMBillingSDk", "Copyright url-->" + str);
		return str;
	}

	private static Message a;
	private static int aH;
	private static Messenger c;
	private static b_2 c_4;
	private static boolean w = false;
	/**
	 * aD starts at -1 and returns to -1 on unlock().
	 */
	public static int aD = -1;
	private static String bB = "";
	/**
	 * j is the only flag that starts true; e() reads it and g(Boolean) sets it.
	 */
	private static Boolean j = Boolean.valueOf(true);
	private static Boolean k_3 = Boolean.valueOf(false);
	private static Boolean l = Boolean.valueOf(false);
	private static Boolean m = Boolean.valueOf(false);
	private static String bC = null;
	private static String bD = "1";
	private static String bE = "";
	private static String bf = null;
	private static int aE = 0;
	private static String bh = null;
	private static String bF = null;
	private static String bt = "";
	private static Boolean n = Boolean.valueOf(false);
	private static String ae = "0";
	private static String bG = null;
	private static String bH = null;
	private static String bI = "";
	private static Boolean o = Boolean.valueOf(false);
	private static boolean v = false;
	/**
	 * bJ holds the IMSI and bK the deviceId value; both start empty, so their readers return the
	 * fallback until they are set.
	 */
	private static String bJ = "";
	private static String bK = "";
	private static Boolean p = Boolean.valueOf(false);
}
