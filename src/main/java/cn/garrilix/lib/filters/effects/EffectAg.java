/*
 * Declares a concrete EffectGroupBase subclass with no members of its own.
 */
package cn.garrilix.lib.filters.effects;

public class EffectAg extends EffectGroupBase {
}
