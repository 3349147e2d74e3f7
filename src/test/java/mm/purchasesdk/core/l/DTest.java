/*
 * Tests the expected results of d's static helpers: ids falling back to 10086, a cut-down MD5
 * digest, service URLs that depend on an active network, and as's UI sizes worked out from the
 * display.
 */
package mm.purchasesdk.core.l;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import mm.purchasesdk.core.ui.as;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DTest {
	@Test
	public void idsFallBackTo10086() {
		// An empty value for R and null for S are both expected to lead W and X to the default
		// "10086".
		d.R("");
		d.S(null);
		assertEquals("10086", d.W());
		assertEquals("10086", d.X());
		d.R("460001234567890");
		assertEquals("460001234567890", d.W());
		// The expected ac value is the first five digits of 460001234567890.
		assertEquals("46000", d.ac());
	}

	/**
	 * The 32 hex digits are cut to characters 8 through 23, here 3cd24fb0d6963f7d, then
	 * upper-cased.
	 */
	@Test
	public void md5HelperGivesTheMiddleSixteenHexDigitsInUpperCase() {
		// MD5("abc") = 900150983cd24fb0d6963f7d28e17f72
		assertEquals("3CD24FB0D6963F7D", d.e("abc"));
	}

	@Test
	public void serviceUrlsNeedANetwork() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("http://ospd.mmarket.com:80/trust", d.m(context));
		assertEquals("http://ospd.mmarket.com:80/trusted3", d.r(context));
		// Robolectric starts with an active network, so the fixed URLs come back first; with none,
		// m is expected to give null and p an empty string.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertNull(d.m(context));
		assertEquals("", d.p(context));
	}

	@Test
	public void sizesTheUiFromThePortraitDisplay() {
		d.h(RuntimeEnvironment.getApplication());
		// For example, aF 720 gives am (int) 14.4 = 14 and ak 720 - 28 = 692.
		assertEquals((int) (d.aF * 0.02), as.am);
		assertEquals(d.aF - 2 * as.am, as.ak);
		// For example, aG 1280 gives d_3 1.6, au (int) 537.6 = 537 and ax 16.
		assertEquals(d.aG / 800.0F, as.d_3, 0.0001F);
		assertEquals((int) (42.0F * d.aG / 100.0F), as.au);
		assertEquals((int) (d.aG * 100 / 800 * 10 / 100.0F), as.ax);
	}
}
