/*
 * Preset whose only setup is pointing the inherited curvePath at curves/jade.dat.
 */
package cn.garrilix.lib.filters.presets2;

public class JadeFilter extends CurveFilter {
	public JadeFilter() {
		this.curvePath = "curves/jade.dat";
	}
}
