/*
 * Part of the AMap search stand-in (no network here): one place of the stand-in's own list, the
 * app asset amap-places.json, which Inputtips and PoiSearch search.
 */
package com.amap.api.services.core;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

public final class Place {
    public final String province, name, address, district, city, citycode, adcode, type;
    public final LatLonPoint point;

    private Place(JSONObject o) {
        province = o.optString("province");
        name = o.optString("name");
        address = o.optString("address");
        district = o.optString("district");
        city = o.optString("city");
        citycode = o.optString("citycode");
        adcode = o.optString("adcode");
        type = o.optString("type");
        point = new LatLonPoint(o.optDouble("lat"), o.optDouble("lng"));
    }

    public static List<Place> load(Context context) {
        try (InputStream in = context.getAssets().open("amap-places.json")) {
            JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            List<Place> places = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                places.add(new Place(array.getJSONObject(i)));
            }
            return places;
        } catch (Exception e) {
            throw new IllegalStateException("amap-places.json", e);
        }
    }

    /** An empty city means the whole country; a city is given by name, city code or adcode. */
    public boolean inCity(String c) {
        return c == null || c.isEmpty() || city.startsWith(c) || citycode.equals(c) || adcode.equals(c);
    }

    /** A keyword matches the name or a part of the full address (province, city, district, street). */
    public boolean matches(String keyword) {
        return keyword == null || keyword.isEmpty() || name.contains(keyword) || (province + city + district + address).contains(keyword);
    }

    /** Metres along the earth's surface. */
    public double distanceTo(LatLonPoint p) {
        double la1 = Math.toRadians(point.getLatitude()), la2 = Math.toRadians(p.getLatitude());
        double dLa = la2 - la1, dLo = Math.toRadians(p.getLongitude() - point.getLongitude());
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
