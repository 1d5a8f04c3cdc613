/*
 * Stand-in for the AMap search SDK's input suggestions (no network here): matches the keyword
 * against the names and addresses of the places in amap-places.json (see Place), within the
 * query's city when it is limited to it, and answers later on the main thread with code 1000.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Place;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * The search runs on the calling thread before this returns, and only the answer is posted;
     * the SDK works off that thread.
     */
    public void requestInputtipsAsyn() {
        List<Tip> tips = new ArrayList<>();
        for (Place place : Place.load(context)) {
            if ((!query.cityLimit || place.inCity(query.city)) && place.matches(query.keyword)) {
                tips.add(new Tip(place));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetInputtips(tips, 1000);
            }
        });
    }
}
