/*
 * Hosts the native boxing game's screen. It loads the native library and gives the game a
 * vibration bridge through a static field. While resumed, it polls the game once a second to show
 * or hide the ad banner. Back presses go to the game instead of closing the activity.
 */
package cn.allerix.boxing;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class BaseProjectActivity extends Activity {

	static {
		System.loadLibrary("boxing");
	}

	// 原生游戏通过这个字段调用震动
	public static VibraTeSample vibraTeSample;
	private Handler handler = new Handler(Looper.getMainLooper());

	// 每秒按游戏的要求显示或隐藏广告条
	private Runnable adTask = new Runnable() {
		public void run() {
			findViewById(R.id.adview).setVisibility(AdIsView.getIsView() ? View.VISIBLE : View.GONE);
			// Re-posting itself keeps the poll running until onPause removes it. Without the
			// removal, the poll would go on in the background.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		vibraTeSample = new VibraTeSample();
		vibraTeSample.onCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(adTask);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(adTask);
	}

	@Override
	public void onBackPressed() {
		// Super is not called, so the activity stays open and the game decides what Back means.
		OnBackPressSample.setIsBackPress(true);
	}
}
