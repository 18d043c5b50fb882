/*
 * Holds a static native hook that passes back-press state to native code.
 */
package cn.allerix.boxing;

public class OnBackPressSample {

	public OnBackPressSample() {

	}

	public static native void setIsBackPress(boolean isBackPress);
}
