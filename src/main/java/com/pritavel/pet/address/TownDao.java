/*
 * Queries the province_city_area_town table through the shared AddressDatabase: a town by name
 * within its province, city and area, the towns of an area in id order, or a town's name by id.
 * Each method runs a single query and copies id and name out of the cursor. In finally it closes
 * both the cursor and the shared handle, when a cursor was obtained. Any exception is printed, and
 * the caller gets the default result.
 */
package com.pritavel.pet.address;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class TownDao {
    private AddressDatabase database;
    private List<String> cachedNames = new ArrayList<>();
    private List<Object[]> pendingArgs = new ArrayList<>();
    private String insertSql = "INSERT INTO province_city_area_town(id,name,status,prov_id,city_id,area_id) values(?,?,?,?,?,?)";
    private String deleteSql = "DELETE FROM province_city_area_town where ty_id >?";
    private String queryByIdSql = "SELECT * FROM province_city_area_town where id =?";
    /**
     * Four parameters are bound in the order name, prov_id, city_id, area_id, matching the args
     * array built in findByName.
     */
    private String queryByNameSql = "SELECT * FROM province_city_area_town where name=? and prov_id=? and city_id=? and area_id=? ;";
    private String queryByAreaSql = "SELECT * FROM province_city_area_town where area_id =? ORDER BY id ";

    public TownDao(Context context) {
        database = AddressDatabase.getInstance(context);
    }

    private void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Returns a Region even when nothing matches, with id 0 and a null name. When several rows
     * match, only the first is read, because the loop exits after one pass.
     */
    public final Region findByName(String name, String provinceId, String cityId, String areaId) {
        Region region = new Region();
        String[] args = {name, provinceId, cityId, areaId};
        Cursor cursor = null;
        try {
            cursor = database.query(queryByNameSql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                region.id = cursor.getInt(cursor.getColumnIndex("id"));
                region.name = cursor.getString(cursor.getColumnIndex("name"));
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                closeDatabase();
            }
        }
        return region;
    }

    /**
     * Lists the towns whose area_id equals the given id. No match gives an empty list, and an
     * early failure gives a partial list.
     */
    public final List<Region> listByAreaId(String id) {
        List<Region> regions = new ArrayList<>();
        String[] args = {id};
        Cursor cursor = null;
        try {
            cursor = database.query(queryByAreaSql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Region region = new Region();
                region.id = cursor.getInt(cursor.getColumnIndex("id"));
                region.name = cursor.getString(cursor.getColumnIndex("name"));
                regions.add(region);
                cursor.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                closeDatabase();
            }
        }
        return regions;
    }

    public final String getNameById(String id) {
        String[] args = {id};
        String name = "";
        Cursor cursor = null;
        try {
            cursor = database.query(queryByIdSql, args);
            if (cursor != null) {
                cursor.moveToFirst();
                // getCount must be exactly 1; for example, two rows sharing an id return the empty
                // string rather than either name.
                if (cursor.getCount() == 1) {
                    name = cursor.getString(cursor.getColumnIndex("name"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                closeDatabase();
            }
        }
        return name;
    }
}
