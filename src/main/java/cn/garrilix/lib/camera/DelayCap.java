/*
 * Capture type whose only member is a three-level delay enum.
 */
package cn.garrilix.lib.camera;

/**
 * 倒计时拍照
 */
public final class DelayCap extends CapBase {

	/**
	 * 延时等级，影响延时时间
	 */
	public enum DelayLevel {
		SHORT,
		MIDDLE,
		LONG,
	}
}
