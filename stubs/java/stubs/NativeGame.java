/*
 * Stand-in for the game's native library (libboxing), which is not in this repository: Robolectric shadows of the
 * three native bridges, answering from and recording into flags that tests set and read.
 */
package stubs;

import cn.allerix.boxing.AdIsView;
import cn.allerix.boxing.OnBackPressSample;
import cn.allerix.boxing.VibraTeSample;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class NativeGame {
	public static boolean isView, isBackPress, isVibrate;

	@Implements(AdIsView.class)
	public static class Ad {
		@Implementation
		protected static boolean getIsView() {
			return isView;
		}
	}

	@Implements(OnBackPressSample.class)
	public static class BackPress {
		@Implementation
		protected static void setIsBackPress(boolean value) {
			isBackPress = value;
		}
	}

	@Implements(VibraTeSample.class)
	public static class Vibration {
		@Implementation
		protected boolean getIsVibrate() {
			return isVibrate;
		}
	}
}
