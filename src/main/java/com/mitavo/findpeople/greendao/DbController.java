package com.mitavo.findpeople.greendao;

import android.content.Context;

import com.greendao.gen.DaoMaster;
import com.greendao.gen.UserDaoEntityDao;
import com.mitavo.findpeople.mvp.entity.UserDaoEntity;

public class DbController {
    private static DbController mDbController;
    private UserDaoEntityDao userDaoEntityDao;

    private DbController(Context context) {
        DBHelper helper = new DBHelper(context.getApplicationContext());
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDb());
        userDaoEntityDao = daoMaster.newSession().getUserDaoEntityDao();
    }

    public static DbController getInstance(Context context) {
        if (mDbController == null) {
            synchronized (DbController.class) {
                if (mDbController == null) {
                    mDbController = new DbController(context);
                }
            }
        }
        return mDbController;
    }

    /**
     * A row with the same phone is replaced.
     */
    public void insertOrReplace(UserDaoEntity userDaoEntity) {
        userDaoEntityDao.insertOrReplace(userDaoEntity);
    }

    /**
     * The row stored for this phone, or null when there is none.
     */
    public UserDaoEntity searchByWhere(String phone) {
        if (phone == null) {
            return null;
        }
        return userDaoEntityDao.queryBuilder()
                .where(UserDaoEntityDao.Properties.Phone.eq(phone)).unique();
    }

    /**
     * Writes the entity over the row stored for this phone, keeping that row's id and phone.
     */
    public void update(UserDaoEntity userDaoEntity, String phone) {
        UserDaoEntity old = searchByWhere(phone);
        if (old != null) {
            userDaoEntity.setId(old.getId());
            userDaoEntity.setPhone(old.getPhone());
            userDaoEntityDao.update(userDaoEntity);
        }
    }
}
