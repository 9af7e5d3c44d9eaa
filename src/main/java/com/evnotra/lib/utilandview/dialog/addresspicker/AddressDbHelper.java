/*
 * Read-only access to a SQLite address database that ships as a raw resource. openDatabase must
 * run first: it deletes city5.db, copies the resource to city6.db when that file is absent, and
 * opens city6.db read-only. The query methods then turn T_Province and T_City rows into
 * AddressBean lists. If the database could not be opened, the queries return empty lists instead
 * of failing, and closeDatabase releases it when done.
 */
package com.evnotra.lib.utilandview.dialog.addresspicker;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evnotra.lib.utilandview.RawIds;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class AddressDbHelper {

    private Context context;

    private SQLiteDatabase database;

    public AddressDbHelper(Context context) {
        this.context = context;
    }

    public void openDatabase() {
        // Deletes any city5.db left in the database directory; only city6.db is used from here on.
        File oldFile = context.getDatabasePath("city5.db");
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File file = context.getDatabasePath("city6.db");
        // The copy runs only when the file is missing, so an existing city6.db is reused as is and
        // is not refreshed from the resource.
        if (!file.exists()) {
            try {
                copyDatabaseFromRaw(file);
            } catch (IOException e) {
                e.printStackTrace();
                // A part-written copy is removed, so the next open copies it again.
                file.delete();
            }
        }
        // Checked again because a failed copy deletes the file; database then stays null and every
        // query returns an empty list.
        if (file.exists()) {
            this.database = SQLiteDatabase.openDatabase(context.getDatabasePath("city6.db")
                    .getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        }
    }

    /**
     * This copies the raw resource to the database path in 4096-byte chunks. If it throws partway,
     * openDatabase removes the partial file.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void copyDatabaseFromRaw(@NonNull File file) throws IOException {
        BufferedInputStream is = new BufferedInputStream(context.getResources().openRawResource(
                RawIds.address));
        file.createNewFile();
        BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(file));
        byte[] buffer = new byte[4096];
        int cnt;
        while ((cnt = is.read(buffer)) != -1) {
            os.write(buffer, 0, cnt);
        }
        os.flush();
        os.close();
        is.close();
    }

    public void closeDatabase() {
        // Does nothing when the database was never opened.
        if (database != null) database.close();
    }

    @NonNull
    public ArrayList<AddressBean> getProvinces(boolean skipGAT, boolean skipFori) {
        ArrayList<Integer> skipCodes = new ArrayList<>();
        // skipGAT excludes the three codes CODE_AOMEN, CODE_HONGKONG and CODE_TAIWAN; skipFori
        // adds CODE_FORI.
        if (skipGAT) {
            skipCodes.add(AddressBean.CODE_AOMEN);
            skipCodes.add(AddressBean.CODE_HONGKONG);
            skipCodes.add(AddressBean.CODE_TAIWAN);
        }
        if (skipFori) {
            skipCodes.add(AddressBean.CODE_FORI);
        }

        // The int codes are joined by commas, e.g. both flags give " WHERE Code NOT IN
        // (820000,810000,710000,900000)"; with neither flag the clause is empty and every province
        // row is returned.
        String whereClause = (!skipCodes.isEmpty() ? " WHERE Code NOT IN (" +
                TextUtils.join(",", skipCodes) + ")" : "");
        String sql = "SELECT * FROM T_Province" + whereClause;

        ArrayList<AddressBean> addressBeen = new ArrayList<>();
        if (null != database) {
            Cursor c = database.rawQuery(sql, null);
            while (c.moveToNext()) {
                // Columns are looked up by name: ID becomes the bean id, ProName the name and Code
                // the code.
                int _id = c.getInt(c.getColumnIndex("ID"));
                String name = c.getString(c.getColumnIndex("ProName"));
                int code = c.getInt(c.getColumnIndex("Code"));
                addressBeen.add(new AddressBean(_id, code, name));
            }
            c.close();
        }
        return addressBeen;
    }

    @NonNull
    public ArrayList<AddressBean> getCitiesByProvince(int provinceId) {
        ArrayList<AddressBean> addressBeen = new ArrayList<>();
        if (null != database) {
            // provinceId is the ID of a T_Province row; it is bound as a string parameter and
            // matched against ProID.
            Cursor c = database.rawQuery("select * from T_City where ProID=?", new String[]{""
                    + provinceId});
            while (c.moveToNext()) {
                int _id = c.getInt(c.getColumnIndex("ID"));
                String name = c.getString(c.getColumnIndex("CityName"));
                int code = c.getInt(c.getColumnIndex("Code"));
                addressBeen.add(new AddressBean(_id, code, name));
            }
            c.close();
        }
        return addressBeen;
    }
}
