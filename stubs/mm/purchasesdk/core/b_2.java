// Stand-in for a billing SDK type: mm.purchasesdk.core.l.d only stores and returns it.
package mm.purchasesdk.core;

public interface b_2 {
}
