/*
 * EffectBase subclass whose only member is a public static tag string.
 */
package cn.garrilix.lib.filters.effects;

public class EffectAn extends EffectBase {
    static public String originalTag = "rsoriginal";

}
