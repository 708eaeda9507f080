/*
 * Opens the database named tanlu-db through the generated DevOpenHelper and changes what happens
 * when the schema version goes up. On upgrade it first creates any tables that are not there yet.
 * It then reads each table's real columns and compares them with the columns its DAO expects,
 * adding each one that is absent.
 */
package com.mitavo.findpeople.greendao;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.greendao.gen.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

import java.util.ArrayList;
import java.util.List;

public class DBHelper extends DaoMaster.DevOpenHelper{
    private static final String TAG = DBHelper.class.getSimpleName();
    private Context context;

    public DBHelper(Context context){
        super(context, "tanlu-db", null);
        this.context = context;
    }

    /**
     * Replaces the parent's drop-and-recreate, so existing tables and rows survive a version
     * change: missing tables are created and missing columns added.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrade from " + oldVersion + " to " + newVersion);
        // Passing true creates a table only if it does not exist yet, so tables that are already
        // there and their rows are left as they are.
        DaoMaster.createAllTables(db, true);
        for (AbstractDao<?, ?> dao : new DaoMaster(db).newSession().getAllDaos()) {
            Cursor cursor = db.rawQuery("PRAGMA table_info(\"" + dao.getTablename() + "\")", null);
            List<String> columns = new ArrayList<>();
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(1));
            }
            cursor.close();
            for (String column : dao.getAllColumns()) {
                if (!columns.contains(column)) {
                    // Added columns get no declared type or constraint, so rows already in the
                    // table hold NULL in them. Columns that the model dropped or retyped are not
                    // touched.
                    db.execSQL("ALTER TABLE \"" + dao.getTablename() + "\" ADD COLUMN \"" + column + "\"");
                }
            }
        }
    }
}
