/*
 * Checks the region lookup on its database by walking province, city, area and town through the
 * four DAOs, each level listed by its parent's id. Then checks that an address built from region
 * names resolves its area and town ids, joins its full text and decodes its Base64 phone.
 */
package com.pritavel.pet.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritavel.pet.MyApplication;
import com.pritavel.pet.model.MYAddress;
import com.pritavel.pet.utils.CodecUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerTest {

    @Test
    public void regionDatabaseListsProvincesThenCitiesAreasAndTowns() {
        AddressManager regions = AddressManager.getInstance(MyApplication.getInstance());

        List<Region> provinces = regions.provinceDao.listActive();
        assertFalse(provinces.isEmpty());
        Region guangdong = find(provinces, "广东省");
        // Each level is listed by its parent's numeric id, passed as a string.
        List<Region> cities = regions.cityDao.listByProvinceId(String.valueOf(guangdong.id));
        Region shenzhen = find(cities, "深圳市");
        List<Region> areas = regions.areaDao.listByCityId(String.valueOf(shenzhen.id));
        Region nanshan = find(areas, "南山区");
        List<Region> towns = regions.townDao.listByAreaId(String.valueOf(nanshan.id));
        assertFalse(towns.isEmpty());
        for (Region town : towns) {
            // A town's id begins with its area's digits, as 3020202 does with 30202 below.
            assertTrue(town.name, String.valueOf(town.id).startsWith(String.valueOf(nanshan.id)));
        }
        assertEquals("深圳市", regions.getCityName(shenzhen.id));
        assertEquals(towns.get(0).name, regions.getTownName(towns.get(0).id));
    }

    @Test
    public void addressResolvesItsRegionNamesAndDecodesItsPhone() {
        MYAddress address = new MYAddress();
        address.prov = "广东省";
        address.city = "深圳市";
        address.area = "南山区";
        address.town = "粤海街道";
        address.address = "科技园1号";
        // The phone is stored Base64-encoded, and getPhoneBase64 hands back the plain number.
        address.mobile = CodecUtil.encodeBase64("13800138000");

        address.transferAddress();

        // transferAddress turns the names set above into ids: area 30202 and town 3020202 under
        // it.
        assertEquals(Integer.valueOf(30202), address.area_id);
        assertEquals(Integer.valueOf(3020202), address.town_id);
        assertEquals("广东省深圳市南山区粤海街道科技园1号", address.getShowAddressFromDB());
        assertEquals("13800138000", address.getPhoneBase64());
    }

    private static Region find(List<Region> regions, String name) {
        for (Region region : regions) {
            if (region.name.equals(name)) {
                return region;
            }
        }
        // Failing with the name and the list's size tells an empty level apart from an absent
        // name.
        throw new AssertionError(name + " not in " + regions.size() + " regions");
    }
}
