// Stands in for the floating-window library's flag constants (not served here): bits that a
// window type returns from StandOutWindow.getFlags().
package com.beldatec.out.constants;

public final class StandOutFlags {
	/** Moves the window by dragging its title bar. */
	public static final int FLAG_TITLEBAR_MOVE_ENABLE = 1;
	/** Resizes the window from its bottom-right corner, no smaller than the minimum size. */
	public static final int FLAG_CORNER_RESIZE_ENABLE = 1 << 1;
	/** Calls StandOutWindow.onFocusChange(window, focus) when a touch gives or takes the focus. */
	public static final int FLAG_FOCUS_CALLBACK_ENABLE = 1 << 2;
	/** Hands the focused window's key events to StandOutWindow.onKeyEvent(KeyEvent). */
	public static final int FLAG_KEY_EVENTS_ENABLE = 1 << 3;
}
