/*
 * Stand-in for the phone's GPU: when present, GLSurfaceView.setRenderer brings the surface up at once (the renderer's
 * onSurfaceCreated, with a GL10 that answers a name), and GLES20.glGetIntegerv answers the limits set here.
 */
package stubs;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL10;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLSurfaceView;

@Implements(GLSurfaceView.class)
public class Gpu extends ShadowGLSurfaceView {
	public static boolean present = true;
	public static int maxVertexAttribs = 16, maxVertexUniformVectors = 256;

	@Implementation
	protected void setRenderer(GLSurfaceView.Renderer renderer) {
		if (present) {
			renderer.onSurfaceCreated((GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
					new Class<?>[] {GL10.class}, (proxy, method, args) -> "Stand-in GPU"), null);
		}
	}

	@Implements(GLES20.class)
	public static class Limits {
		@Implementation
		protected static void glGetIntegerv(int name, int[] params, int offset) {
			params[offset] = name == GLES20.GL_MAX_VERTEX_ATTRIBS ? maxVertexAttribs : maxVertexUniformVectors;
		}
	}
}
