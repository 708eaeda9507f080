/*
 * Checks the trajectory screen for one phone. With positions recorded, it places a marker at the
 * latest point, and its time pickers reject an end time before the start time. A query over a
 * range with no points shows a dialog whose course option opens CourseLocationActivity, without
 * adding a line. A query over the default range, once the recording minute has passed, draws a
 * polyline through the three points in recording order. A screen opened before any position
 * existed finds them after its end time is confirmed again. views and pick walk the picker
 * dialog's view tree to set the date and press confirm.
 */
package com.mitavo.findpeople;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.ui.activity.CourseLocationActivity;
import com.mitavo.findpeople.mvp.ui.activity.TrajectoryActivity;
import com.mitavo.findpeople.utils.PreferenceUUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TrajectoryTest extends AppTest {

    /**
     * Depth-first walk that adds each parent before its children, so the list holds every view in
     * the dialog's tree.
     */
    private static void views(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Opens a time picker, picks the first day of its range unless told to keep its date (now), and confirms. */
    private static String pick(TrajectoryActivity activity, int timeView, boolean firstDay) {
        activity.findViewById(timeView).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<View> all = new ArrayList<>();
        views(picker.getWindow().getDecorView(), all);
        for (View view : all) {
            if (firstDay && view instanceof DatePicker) {
                DatePicker date = (DatePicker) view;
                Calendar min = Calendar.getInstance();
                min.setTimeInMillis(date.getMinDate());
                // Day 1 of the minimum date's month. The later assertion expects this to be the
                // first day two months back.
                date.updateDate(min.get(Calendar.YEAR), min.get(Calendar.MONTH), 1);
            }
        }
        for (View view : all) {
            // Every button labelled "确定" is clicked, after the date was set in the loop above, so
            // the confirmed value includes the chosen day.
            if (view instanceof Button && "确定".equals(((Button) view).getText().toString())) {
                view.performClick();
            }
        }
        // Returns the text the screen now shows for that time, which the caller checks by its date
        // prefix.
        return ((TextView) activity.findViewById(timeView)).getText().toString();
    }

    private static TrajectoryActivity open(String phone) {
        return Robolectric.buildActivity(TrajectoryActivity.class, new Intent().putExtra("queryPhone", phone)).setup().get();
    }

    private static BaiduMap map(TrajectoryActivity activity) {
        return ((MapView) activity.findViewById(R.id.trajectory_mapview)).getMap();
    }

    @Test
    public void markerPickersEmptyRangeThenTrackThroughThePoints() throws Exception {
        String me = login();
        // No position yet: the phone query answers 202 and leaves the marker's position unset.
        TrajectoryActivity early = open(me);
        waitForCalls();
        for (String[] point : new String[][]{{"116.30", "39.90"}, {"116.31", "39.91"}, {"116.32", "39.92"}}) {
            // Three points with latitude rising 39.90, 39.91, 39.92. The longitude comes first and
            // the latitude third in this call.
            HttpAPI.getInstence().getServiceApi().recordPosition(point[0], PreferenceUUID.getInstence().getUserId(), point[1], "", me).blockingFirst();
        }
        // Minute number of the recording, used below to wait until the minute has passed.
        long recorded = System.currentTimeMillis() / 60000;
        TrajectoryActivity activity = open(me);
        BaiduMap map = map(activity);
        waitUntil(() -> map.getOverlays().size() == 1);
        // The single overlay is the marker at the latest point, latitude 39.92.
        assertEquals(39.92, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 0);

        Calendar first = Calendar.getInstance();
        // Calendar is lenient, so a negative month rolls back into the previous year. In January,
        // MONTH 0 - 2 gives November 1 of last year; in March it gives January 1.
        first.set(first.get(Calendar.YEAR), first.get(Calendar.MONTH) - 2, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd ").format(first.getTime());
        assertTrue(pick(activity, R.id.trajectory_tv_endtime, true).startsWith(day));
        activity.findViewById(R.id.trajectory_iv_query).performClick();
        // Only the end time was moved back, so it now precedes the start time and the query is
        // refused with this toast.
        assertEquals("开始时间必须小于结束时间", ShadowToast.getTextOfLatestToast());

        assertTrue(pick(activity, R.id.trajectory_tv_starttime, true).startsWith(day));
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.trajectory_iv_query).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before);
        ShadowDialog.getLatestDialog().findViewById(R.id.lo_tv_course).performClick();
        assertEquals(CourseLocationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Still only the marker: the empty-range query drew no line.
        assertEquals(1, map.getOverlays().size());

        // The end time shows whole minutes: the points come into the default range once their minute has passed.
        while (System.currentTimeMillis() / 60000 == recorded) {
            // Polls every 200 ms until the clock enters the next minute.
            Thread.sleep(200);
        }
        TrajectoryActivity later = open(me);
        waitUntil(() -> map(later).getOverlays().size() == 1);
        later.findViewById(R.id.trajectory_iv_query).performClick();
        // Two overlays after the query. The polyline is at index 0 and the marker follows it.
        waitUntil(() -> map(later).getOverlays().size() == 2);
        List<Double> line = new ArrayList<>();
        for (LatLng point : ((Polyline) map(later).getOverlays().get(0)).getPoints()) {
            line.add(point.latitude);
        }
        assertEquals(Arrays.asList(39.90, 39.91, 39.92), line);

        // Passing false keeps the picker's current date, so confirming sets the early screen's end
        // time to now, which covers the recorded points.
        pick(early, R.id.trajectory_tv_endtime, false);
        early.findViewById(R.id.trajectory_iv_query).performClick();
        waitUntil(() -> map(early).getOverlays().size() == 2);
        // Here the marker is at index 1, after the line the query added, and sits at the latest
        // point.
        assertEquals(39.92, ((Marker) map(early).getOverlays().get(1)).getPosition().latitude, 0);
    }
}
