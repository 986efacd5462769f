/*
 * Reports whether location is available by asking the system LocationManager about its GPS and
 * network providers; either one being enabled is enough to return true.
 */
package com.jp.mt.util;

import android.content.Context;
import android.location.LocationManager;

public class LocationUtil {
    /**
     * 在设备中检查是否开启定位
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPS = false;
        boolean isNetwork = false;
        //GPS定位
        isGPS = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // 网络定位
        isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        //只要GPS定位和网络定位中有一个已经开启，则返回true，否则false
        return isGPS || isNetwork;
    }

}
