package com.app.findr.methods;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens, and the four media folders of the chat.
 */
public class Method {

    public static String IMAGE_SENT;
    public static String IMAGE_RECIEVED;
    public static String VIDEODIRECTORY_SENT;
    public static String VIDEODIRECTORY_RECIEVED;

    private static final String DATE_FORMAT = "dd MMM yyyy";

    static {
        createDirectory();
    }

    /**
     * Points the folders at the current external storage and creates them.
     */
    public static void createDirectory() {
        String root = Environment.getExternalStorageDirectory() + File.separator + "Findr";
        IMAGE_SENT = root + File.separator + "Images" + File.separator + "Sent";
        IMAGE_RECIEVED = root + File.separator + "Images" + File.separator + "Received";
        VIDEODIRECTORY_SENT = root + File.separator + "Videos" + File.separator + "Sent";
        VIDEODIRECTORY_RECIEVED = root + File.separator + "Videos" + File.separator + "Received";
        new File(IMAGE_SENT).mkdirs();
        new File(IMAGE_RECIEVED).mkdirs();
        new File(VIDEODIRECTORY_SENT).mkdirs();
        new File(VIDEODIRECTORY_RECIEVED).mkdirs();
    }

    public static void Log(String tag, String className, String message) {
        android.util.Log.d(tag, className + ": " + message);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showAlertDialog(Context context, String title, String message) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public static void showAlert(Context context, String title, String message) {
        showAlertDialog(context, title, message);
    }

    /**
     * Inches to the height_array label, e.g. "67" to 5'7". An empty value stays empty.
     */
    public static String inchToFeet(String inches) {
        if (inches.isEmpty()) {
            return "";
        }
        int value = Integer.parseInt(inches.trim());
        return value / 12 + "'" + value % 12 + "\"";
    }

    /**
     * A height_array label to inches, e.g. 5'7" to "67". An empty value stays empty.
     */
    public static String feetToInch(String feet) {
        if (feet.isEmpty()) {
            return "";
        }
        String[] parts = feet.replace("\"", "").split("'");
        return String.valueOf(Integer.parseInt(parts[0].trim()) * 12 + Integer.parseInt(parts[1].trim()));
    }

    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * File path of a file uri, or the data column of a media content uri.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        String path = null;
        if (cursor.moveToFirst()) {
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        }
        cursor.close();
        return path;
    }

    /**
     * Writes the bitmap to a new media file and returns its file uri.
     */
    public static Uri getImageUri(Context context, Bitmap bitmap) {
        File file = getOutputMediaFile(context);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            return null;
        }
        return Uri.fromFile(file);
    }

    /**
     * A new, uniquely named file in the app's external picture folder, or null when external
     * storage is not available.
     */
    public static File getOutputMediaFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + ".png");
    }

    /**
     * The chat account's password: a random secret made once per install and kept in a preference
     * file of its own, which no clearAllPref() wipes. The e-mail (device id + TESTUSER) is the login.
     */
    public static String chatPassword(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("findr_account", Context.MODE_PRIVATE);
        String secret = preferences.getString("chat_password", null);
        if (secret == null) {
            byte[] bytes = new byte[24];
            new SecureRandom().nextBytes(bytes);
            secret = Base64.encodeToString(bytes, Base64.NO_WRAP);
            preferences.edit().putString("chat_password", secret).commit();
        }
        return secret;
    }

    public static double distanceInMeter(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }

    /** A distance in metres as whole miles, as the profile screens show it. */
    public static int metersToMiles(double meters) {
        return (int) (meters / 1609.344);
    }

    public static String getDate(long timestamp) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(timestamp));
    }

    public static String currentDate() {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date());
    }
}
