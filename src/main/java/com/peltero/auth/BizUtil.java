/*
 * Collects the pieces a signed request needs: an auth code read from the app's assets and cached
 * in a static field, a JSON description of the device and app, and a canonical string of a JSON
 * payload. getDataBySort orders the payload's keys through sortMapByKey and joins each key with
 * its value. get2Md5Data then Base64-encodes that string as one line. md5 hands a time, the data,
 * a random value and the cached auth code to JniUtil.
 */
package com.peltero.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BizUtil {
    /**
     * Static cache shared by all callers; it stays null until an asset read succeeds.
     */
    private static String authCode;

    /**
     * 获取最终的md5
     * @param orderTime
     * @param data
     * @param signRandom
     * @return
     */
    public static String md5(final Context context, final String orderTime, final String data, final String signRandom){
        return JniUtil.md5(orderTime,data,getAuthCode(context),signRandom);
    }

    /**
     * 获取authcode
     * @param context
     * @return
     */
    public static String getAuthCode(final Context context){
        // Only a successful read sets the cache, so after a failure each call tries the asset
        // again and returns an empty string.
        if(null != authCode){
            return authCode;
        }
        //读文件
        InputStream is = null;
        final int DEFAULT_BUFFER_SIZE = 1024;
        try{
            AssetManager assetManager = context.getAssets();
            is = assetManager.open("mtAuthCode.txt");

            byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int n = 0;
            // read returns -1 at the end of the stream. Each chunk of up to 1024 bytes is copied
            // with its real length n, so a short last read adds no stale bytes.
            while( -1 != (n = is.read(buffer))) {
                baos.write(buffer, 0, n);
            }
            // ByteArrayOutputStream.toString decodes with the platform default charset.
            final String authCode = baos.toString();
            is.close();
            baos.close();
            BizUtil.authCode = authCode;
            return authCode;
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            // Closes the stream on the failure path; on success it was already closed above.
            if(null != is){
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }


    /**
     * 获取实体机终端数据
     * @param context
     * @return
     */
    public static String getTerminalData(final Context context){
        // A JSONException keeps the fields put so far, so the returned string may be a partial
        // object.
        JSONObject job = new JSONObject();
        try {
            job.put("sdkVersion", "1.0.0");
            job.put("ip", IpUtil.getIp(context));
            job.put("brand", Build.BRAND);//品牌(苹果？安卓的HTC,华为等)
            job.put("model", Build.MODEL);//型号
            job.put("deviceId", DeviceIdUtil.getDeviceId(context));
            job.put("platform", "ANDROID");
            // SDK_INT is an int, so it is stored as decimal text, for example "29".
            job.put("systemVersion", Build.VERSION.SDK_INT+"");
            job.put("appName", getAppName(context));
            job.put("appPackage", context.getPackageName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job.toString();
    }

    public static synchronized String getAppName(Context context) {
        // Returns null for a null context or when the label lookup throws. The method is
        // synchronized, so concurrent callers run it one at a time.
        if (context == null) {
            return null;
        }
        String name = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            name = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (Exception e) {
        }
        return name;
    }

    public static String get2Md5Data(final String jsonData) {
        try {
            // Base64.DEFAULT breaks long output into lines and ends with a newline. Removing every
            // CR and LF gives a single-line string.
            return Base64.encodeToString(getDataBySort(jsonData).getBytes("utf-8"), Base64.DEFAULT).replaceAll("\r|\n", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }



    /**
     * Example: {"b":"2","a":"1","c":""} gives "a1b2". The keys are sorted, and c is skipped
     * because its value is empty. Invalid JSON is caught and gives an empty string.
     */
    private static String getDataBySort(final String jsonData) {
        Map<String, String> sortMap = new HashMap<>();
        StringBuilder builder = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            Iterator<String> it = jsonObject.keys();
            // 遍历jsonObject数据，添加到Map对象

            while (it.hasNext()) {
                String key = it.next();
                // Android's org.json getString converts numbers and booleans to their text, so
                // they are included as strings.
                sortMap.put(key, jsonObject.getString(key));
            }
            // 对 map 进行排序
            Map<String, String> resultMap = sortMapByKey(sortMap);

            // For an empty object sortMapByKey returns null, so keySet throws. The catch below
            // handles it, and the result is an empty string.
            for (String key : resultMap.keySet()) {
                if (key == null || key.isEmpty()) {
                    continue;
                }
                String value = resultMap.get(key);
                if (value == null || value.isEmpty()) {
                    continue;
                }
                builder.append(key).append(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.toString();
    }


    /**
     * 使用 Map按key进行排序
     *
     * @return
     */
    private static Map<String, String> sortMapByKey(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        // The comparator orders keys by String.compareTo, which compares UTF-16 code units, so "B"
        // sorts before "a".
        Map<String, String> sortMap = new TreeMap<String, String>(
                new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareTo(o2);
                    }
                });
        sortMap.putAll(map);
        return sortMap;
    }

    public static String getTerminalData(final Context context,String longitude,String latitude){
        JSONObject job = new JSONObject();
        try {
            job.put("sdkVersion", "1.0.0");
            job.put("ip", IpUtil.getIp(context));
            job.put("brand", Build.BRAND);//品牌(苹果？安卓的HTC,华为等)
            job.put("model", Build.MODEL);//型号
            job.put("deviceId", DeviceIdUtil.getDeviceId(context));
            job.put("platform", "ANDROID");
            job.put("systemVersion", Build.VERSION.SDK_INT+"");
            job.put("appName", getAppName(context));
            job.put("appPackage", context.getPackageName());
            // The location fields are added only when non-empty; otherwise the object matches the
            // one-argument overload.
            if(!TextUtils.isEmpty(longitude)){
                job.put("longitude",longitude);
            }
            if(!TextUtils.isEmpty(latitude)){
                job.put("latitude",latitude);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job.toString();
    }
}
