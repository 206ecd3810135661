/*
 * Mutable holder of a public int input value and a public int output value.
 */
package cn.garrilix.lib.filters;

public final class CurvePoint {
    public int inputValue;
    public int outputValue;
}
