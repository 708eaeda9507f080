package com.mitavo.findpeople;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.greendao.DbController;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.ui.activity.LoginActivity;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.utils.PreferenceUUID;
import com.mitavo.findpeople.utils.sp.PreferenceCity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one backend stand-in per test JVM, reached through the proxy setting as in the start, and
 * the app's process-wide singletons reset so every test starts as a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    private static StubServer server;
    private static int phones = 0;
    /** The app's calls whose result has not yet reached their ResultObserver on the main thread. */
    private static final AtomicInteger calls = new AtomicInteger();

    static {
        RxJavaPlugins.setOnObservableSubscribe((observable, observer) -> observer instanceof ResultObserver ? counted(observer) : observer);
    }

    @SuppressWarnings("unchecked")
    private static Observer<Object> counted(Observer<?> target) {
        Observer<Object> app = (Observer<Object>) target;
        AtomicBoolean done = new AtomicBoolean();
        Runnable end = () -> {
            if (done.compareAndSet(false, true)) {
                calls.decrementAndGet();
            }
        };
        calls.incrementAndGet();
        return new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                app.onSubscribe(new Disposable() {
                    @Override
                    public void dispose() {
                        d.dispose();
                        end.run();
                    }

                    @Override
                    public boolean isDisposed() {
                        return d.isDisposed();
                    }
                });
            }

            @Override
            public void onNext(Object value) {
                app.onNext(value);
            }

            @Override
            public void onError(Throwable e) {
                app.onError(e);
                end.run();
            }

            @Override
            public void onComplete() {
                app.onComplete();
                end.run();
            }
        };
    }

    /** Waits until every call the app made has delivered its result, as a person waits for a screen to load. */
    protected static void waitForCalls() throws Exception {
        waitUntil(() -> calls.get() == 0);
    }

    protected static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** A mobile number no other test uses, so the stand-in's state never leaks between tests. */
    protected static synchronized String newPhone() {
        return String.format("138%08d", ++phones);
    }

    @Before
    public void resetApp() throws Exception {
        server();
        for (Class<?> c : new Class<?>[]{PreferenceUUID.class, PreferenceCity.class, DbController.class, HttpAPI.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == c && java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        HttpAPI.ip = "";
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Lets no call of this test deliver its result into the next one. */
    @After
    public void drainCalls() throws Exception {
        waitForCalls();
    }

    /** Logs a new user in through LoginActivity as a person would; answers the phone number. */
    protected static String login() throws Exception {
        String phone = newPhone();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForCalls();
        ((EditText) activity.findViewById(R.id.login_input_phone)).setText(phone);
        ((CheckBox) activity.findViewById(R.id.login_ck_agreement)).setChecked(true);
        activity.findViewById(R.id.login_button).performClick();
        waitUntil(() -> activity.isFinishing());
        waitForCalls();
        return phone;
    }

    /** Runs the main looper until the condition holds (network replies arrive from io threads). */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("condition not reached");
    }

    /** Lets pending calls finish and their results reach the main thread. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view that nothing holds any more, as a screen that has been closed and collected. */
    @SuppressWarnings("unchecked")
    protected static <V> V goneView(Class<V> type) {
        return (V) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> null);
    }

    /** Makes the requests once the presenter's view is collected; fails when a reply still reaches for the view. */
    protected static void assertRepliesDroppedWithoutView(BasePresenter<?, ?> presenter, Runnable requests) throws Exception {
        waitUntil(() -> {
            System.gc();
            return !presenter.isAttach();
        });
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            requests.run();
            // A reply that crashed never ends its call.
            waitUntil(() -> calls.get() == crashes.size());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            calls.addAndGet(-crashes.size());
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    /** Pulls the list up as a finger does; the load-more indicator runs, then closes within the 2 s the screen gives it. */
    protected static void assertLoadMoreEnds(SmartRefreshLayout layout) {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, action == MotionEvent.ACTION_DOWN ? 600 : 200, 0));
        }
        assertTrue(layout.isLoading());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(layout.isLoading());
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown in the view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
