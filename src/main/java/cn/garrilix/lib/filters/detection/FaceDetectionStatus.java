/*
 * Face detection outcome with three values: UNKNOWN, POSITIVE, NEGTIVE.
 */
package cn.garrilix.lib.filters.detection;

public enum FaceDetectionStatus {
	UNKNOWN, POSITIVE, NEGTIVE
}
