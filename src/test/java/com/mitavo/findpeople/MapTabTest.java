/*
 * Tests the map tab end to end. Four other users are created, the last logged-in user cares for
 * each of them, and each gets a recorded position. A simulated GPS fix must then center the map
 * and be kept both in the local row and on the server. The info card, the popup list and the
 * trajectory link must follow the cared-for users. A second test checks that refused replies to a
 * presenter whose view is gone reach no view.
 */
package com.mitavo.findpeople;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.http.ServiceApi;
import com.mitavo.findpeople.mvp.contract.LocationContract;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.presenter.LocationPresenter;
import com.mitavo.findpeople.mvp.ui.activity.MainActivity;
import com.mitavo.findpeople.mvp.ui.activity.TrajectoryActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapTabTest extends AppTest {

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void fixIsRecordedAndCardPopupAndTrajectoryFollowTheCares() throws Exception {
        ServiceApi api = HttpAPI.getInstence().getServiceApi();
        String[] others = new String[4];
        String[] otherIds = new String[4];
        // Each login switches the current user, so every phone and id is saved right after its
        // login, and the login after the loop makes "me" current.
        for (int i = 0; i < 4; i++) {
            others[i] = login();
            otherIds[i] = PreferenceUUID.getInstence().getUserId();
        }
        String me = login();
        String myId = PreferenceUUID.getInstence().getUserId();
        for (int i = 0; i < 4; i++) {
            // Each care takes three steps: it is added, then agreed to using the id of the other
            // user's first notice, then given a position. blockingFirst keeps these calls strictly
            // in order.
            api.addCareFor(myId, others[i]).blockingFirst();
            api.agreeCareFor(String.valueOf(api.getNotice(others[i]).blockingFirst().getData().get(0).getId())).blockingFirst();
            api.recordPosition("116.3", otherIds[i], "39.8", "地址" + i, others[i]).blockingFirst();
        }

        Application app = RuntimeEnvironment.getApplication();
        // The location permission and the GPS provider are set up before the activity is built, so
        // it can receive the fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        PreferenceUUID.getInstence().changePrivacyState();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.91);
        fix.setLongitude(116.39);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).simulateLocation(fix);
        BaiduMap map = ((MapView) main.findViewById(R.id.location_mapview)).getMap();
        // The main looper runs one task at a time until the map has a center, so the loop stops as
        // soon as the fix is applied.
        while (map.getMapStatus().target == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(39.91, map.getMapStatus().target.latitude, 0);
        // the user pans away before the upload's reply arrives: the offline record keeps the fix
        map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(31.2, 121.5)).zoom(16).build()));
        waitForCalls();
        // The local row stores the coordinates as strings.
        assertEquals("39.91", DbController.getInstance(app).searchByWhere(me).getLatitude());
        assertEquals("116.39", DbController.getInstance(app).searchByWhere(me).getLongitude());
        PhoneQueryEntity.DataBean stored = api.phoneQuery(me, myId).blockingFirst().getData();
        assertEquals("39.91", stored.getLat());

        // The card first shows others[0], with the address recorded for index 0 and a timestamp in
        // the yyyy-MM-dd HH:mm:ss layout.
        waitUntil(() -> others[0].equals(text(main, R.id.lo_tv_phone)));
        assertEquals("地址0", text(main, R.id.lo_tv_address));
        assertTrue(text(main, R.id.lo_tv_time).matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        main.findViewById(R.id.lo_tv_see).performClick();
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView list = popup.findViewById(R.id.see_recycle);
        // The popup's adapter holds three items. The test waits until all three are laid out,
        // because clicking a child needs it to exist.
        assertEquals(3, list.getAdapter().getItemCount());
        waitUntil(() -> list.getChildCount() == 3);
        // Clicking child 2 switches the card to others[2] and the address recorded for index 2.
        list.getChildAt(2).performClick();
        assertEquals(others[2], text(main, R.id.lo_tv_phone));
        assertEquals("地址2", text(main, R.id.lo_tv_address));

        while (nextStarted(main) != null) ;
        main.findViewById(R.id.lo_tv_guiji).performClick();
        waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent trajectory = nextStarted(main);
        assertEquals(TrajectoryActivity.class.getName(), trajectory.getComponent().getClassName());
        // The trajectory intent carries the phone shown on the card, not the current user's phone.
        assertEquals(others[2], trajectory.getStringExtra("queryPhone"));
    }

    @Test
    public void refusedRepliesAfterTheTabIsGoneReachNoView() throws Exception {
        // Both presenter calls run inside the helper's action, so neither refused reply may reach
        // the view.
        LocationPresenter presenter = new LocationPresenter(goneView(LocationContract.IRecordPositionView.class));
        assertRepliesDroppedWithoutView(presenter, () -> {
            presenter.phoneQuery(newPhone(), "0");
            presenter.getCallquery(1, 10, 1, "0");
        });
    }
}
