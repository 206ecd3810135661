/*
 * Abstract EffectBase subclass that adds no members of its own.
 */
package cn.garrilix.lib.filters.effects;

public abstract class EffectGroupBase extends EffectBase {
}
