/*
 * Gives SQL access to a region database that ships in the app's raw resources and is copied into
 * the app's private files directory. Building the singleton replaces any existing copy with the
 * bundled one, then deletes a folder in external storage if it exists. Each query reopens the
 * file, copying the bundled data again if the file is gone, and keeps the handle in a field. The
 * DAO classes run a query, read the cursor, then call close() to release that handle.
 */
package com.pritavel.pet.address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.pritavel.pet.R;
import com.pritavel.pet.utils.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AddressDatabase {
    private static AddressDatabase instance;
    private Context context;
    private SQLiteDatabase database;
    private final String databaseName = "address.db";

    private AddressDatabase(Context context) {
        this.context = context;
        refreshDatabase();
        File folder = new File(Environment.getExternalStorageDirectory(), "/miy");
        if (folder.exists()) {
            FileUtil.deleteRecursively(folder);
        }
    }

    /**
     * The first caller's Context is kept for the life of the process; contexts passed later are
     * ignored.
     */
    public static AddressDatabase getInstance(Context context) {
        if (instance == null)
            instance = new AddressDatabase(context);
        return instance;
    }

    /**
     * Returns null instead of throwing when copying or opening fails; the error is only printed.
     */
    private SQLiteDatabase openDatabase() {
        SQLiteDatabase database = null;
        try {
            File file = context.getFileStreamPath(databaseName);
            if (!file.exists()) {
                copyBundledDatabase(file);
            }
            database = SQLiteDatabase.openOrCreateDatabase(file.getAbsolutePath(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return database;
    }

    /** Writes the database bundled in the raw resources to file; both streams close on an error too. */
    private void copyBundledDatabase(File file) throws IOException {
        InputStream is = context.getResources().openRawResource(R.raw.miy);
        FileOutputStream fos = new FileOutputStream(file);
        try {
            // Copies in 10 KB chunks until read returns 0 or -1 at the end of the stream.
            byte[] buffer = new byte[10240];
            int count = 0;
            while ((count = is.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
        } finally {
            fos.close();
            is.close();
        }
    }

    // Replaces the database file with the copy bundled in the raw resources
    private void refreshDatabase() {
        try {
            File file = context.getFileStreamPath(databaseName);
            if (file != null && file.exists()) {
                file.delete();
            }
            // True right after a successful delete; if the delete failed, the old file stays and
            // is not overwritten.
            if (!file.exists()) {
                copyBundledDatabase(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when the database cannot be opened, so a caller has to check before reading.
     */
    public final Cursor query(String sql, String[] selectionArgs) {
        database = this.openDatabase();
        if (database != null) {
            return database.rawQuery(sql, selectionArgs);
        }
        return null;
    }

    public final void close() {
        if (database != null && database.isOpen()) {
            database.close();
        }
    }
}
