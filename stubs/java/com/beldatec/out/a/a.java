// Stands in for the floating-window library's flag constants (com.beldatec.out.a.a, not served
// here): bits that a window type returns from StandOutWindow.b().
package com.beldatec.out.a;

public final class a {
	/** Moves the window by dragging its title bar. */
	public static final int h = 1;
	/** Resizes the window from its bottom-right corner, no smaller than the minimum size. */
	public static final int d = 1 << 1;
	/** Calls StandOutWindow.a(window, focus) when a touch gives or takes the focus. */
	public static final int m = 1 << 2;
	/** Hands the focused window's key events to StandOutWindow.a(KeyEvent). */
	public static final int k = 1 << 3;
}
