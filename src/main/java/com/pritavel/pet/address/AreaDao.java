/*
 * Reads rows of the province_city_area table through the shared AddressDatabase: one area by name
 * within a province and city, all areas of a city, or an area's name by id. Each method runs one
 * query, copies the columns it needs out of the cursor, then closes the cursor and the shared
 * database handle in finally. Failures are caught and printed, so callers get an empty Region,
 * list or string instead of an exception.
 */
package com.pritavel.pet.address;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class AreaDao {
    private AddressDatabase database;
    private List<String> cachedNames = new ArrayList<>();
    private List<Object[]> pendingArgs = new ArrayList<>();
    private String insertSql = "INSERT INTO province_city_area(id,name,status,prov_id,city_id) values(?,?,?,?,?)";
    private String deleteSql = "DELETE FROM province_city_area where ty_id >?";
    private String queryByIdSql = "SELECT * FROM province_city_area where id =?";
    private String queryByNameSql = "SELECT * FROM province_city_area where name=? and prov_id=? and city_id=?";
    private String queryByCitySql = "SELECT * FROM province_city_area where city_id =? ORDER BY id ";

    public AreaDao(Context context) {
        database = AddressDatabase.getInstance(context);
    }

    /**
     * Closes whichever handle the shared AddressDatabase opened last, normally the one this DAO's
     * own query just opened.
     */
    private void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Only the first matching row is read, because the loop breaks after one pass. With no match
     * the Region keeps id 0 and a null name. A null cursor throws at moveToFirst, and that
     * exception is caught below.
     */
    public final Region findByName(String name, String provinceId, String cityId) {
        Region region = new Region();
        String[] args = {name, provinceId, cityId};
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
     * Rows come back ordered by id; the list is empty when the city has no areas or the query
     * fails.
     */
    public final List<Region> listByCityId(String id) {
        List<Region> regions = new ArrayList<>();
        String[] args = {id};
        Cursor cursor = null;
        try {
            cursor = database.query(queryByCitySql, args);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Region province = new Region();
                province.id = cursor.getInt(cursor.getColumnIndex("id"));
                province.name = cursor.getString(cursor.getColumnIndex("name"));
                regions.add(province);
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
                // A name is returned only when exactly one row matches; zero rows or several rows
                // leave the empty string.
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
