/*
 * Capture type whose only member is a two-value tap-mode enum.
 */
package cn.garrilix.lib.camera;

/**
 * 触摸拍照
 */
public final class TouchCap extends CapBase {

	/**
	 * 拍照模式
	 */
	public enum TouchCapMode {
		MODE_SINGLETAP,
		MODE_DOUBLETAP
	}
}
