/*
 * Models an address both as region names (prov, city, area, town) and as numeric region ids, and
 * converts between the two through AddressManager. transferAddress fills the ids from the names:
 * it matches the province against the active province list, then looks up city, area and town,
 * each scoped by the ids already found. getShowAddressFromDB goes the other way and rebuilds a
 * display string from the ids. getShowAddress instead joins the stored names directly.
 * AddressComparator puts default addresses first.
 */
package com.pritavel.pet.model;

import android.text.TextUtils;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.address.AddressManager;
import com.pritavel.pet.address.ProvinceDao;
import com.pritavel.pet.address.Region;
import com.pritavel.pet.utils.CodecUtil;

import java.util.Comparator;
import java.util.List;

public class MYAddress extends MYData {
    private static final long serialVersionUID = -4600683470930153061L;

    public String name;

    public String area;

    public String town;

    public String city;

    public String address;

    public String prov;

    public String mobile;

    public String id_number;

    public Integer is_default;

    public Integer prov_id;

    public Integer city_id;

    public Integer area_id;

    public Integer town_id;

    public String getPhone() {
        // Never returns null: a null or empty mobile gives an empty string.
        return !TextUtils.isEmpty(mobile) ? mobile : "";
    }

    /**
     * Joins province, city, area, town and street in that order with no separators, skipping null
     * or empty parts; if every part is empty the result is an empty string.
     */
    public String getShowAddress() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(prov)) {
            sb.append(prov);
        }
        if (!TextUtils.isEmpty(city)) {
            sb.append(city);
        }
        if (!TextUtils.isEmpty(area)) {
            sb.append(area);
        }
        if (!TextUtils.isEmpty(town)) {
            sb.append(town);
        }
        if (!TextUtils.isEmpty(address)) {
            sb.append(address);
        }
        return sb.toString();
    }

    public boolean isDefaultAddress() {
        // A null flag counts as not default; only the value 1 counts as default.
        if (is_default != null && is_default == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolves all four ids from the name fields. Each lookup takes the ids resolved before it, so
     * the order province, city, area, town must be kept.
     */
    public void transferAddress() {
        AddressManager addressManager = AddressManager.getInstance(MyApplication.getInstance());
        if (addressManager != null) {
            ProvinceDao provinceDao = addressManager.provinceDao;
            String longaddress = prov;
            Region location = new Region();
            List<Region> locationList = provinceDao.listActive();

            // Province matching is by containment, so prov only has to contain a region's name;
            // for example, "X Province" matches a region named "X". The first match in list order
            // wins, and if none matches, location stays the new Region created above.
            for (int i = 0; i < locationList.size(); i++) {
                if (longaddress!=null && longaddress.contains(locationList.get(i).name)) {
                    location = locationList.get(i);
                    new StringBuilder("long address:").append(longaddress).append("===short address:").append(locationList.get(i).name);                    break;
                }
            }    
            // City is searched by name within the matched province id, which is passed as a
            // string; area and town add the city and area ids in the same way.
            Region cityLocation = addressManager.cityDao.findByName(city, location.id + "");
            Region areaLocation = addressManager.areaDao.findByName(area, location.id + "", cityLocation.id + "");
            Region townLocation = addressManager.townDao.findByName(town, location.id + "", cityLocation.id + "", areaLocation.id + "");
            // The ids are assigned only after all four lookups have returned.
            prov_id = location.id;
            city_id = cityLocation.id;
            area_id = areaLocation.id;
            town_id = townLocation.id;
        }
    }

    /**
     * Returns mobile passed through CodecUtil.decodeBase64, so it applies when mobile holds Base64
     * text.
     */
    public String getPhoneBase64() {
        return CodecUtil.decodeBase64(mobile);
    }

    /**
     * Same decoding as getPhoneBase64, applied to id_number.
     */
    public String getIdCardBase64() {
        return CodecUtil.decodeBase64(id_number);
    }

    /**
     * Builds the display string from the numeric ids through AddressManager name lookups; a null
     * id contributes an empty string.
     */
    public String getShowAddressFromDB() {
		AddressManager addressManager = AddressManager.getInstance(MyApplication.getInstance());
		String cityName = "";
		String areaName = "";
		String townName = "";
		String provName = "";
		if (prov_id != null) {
			provName = addressManager.getProvinceName(prov_id);
		}
		if (city_id != null) {
			cityName = addressManager.getCityName(city_id);
		}
		if (area_id != null) {
			areaName = addressManager.getAreaName(area_id);
		}
		if (town_id != null) {
			townName = addressManager.getTownName(town_id);
		}
		// The street address is appended as it is, so by Java string concatenation a null address
		// appends the text "null".
		return provName + cityName + areaName + townName + address;
	}

    /**
     * Sorts default addresses (is_default 1) before others; both is_default values must be
     * non-null because they are unboxed for the subtraction.
     */
    public static class AddressComparator implements Comparator<MYAddress> {
        @Override
        public int compare(MYAddress a, MYAddress b) {
            // The difference is negated so a higher flag sorts first: a=1, b=0 gives n=1 and
            // returns -1, so a comes first; equal flags return 0.
            int n = a.is_default - b.is_default;
            return n != 0 ? -n : 0;
        }
    }
}
