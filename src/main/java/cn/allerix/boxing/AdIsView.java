package cn.allerix.boxing;

/**
 * Calling getIsView throws UnsatisfiedLinkError unless its native library is loaded first.
 */
public class AdIsView {
    /**
     * Implemented in native code.
     */
    public native static boolean getIsView();


}
