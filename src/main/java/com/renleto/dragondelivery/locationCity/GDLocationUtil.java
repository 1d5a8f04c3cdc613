/*
 * Keeps one AMap client in static fields: init builds it once with single-fix, high-accuracy
 * options, and getCurrentLocation attaches a listener and starts the client. A successful fix goes
 * to the listener, and a failed one goes only to a toast through the stored application context,
 * so the listener never sees an error.
 */
package com.renleto.dragondelivery.locationCity;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.renleto.dragondelivery.utils.ToastUtils;

/**
 * One-shot location through AMap: each call asks for a single fix and hands it to the listener.
 */
public class GDLocationUtil {
    /**
     * Null until init runs; calling getCurrentLocation before init throws NullPointerException.
     */
    private static AMapLocationClient client;
    private static Context context;

    public interface OnGDLocationLoadListener {
        void onGDLocationLoaded(AMapLocation aMapLocation);
    }

    /**
     * The older name of the listener; it is an OnGDLocationLoadListener, so one getCurrentLocation
     * serves both.
     */
    public abstract static class OnRegionGetSucListener implements OnGDLocationLoadListener {
        public abstract void onRegionGetSuc(AMapLocation aMapLocation);

        @Override
        public void onGDLocationLoaded(AMapLocation aMapLocation) {
            onRegionGetSuc(aMapLocation);
        }
    }

    /**
     * The application context is kept, so an Activity passed in is not held by the static field.
     */
    public static void init(Context context) {
        GDLocationUtil.context = context.getApplicationContext();
        client = new AMapLocationClient(GDLocationUtil.context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // The client stops after one fix, so each getCurrentLocation yields one callback.
        option.setOnceLocation(true);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationOption(option);
    }

    public static void getCurrentLocation(OnGDLocationLoadListener listener) {
        // A failed fix carries no city or adcode, which every caller reads: it ends in a toast.
        client.setLocationListener(location -> {
            if (location.getErrorCode() == 0) {
                listener.onGDLocationLoaded(location);
            } else {
                ToastUtils.showToast(context, "定位失败，" + location.getErrorInfo());
            }
        });
        client.startLocation();
    }
}
