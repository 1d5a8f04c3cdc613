/*
 * Stand-in for the AMap location SDK's client. The device's fix is a setting: the system property
 * "amap.fix" as "latitude,longitude,province,city,district,adcode". Without it the client reports
 * error 12 (no location permission or provider), as the SDK does on a device without a fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is dropped, so startLocation always delivers one fix on the main looper. The SDK
     * instead keeps sending fixes at the set interval unless once-location is chosen.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(currentFix());
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    static AMapLocation currentFix() {
        AMapLocation location = new AMapLocation("gps");
        String fix = System.getProperty("amap.fix");
        String[] parts = fix == null ? new String[0] : fix.split(",", -1);
        if (parts.length < 6) {
            location.setErrorCode(12);
            location.setErrorInfo("缺少定位权限");
            return location;
        }
        location.setLatitude(Double.parseDouble(parts[0]));
        location.setLongitude(Double.parseDouble(parts[1]));
        location.setProvince(parts[2]);
        location.setCity(parts[3]);
        location.setDistrict(parts[4]);
        location.setAdCode(parts[5]);
        return location;
    }
}
