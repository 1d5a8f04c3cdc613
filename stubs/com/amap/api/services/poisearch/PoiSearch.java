/*
 * Stand-in for the AMap search SDK's POI search (no network here): searches the places in
 * amap-places.json (see Place) by keyword, category ("|"-separated), city and bound (a circle
 * around a point), pages the result (page numbers from 0) and answers later on the main thread
 * with code 1000.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Place;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String ctgr;
        private final String city;
        private boolean cityLimit;
        private int pageSize = 20;
        private int pageNum;

        public Query(String query, String ctgr, String city) {
            this.query = query;
            this.ctgr = ctgr;
            this.city = city;
        }

        public void setCityLimit(boolean cityLimit) { this.cityLimit = cityLimit; }
        public void setPageSize(int pageSize) { this.pageSize = pageSize; }
        public void setPageNum(int pageNum) { this.pageNum = pageNum; }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean distanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            this.center = center;
            this.radius = radiusInMeters;
            this.distanceSort = isDistanceSort;
        }
    }

    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;
    private SearchBound bound;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * The search runs on the calling thread before this returns, and only the answer is posted,
     * whereas the SDK searches off that thread; an unreadable asset throws from here instead of
     * arriving as an error code in onPoiSearched.
     */
    public void searchPOIAsyn() {
        List<String> types = Arrays.asList(query.ctgr == null ? new String[0] : query.ctgr.split("\\|"));
        List<Place> found = new ArrayList<>();
        for (Place place : Place.load(context)) {
            if ((!query.cityLimit || place.inCity(query.city)) && place.matches(query.query)
                    && (query.ctgr == null || query.ctgr.isEmpty() || types.contains(place.type))
                    && (bound == null || place.distanceTo(bound.center) <= bound.radius)) {
                found.add(place);
            }
        }
        if (bound != null && bound.distanceSort) {
            found.sort(Comparator.comparingDouble(place -> place.distanceTo(bound.center)));
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = query.pageNum * query.pageSize; i < found.size() && page.size() < query.pageSize; i++) {
            Place place = found.get(i);
            // Ids join the adcode and the index in the filtered list (index 3 gives "<adcode>-3"),
            // unlike the service's own ids.
            PoiItem item = new PoiItem(place.adcode + "-" + i, place.point, place.name, place.address);
            item.setCityName(place.city);
            item.setAdName(place.district);
            item.setProvinceName(place.province);
            item.setAdCode(place.adcode);
            page.add(item);
        }
        PoiResult result = new PoiResult(query, page);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, 1000);
            }
        });
    }
}
