package com.mitavo.findpeople.greendao;

import android.content.Context;
import android.util.Log;

import com.greendao.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

public class DBHelper extends DaoMaster.DevOpenHelper{
    private static final String TAG = DBHelper.class.getSimpleName();
    private Context context;

    public DBHelper(Context context){
        // Fixed file name; renaming it opens a separate, empty database instead of the existing
        // one.
        super(context, "tanlu-db", null);
        this.context = context;
    }

    /**
     * Only logs, replacing the parent's drop-and-recreate, so existing tables and rows survive a
     * version change.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.w(TAG, "Upgrade from " + oldVersion + " to " + newVersion);
    }
}
