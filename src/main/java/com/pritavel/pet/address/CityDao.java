/*
 * Looks up cities in the province_city table through the shared AddressDatabase: a city by name
 * inside a province, a province's cities in id order, or a city's name by id. After each query the
 * cursor and the database handle are closed in finally, but only when a cursor was returned.
 * Exceptions are printed and swallowed, so the caller receives the default result.
 */
package com.pritavel.pet.address;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class CityDao {
    private AddressDatabase database;
    private List<String> cachedNames = new ArrayList<>();
    private List<Object[]> pendingArgs = new ArrayList<>();
    private String insertSql = "INSERT INTO province_city(id,name,status,prov_id) values(?,?,?,?)";
    private String deleteSql = "DELETE FROM province_city where ty_id >?";
    private String queryByIdSql = "SELECT * FROM province_city where id =?";
    private String queryByNameSql;
    private String queryByProvinceSql = "SELECT * FROM province_city where prov_id =? ORDER BY id ";

    public CityDao(Context context) {
        database = AddressDatabase.getInstance(context);
        // Parameters are bound in the order name, then province id, matching the args array in
        // findByName.
        queryByNameSql = "SELECT * FROM province_city where name=? and prov_id=?;";
    }

    private void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    /**
     * Reads only the first matching row; with no match the Region is left with id 0 and a null
     * name.
     */
    public final Region findByName(String name, String provinceId) {
        Region region = new Region();
        String[] args = {name, provinceId};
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
            // If query returned null, nothing is closed here; the NullPointerException from
            // moveToFirst has already been caught.
            if (cursor != null) {
                cursor.close();
                closeDatabase();
            }
        }
        return region;
    }

    /**
     * Gives an empty list when the province has no cities. If a read fails partway, the rows added
     * before the failure are still returned.
     */
    public final List<Region> listByProvinceId(String id) {
        List<Region> regions = new ArrayList<>();
        String[] args = {id};
        Cursor cursor = null;
        try {
            cursor = database.query(queryByProvinceSql, args);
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
                // Exactly one matching row is required; otherwise the empty string is returned,
                // and AddressManager then caches it.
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
