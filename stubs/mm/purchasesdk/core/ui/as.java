// Stand-in for the billing SDK's UI size table: the static fields that
// mm.purchasesdk.core.l.d sizes from the display, and l(), which clears the layout sizes.
package mm.purchasesdk.core.ui;

public final class as {
	public static int ak, al, am, an, ao, at, au, av, aw, ax, e_3;
	public static float c, d_3, f_4, g, h, i, j;
	public static boolean f;

	public static void l() {
		ak = al = am = an = ao = au = 0;
		f = false;
	}
}
