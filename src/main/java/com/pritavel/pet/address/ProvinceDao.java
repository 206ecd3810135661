/*
 * Reads the province table through the shared AddressDatabase: a province's name by id, and the
 * list of active provinces in id order. As in the other DAOs, each call closes its cursor and the
 * shared database handle in finally and turns failures into an empty result.
 */
package com.pritavel.pet.address;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class ProvinceDao {
    private AddressDatabase database;
    private List<String> cachedNames = new ArrayList<>();
    private List<Object[]> pendingArgs = new ArrayList<>();
    private String insertSql = "INSERT INTO province(id,name,status) values(?,?,?)";
    private String deleteSql = "DELETE FROM province where ty_id >?";
    /**
     * Active means status is 1 and ty_id is above the bound value; listActive binds 0.
     */
    private String queryActiveSql = "SELECT * FROM province where ty_id >? and status=1 ORDER BY id ";
    private String queryByIdSql = "SELECT * FROM province where id =?";

    public ProvinceDao(Context context) {
        database = AddressDatabase.getInstance(context);
    }

    private void closeDatabase() {
        if (database != null) {
            database.close();
        }
    }

    public final String getNameById(String id) {
        String[] args = {id};
        String name = "";
        Cursor cursor = null;
        try {
            cursor = database.query(queryByIdSql, args);
            if (cursor != null) {
                cursor.moveToFirst();
                // Only a single matching row yields a name; no row, or duplicate ids, gives the
                // empty string.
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

    public final List<Region> listActive() {
        List<Region> regions = new ArrayList<>();
        // With 0 bound, rows whose ty_id is 0, below 0 or null are left out.
        String[] args = {"0"};
        Cursor cursor = null;
        try {
            cursor = database.query(queryActiveSql, args);
            cursor.moveToFirst();
            // Each row becomes a new Region in id order; if a failure occurs partway, the rows
            // already added are kept.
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
}
