/*
 * Abstract base with no members, extended by DelayCap and TouchCap.
 */
package cn.garrilix.lib.camera;

public abstract class CapBase {

}
