/*
 * Stateless device and app helpers: the Android ID as a device identifier, the OS version, maker
 * and model from Build, user-agent strings, an MD5 hex digest, and the current Application found
 * through reflection. Failures in the digest or the reflection call become IllegalStateException.
 */
package job.time.part.com.utils;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tools {

    /**
     * Returns the same value as getDeviceID.
     */
    public static String getIMEI(Context context) {
        return getDeviceID(context);
    }

    public static String getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android ID becomes an empty string, so callers never get null.
        return androidId == null ? "" : androidId;
    }

    public static String getPhoneOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getPhoneType() {
        return Build.MODEL;
    }

    public static String getUa() {
        // Can be null where the http.agent system property is unset.
        return System.getProperty("http.agent");
    }

    public static String getUa2(Context context) {
        // getDefaultUserAgent can throw where WebView is missing or unusable, so the http.agent
        // property serves as the fallback.
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            return getUa();
        }
    }

    public static String md5(String text) {
        try {
            // UTF-8 encoding makes the same text hash the same on every device. text must not be
            // null.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0 to 255, and %02x pads it to two digits. So
                // -1 gives ff and 10 gives 0a, for 32 hex characters in total.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Application getApplicationByReflection() {
        try {
            // Calls the static ActivityThread.currentApplication through reflection. It can return
            // null when no application is bound yet, and the cast lets null through.
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
