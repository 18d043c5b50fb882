/*
 * A GL renderer that only probes the device. On surface creation it sets CheckHardware's started
 * flag and reads the vertex attribute and uniform-vector limits and the vendor, version and
 * renderer strings into public fields. It logs them, then posts message 0 to CheckHardware's
 * handler so that the values can be read on that side. Drawing and resizing do nothing.
 */
package cn.allerix.boxing;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Message;
import android.util.Log;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class myRenderer implements GLSurfaceView.Renderer{
	public CheckHardware checkHardware;
	/**
	 * One-element arrays because glGetIntegerv writes its result into an array at offset 0.
	 */
	public int[] arrnMaxVertexAttribs = new int[1];
	public int[] arrnMaxVertexUniformVectors = new int[1];
	public String strVendor;
    public String strVersion;
    public String strRenderer;
    
	public myRenderer(CheckHardware ch){
		checkHardware = ch;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		
	}


	public void onSurfaceChanged(GL10 gl, int width, int height) {
		
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		CheckHardware.isGLThreadStarted=true;
		
		
	  	GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_ATTRIBS, arrnMaxVertexAttribs, 0);
	  	GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, arrnMaxVertexUniformVectors, 0);
	  	strVendor = gl.glGetString(GL10.GL_VENDOR);
	    strVersion = gl.glGetString(GL10.GL_VERSION);
	    strRenderer = gl.glGetString(GL10.GL_RENDERER);
	    Log.e("GL10.GL_VENDOR",gl.glGetString(GL10.GL_VENDOR));
	    Log.e("GLES20.GL_MAX_VERTEX_ATTRIBS", Integer.toString(arrnMaxVertexAttribs[0]));
	    Log.e("GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS", Integer.toString(arrnMaxVertexUniformVectors[0]));
	    Log.e("GL10.GL_VERSION",gl.glGetString(GL10.GL_VERSION));
	    Log.e("GL10.GL_RENDERER", gl.glGetString(GL10.GL_RENDERER));
	    
	    // Sent last so every field above is filled before the handler receives the message.
	    Message m = checkHardware.mHandler.obtainMessage(0);
		checkHardware.mHandler.sendMessage(m);
	    
	}

}
