/*
 * Maps effect names, all starting with "rs", to FilterParams subclasses from the effects package,
 * filled once by the constructor. The keys use several prefixes ("rs", "rsc", "rscl"), so a caller
 * must pass the full key as written; HashMap matching is exact and case-sensitive, and an unknown
 * name returns null. Each key is put only once, so no entry overwrites another, but one class may
 * sit under more than one key.
 */
package cn.garrilix.lib.filters;

import cn.garrilix.lib.filters.effects.EffectA;
import cn.garrilix.lib.filters.effects.EffectP;
import cn.garrilix.lib.filters.effects.EffectK;
import cn.garrilix.lib.filters.effects.EffectQ;
import cn.garrilix.lib.filters.effects.EffectI;
import cn.garrilix.lib.filters.effects.EffectJ;
import cn.garrilix.lib.filters.effects.EffectL;
import cn.garrilix.lib.filters.effects.EffectD;
import cn.garrilix.lib.filters.effects.EffectAi;
import cn.garrilix.lib.filters.effects.EffectAd;
import cn.garrilix.lib.filters.effects.EffectAe;
import cn.garrilix.lib.filters.effects.EffectAq;
import cn.garrilix.lib.filters.effects.EffectAo;
import cn.garrilix.lib.filters.effects.EffectAn;
import cn.garrilix.lib.filters.effects.EffectAr;
import cn.garrilix.lib.filters.effects.EffectAk;
import cn.garrilix.lib.filters.effects.EffectAm;
import cn.garrilix.lib.filters.effects.EffectAg;
import cn.garrilix.lib.filters.effects.EffectE;
import cn.garrilix.lib.filters.effects.EffectAb;
import cn.garrilix.lib.filters.effects.EffectU2;
import cn.garrilix.lib.filters.effects.EffectV;
import cn.garrilix.lib.filters.effects.EffectW;
import cn.garrilix.lib.filters.effects.EffectX;
import cn.garrilix.lib.filters.effects.EffectY;
import cn.garrilix.lib.filters.effects.EffectZ;
import cn.garrilix.lib.filters.effects.EffectF;
import cn.garrilix.lib.filters.effects.EffectN;
import cn.garrilix.lib.filters.effects.EffectH;
import cn.garrilix.lib.filters.effects.EffectS;
import cn.garrilix.lib.filters.effects.EffectAc;
import cn.garrilix.lib.filters.effects.EffectM;
import cn.garrilix.lib.filters.effects.EffectAf;
import cn.garrilix.lib.filters.effects.EffectG;
import cn.garrilix.lib.filters.effects.EffectAa;
import cn.garrilix.lib.filters.effects.EffectC;
import cn.garrilix.lib.filters.effects.EffectB;
import cn.garrilix.lib.filters.effects.EffectO;
import cn.garrilix.lib.filters.effects.EffectAj;
import cn.garrilix.lib.filters.effects.EffectR;
import cn.garrilix.lib.filters.effects.EffectT;
import cn.garrilix.lib.filters.effects.EffectAh;

import java.util.HashMap;

/**
 * Because the class is package-private and final, only code in this package can build the map.
 * Since it is a HashMap, whoever holds it can still add or remove entries after construction.
 */
final class RsFilterMap extends HashMap<String, Class<? extends FilterParams>>
{
    /**
     * The order of these puts has no effect on lookups or on iteration order, since HashMap keeps
     * no insertion order.
     */
    RsFilterMap()
    {
        // Apart from EffectJ, no class appears under two keys, so changing the class for a key
        // affects only that one effect name.
        put("rsoriginal", EffectAn.class);
        // rsrotate, rscounter and rsfliphorizontal use the short "rs" prefix, like rsoriginal
        // above, rather than "rscl".
        put("rsrotate", EffectAk.class);
        put("rscounter", EffectAq.class);
        put("rsansel", EffectA.class);
        put("rsfliphorizontal", EffectAr.class);
        put("rscllomo", EffectB.class);
        put("rscliunian", EffectC.class);
        put("rscxuancai", EffectD.class);
        put("rscdiana", EffectE.class);
        put("rsclfugu", EffectF.class);
        put("rschuiyi", EffectG.class);
        put("rsclg3", EffectH.class);
        put("rsclsutro", EffectI.class);
        put("rsclvivid", EffectJ.class);
        put("rsclrise", EffectK.class);
        put("rsclwalden", EffectL.class);
        put("rsclhefe", EffectM.class);
        put("rsclfuguscenery", EffectN.class);
        put("rscllomoscenery", EffectO.class);
        put("rscqiuse", EffectP.class);
        put("rsclenhance", EffectQ.class);
        put("rsclm3", EffectR.class);
        put("rsclgoldfinch", EffectS.class);
        put("rsclmeadow", EffectT.class);
        // The six food keys map in order onto EffectU2, EffectV, EffectW, EffectX, EffectY and
        // EffectZ, each a distinct class.
        put("rsclfood1", EffectU2.class);
        put("rsclfood2", EffectV.class);
        put("rsclfood3", EffectW.class);
        put("rsclfood4", EffectX.class);
        put("rsclfood5", EffectY.class);
        put("rsclfood6", EffectZ.class);
        put("rscljiuguan", EffectAa.class);
        put("rscldushi", EffectAb.class);
        put("rsclguangyin", EffectAc.class);
        put("rsclyazhi", EffectAd.class);
        put("rsclzaoan", EffectAe.class);
        // This key and "rsclvivid" both resolve to EffectJ, so the two names give the same
        // class; editing one entry leaves the other unchanged.
        put("rsclvividscenery", EffectJ.class);
        put("rsclheibai", EffectAf.class);
        put("rsclcaisefupian", EffectAg.class);
        put("rsclmidway", EffectAh.class);
        put("rsclyanli", EffectAi.class);
        put("rscllouguang", EffectAj.class);
        // The last two keys drop the "rscl" prefix used by most entries, so callers must ask for
        // "rsprogressive" and "rsdecolorization" exactly.
        put("rsprogressive", EffectAm.class);
        put("rsdecolorization", EffectAo.class);
    }
}
