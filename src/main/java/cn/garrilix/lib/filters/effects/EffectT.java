/*
 * Declares a concrete EffectBase subclass with no members of its own.
 */
package cn.garrilix.lib.filters.effects;

public class EffectT extends EffectBase {
}
