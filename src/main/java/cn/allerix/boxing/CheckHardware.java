/*
 * Launch screen that checks the GPU before the game runs. It starts the update service and brings
 * up an OpenGL ES 2.0 surface whose renderer reads the hardware limits. The result is decided on
 * the main thread through mHandler. After five seconds the timer runs MyTask.
 */
package cn.allerix.boxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.util.Timer;

public class CheckHardware extends Activity {

	public static boolean isGLThreadStarted = false;
	private myRenderer renderer;
	private Timer timer = new Timer();

	public Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// 0: 渲染线程读到了硬件参数; 其它: 渲染线程没有启动
			if (msg.what == 0 && renderer.arrnMaxVertexAttribs[0] >= 8
					&& renderer.arrnMaxVertexUniformVectors[0] >= 128) {
				startActivity(new Intent(CheckHardware.this, BaseProjectActivity.class));
			} else {
				Toast.makeText(CheckHardware.this, "您的手机硬件不支持此游戏", Toast.LENGTH_LONG).show();
			}
			// Both branches cancel the pending timer task and close this screen. A decided check
			// therefore is never followed by a second message.
			timer.cancel();
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startService(new Intent(this, CheckUpdate.class));
		DemoGLSurfaceView view = new DemoGLSurfaceView(this);
		view.setEGLContextClientVersion(2);
		renderer = new myRenderer(this);
		view.setRenderer(renderer);
		setContentView(view);
		timer.schedule(new MyTask(this), 5000);
	}

	/**
	 * Sends message 1, which leads to the refusal toast, only while the GL thread has not set
	 * isGLThreadStarted.
	 */
	public void detect() {
		if (!isGLThreadStarted) {
			mHandler.sendEmptyMessage(1);
		}
	}
}
