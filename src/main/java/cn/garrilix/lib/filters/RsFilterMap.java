package cn.garrilix.lib.filters;

import cn.garrilix.lib.filters.effects.AnselEffect;
import cn.garrilix.lib.filters.effects.QiuseEffect;
import cn.garrilix.lib.filters.effects.RiseEffect;
import cn.garrilix.lib.filters.effects.EnhanceEffect;
import cn.garrilix.lib.filters.effects.SutroEffect;
import cn.garrilix.lib.filters.effects.VividEffect;
import cn.garrilix.lib.filters.effects.WaldenEffect;
import cn.garrilix.lib.filters.effects.XuancaiEffect;
import cn.garrilix.lib.filters.effects.YanliEffect;
import cn.garrilix.lib.filters.effects.YazhiEffect;
import cn.garrilix.lib.filters.effects.ZaoanEffect;
import cn.garrilix.lib.filters.effects.CounterEffect;
import cn.garrilix.lib.filters.effects.DecolorizationEffect;
import cn.garrilix.lib.filters.effects.OriginalEffect;
import cn.garrilix.lib.filters.effects.FlipHorizontalEffect;
import cn.garrilix.lib.filters.effects.RotateEffect;
import cn.garrilix.lib.filters.effects.ProgressiveEffect;
import cn.garrilix.lib.filters.effects.CaiseFupianEffect;
import cn.garrilix.lib.filters.effects.DianaEffect;
import cn.garrilix.lib.filters.effects.DushiEffect;
import cn.garrilix.lib.filters.effects.Food1Effect;
import cn.garrilix.lib.filters.effects.Food2Effect;
import cn.garrilix.lib.filters.effects.Food3Effect;
import cn.garrilix.lib.filters.effects.Food4Effect;
import cn.garrilix.lib.filters.effects.Food5Effect;
import cn.garrilix.lib.filters.effects.Food6Effect;
import cn.garrilix.lib.filters.effects.FuguEffect;
import cn.garrilix.lib.filters.effects.FuguSceneryEffect;
import cn.garrilix.lib.filters.effects.G3Effect;
import cn.garrilix.lib.filters.effects.GoldfinchEffect;
import cn.garrilix.lib.filters.effects.GuangyinEffect;
import cn.garrilix.lib.filters.effects.HefeEffect;
import cn.garrilix.lib.filters.effects.HeibaiEffect;
import cn.garrilix.lib.filters.effects.HuiyiEffect;
import cn.garrilix.lib.filters.effects.JiuguanEffect;
import cn.garrilix.lib.filters.effects.LiunianEffect;
import cn.garrilix.lib.filters.effects.LomoEffect;
import cn.garrilix.lib.filters.effects.LomoSceneryEffect;
import cn.garrilix.lib.filters.effects.LouguangEffect;
import cn.garrilix.lib.filters.effects.M3Effect;
import cn.garrilix.lib.filters.effects.MeadowEffect;
import cn.garrilix.lib.filters.effects.MidwayEffect;

import java.util.HashMap;

/**
 * Maps an effect name to its FilterParams class. Every key starts with "rs", most with "rsc" or
 * "rscl", and callers must pass the full key, since HashMap matches the whole string.
 */
final class RsFilterMap extends HashMap<String, Class<? extends FilterParams>>
{
    /**
     * Iterating this map does not return the put order, because HashMap keeps no insertion order.
     */
    RsFilterMap()
    {
        // These first five keys carry only the "rs" prefix, unlike the colour effects that follow.
        put("rsoriginal", OriginalEffect.class);
        put("rsrotate", RotateEffect.class);
        put("rscounter", CounterEffect.class);
        put("rsansel", AnselEffect.class);
        put("rsfliphorizontal", FlipHorizontalEffect.class);
        put("rscllomo", LomoEffect.class);
        put("rscliunian", LiunianEffect.class);
        put("rscxuancai", XuancaiEffect.class);
        put("rscdiana", DianaEffect.class);
        put("rsclfugu", FuguEffect.class);
        put("rschuiyi", HuiyiEffect.class);
        put("rsclg3", G3Effect.class);
        put("rsclsutro", SutroEffect.class);
        put("rsclvivid", VividEffect.class);
        put("rsclrise", RiseEffect.class);
        put("rsclwalden", WaldenEffect.class);
        put("rsclhefe", HefeEffect.class);
        put("rsclfuguscenery", FuguSceneryEffect.class);
        put("rscllomoscenery", LomoSceneryEffect.class);
        put("rscqiuse", QiuseEffect.class);
        put("rsclenhance", EnhanceEffect.class);
        put("rsclm3", M3Effect.class);
        put("rsclgoldfinch", GoldfinchEffect.class);
        put("rsclmeadow", MeadowEffect.class);
        put("rsclfood1", Food1Effect.class);
        put("rsclfood2", Food2Effect.class);
        put("rsclfood3", Food3Effect.class);
        put("rsclfood4", Food4Effect.class);
        put("rsclfood5", Food5Effect.class);
        put("rsclfood6", Food6Effect.class);
        put("rscljiuguan", JiuguanEffect.class);
        put("rscldushi", DushiEffect.class);
        put("rsclguangyin", GuangyinEffect.class);
        put("rsclyazhi", YazhiEffect.class);
        put("rsclzaoan", ZaoanEffect.class);
        // This key and "rsclvivid" both resolve to VividEffect, so the two names give the same
        // class; editing one entry leaves the other unchanged.
        put("rsclvividscenery", VividEffect.class);
        put("rsclheibai", HeibaiEffect.class);
        put("rsclcaisefupian", CaiseFupianEffect.class);
        put("rsclmidway", MidwayEffect.class);
        put("rsclyanli", YanliEffect.class);
        put("rscllouguang", LouguangEffect.class);
        // The last two keys again carry only the "rs" prefix.
        put("rsprogressive", ProgressiveEffect.class);
        put("rsdecolorization", DecolorizationEffect.class);
    }
}
