/*
 * A GLSurfaceView subclass that only passes its Context to the base constructor.
 */
package cn.allerix.boxing;

import android.content.Context;
import android.opengl.GLSurfaceView;

class DemoGLSurfaceView extends GLSurfaceView{
	public DemoGLSurfaceView(Context context) {
		super(context);
	}
}
