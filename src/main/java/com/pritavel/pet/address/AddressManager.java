/*
 * Resolves region ids to names at four levels (province, city, area, town) and keeps each answer
 * in a map for that level, so a repeated id reads the database only once. The process-wide
 * instance creates one DAO per level, and all four share the AddressDatabase singleton. Unknown
 * ids are cached too, as the empty string the DAO returns, so later changes to the database are
 * not seen for those ids.
 */
package com.pritavel.pet.address;

import android.content.Context;

import java.util.HashMap;

public class AddressManager {

    private static AddressManager instance;

    public ProvinceDao provinceDao;
    public CityDao cityDao;
    public AreaDao areaDao;
    public TownDao townDao;

    private HashMap<Integer, String> provinceCache = new HashMap<>();
    private HashMap<Integer, String> cityCache = new HashMap<>();
    private HashMap<Integer, String> areaCache = new HashMap<>();
    private HashMap<Integer, String> townCache = new HashMap<>();

    private AddressManager(Context context) {
        provinceDao = new ProvinceDao(context);
        cityDao = new CityDao(context);
        areaDao = new AreaDao(context);
        townDao = new TownDao(context);
    }

    /**
     * Double-checked creation under the class lock; the Context of the first call is the one kept.
     */
    public static AddressManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AddressManager.class) {
                if (instance == null) {
                    instance = new AddressManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null id throws NullPointerException at toString, because containsKey(null) is false on
     * these maps. The other three levels use the same lookup pattern.
     */
    public final String getProvinceName(Integer id) {
        String province;
        if (provinceCache.containsKey(id)) {
            province = provinceCache.get(id);
        } else {
            province = provinceDao.getNameById(id.toString());
            provinceCache.put(id, province);
        }
        return province;
    }

    public final String getCityName(Integer id) {
        String city;
        if (cityCache.containsKey(id)) {
            city = cityCache.get(id);
        } else {
            city = cityDao.getNameById(id.toString());
            cityCache.put(id, city);
        }
        return city;
    }

    public final String getAreaName(Integer id) {
        String area;
        if (areaCache.containsKey(id)) {
            area = areaCache.get(id);
        } else {
            area = areaDao.getNameById(id.toString());
            areaCache.put(id, area);
        }
        return area;
    }

    public final String getTownName(Integer id) {
        String town;
        if (townCache.containsKey(id)) {
            town = townCache.get(id);
        } else {
            town = townDao.getNameById(id.toString());
            townCache.put(id, town);
        }
        return town;
    }
}
