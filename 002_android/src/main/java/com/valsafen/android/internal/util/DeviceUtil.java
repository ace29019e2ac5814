/*
 * Reads device and app facts from Android services and the network stack: form factor, a
 * non-loopback address, connection type, package name and version, and the OS release padded to
 * three parts. The address and package lookups return an empty string on failure, and the
 * connection lookup returns null, rather than throwing.
 */
package com.valsafen.android.internal.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtil {
    private static final String TAG = "DeviceUtil";

    public static String getDeviceType(Context context) {
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // Television mode is tested first, so a TV with a large screen layout still reports "tv".
        if (uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return "tv";
        } else if ((context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            // The masked size bucket is compared numerically, so both large and xlarge screens
            // give "tablet"; normal and small give "phone".
            return "tablet";
        } else {
            return "phone";
        }
    }

    public static String getIPaddress() {
        try {
            // The first address that is neither loopback nor link-local wins, in whatever order
            // interfaces and addresses are enumerated, so it can be IPv4 or IPv6; a null
            // enumeration throws inside the try and ends as "".
            for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(intf.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && !addr.isLinkLocalAddress()) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "Could not obtain Device IP address: " + ex.toString());
        }
        // Reached both when no address qualifies and after an error.
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getConnectionType(Context context) {
        String type = null; // Null if the permission is missing or the network type is unknown
        // The permission is checked first because reading the active network needs
        // ACCESS_NETWORK_STATE.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // Only Wi-Fi and mobile are mapped; other network types such as Ethernet leave the
                // result null.
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    type = "wlan";
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    type = "mobile";
                }
            }
        } else {
            Log.e(TAG, "Requesting connection type with missing " +
                    "ACCESS_NETWORK_STATE permission in AndroidManifest.xml");
        }
        return type;
    }

    public static String getApplicationName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Returns the package name, not a display label.
            String packageName = packInfo.packageName;
            return packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getApplicationVersion(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // versionName may be null when the manifest sets none; that null is returned as is.
            String packageVersion = packInfo.versionName;
            return packageVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getOSMajorMinorPatch() {
        // Pads to three parts: "9" becomes "9.0.0", "8.1" becomes "8.1.0"; three or more parts are
        // returned unchanged.
        String[] pieces = Build.VERSION.RELEASE.split("\\.");
        if (pieces.length == 1) {
            return Build.VERSION.RELEASE + ".0.0";
        } else if (pieces.length == 2) {
            return Build.VERSION.RELEASE + ".0";
        } else {
            return Build.VERSION.RELEASE;
        }
    }
}
