/*
 * Starts the launcher activity against the stub server and follows the first screen it starts.
 * Prints that screen's visible texts and saves a drawing of it to target/screenshot.png.
 */
package com.mitavo.findpeople;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.mitavo.findpeople.mvp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertNotNull;

/**
 * The start (README): launches the launcher activity against the backend stand-in, follows where it leads, prints
 * the texts on screen and writes target/screenshot.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTest {
    @Test
    public void start() throws Exception {
        // server() also points the HTTP proxy at this port, so the app's requests reach it.
        System.out.println("backend stand-in on 127.0.0.1:" + server().getPort());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // On a fresh install the launcher starts another screen, so that one is built from the
        // same intent and shown instead.
        android.content.Intent next = nextStarted(main.get());
        android.app.Activity shown = main.get();
        if (next != null) {
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(android.app.Activity.class), next).setup().get();
        }
        settle();
        View root = shown.getWindow().getDecorView();
        System.out.println("screen: " + shown.getClass().getSimpleName());
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        // At least 1 by 1 pixel, because a bitmap cannot have a zero size when the window was not
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
        assertNotNull(shown);
    }
}
