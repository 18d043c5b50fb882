/*
 * Plays a vibration pattern once (repeat index -1), but only when native getIsVibrate returns
 * true. onCreate must run first to obtain the Vibrator.
 */
package cn.allerix.boxing;

import android.app.Activity;
import android.os.Vibrator;

public class VibraTeSample {

	private boolean m_isVibraTor;
	private Vibrator vib;
	
	public VibraTeSample(){
		m_isVibraTor=false;
	}
	
	public void onCreate(Activity activity){
		vib=(Vibrator) activity.getSystemService(Activity.VIBRATOR_SERVICE);
	}

	public void Vibrate(long[] pattern){
		if(getIsVibrate())
			vib.vibrate(pattern,-1);
	}
	public native boolean getIsVibrate();
}
