/*
 * Checks that login state and the local database outlive a simulated restart. It also checks that
 * the user's own row, keyed by phone, is replaced or updated in place and never duplicated.
 * Finally, it checks that the helper's upgrade from 1 to 2 recreates a dropped table and keeps a
 * row written in a narrower table layout.
 */
package com.mitavo.findpeople;

import com.mitavo.findpeople.greendao.DBHelper;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.mvp.entity.UserDaoEntity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LocalStoreTest extends AppTest {
    @Test
    public void loginSurvivesRestartAndOwnRowStaysOnePerPhone() throws Exception {
        // The phone and id from this first login are kept so that the values read after resetApp
        // can be compared with them.
        String phone = login();
        String userId = PreferenceUUID.getInstence().getUserId();
        resetApp();
        assertTrue(PreferenceUUID.getInstence().isUserLogin());
        assertEquals(phone, PreferenceUUID.getInstence().getUserPhone());
        assertEquals(userId, PreferenceUUID.getInstence().getUserId());
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("tanlu-db").exists());

        DbController db = DbController.getInstance(RuntimeEnvironment.getApplication());
        // Login seeds the own row with this fixed nickname, so a lookup by phone finds it right
        // after the restart.
        assertEquals("我自己", db.searchByWhere(phone).getNickName());
        // Inserting a row with the same phone must replace the old one, so the next lookup returns
        // the new nickname.
        db.insertOrReplace(row(phone, "爸爸"));
        assertEquals("爸爸", db.searchByWhere(phone).getNickName());
        Long id = db.searchByWhere(phone).getId();
        // The row is found by the phone argument because the entity's phone is null here, and the
        // id check below shows that the same row was changed.
        db.update(row(null, "妈妈"), phone);
        UserDaoEntity updated = db.searchByWhere(phone);
        assertEquals(id, updated.getId());
        assertEquals("妈妈", updated.getNickName());
        // An unused phone gives null, not an empty entity.
        assertNull(db.searchByWhere(newPhone()));
    }

    @Test
    public void versionUpgradeAddsMissingTablesAndColumnsAndKeepsRows() {
        DBHelper helper = new DBHelper(RuntimeEnvironment.getApplication());
        Database db = helper.getWritableDb();
        // Dropping the table first makes the upgrade recreate it. The second drop swaps in a table
        // with only three columns, so the second upgrade must add the missing columns without
        // losing the row.
        db.execSQL("DROP TABLE USER_DAO_ENTITY");
        helper.onUpgrade(db, 1, 2);
        db.execSQL("DROP TABLE USER_DAO_ENTITY");
        db.execSQL("CREATE TABLE USER_DAO_ENTITY (_id INTEGER PRIMARY KEY, PHONE TEXT UNIQUE, NICK_NAME TEXT)");
        String phone = newPhone();
        db.execSQL("INSERT INTO USER_DAO_ENTITY (PHONE, NICK_NAME) VALUES (?, ?)", new Object[]{phone, "爸爸"});
        helper.onUpgrade(db, 1, 2);
        // The old row is read through DbController as a full entity after the upgrade.
        assertEquals("爸爸", DbController.getInstance(RuntimeEnvironment.getApplication()).searchByWhere(phone).getNickName());
    }

    private static UserDaoEntity row(String phone, String nickName) {
        UserDaoEntity entity = new UserDaoEntity();
        entity.setPhone(phone);
        entity.setNickName(nickName);
        return entity;
    }
}
