/*
 * Picks a place from the map. It locates the device, centres the map there, and lists places from
 * a search: by the typed keyword, or around the located point when the box is empty. Tapping a row
 * returns that place to the caller in one of two extra layouts, chosen by the caller's extras. The
 * map view's lifecycle follows the activity's.
 */
package com.renleto.dragondelivery.MVP.confirmAddress;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.locationCity.GDLocationUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place from the map search: typed text, or else the places around the located point.
 * ShopInfoActivity ("shopInfo" 2) gets result 20 with the area; UpdateAddressActivity gets the
 * place under the result code its "flag" asks for.
 */
public class ConfirmAddressActivity extends AppCompatActivity implements PoiSearch.OnPoiSearchListener {
    private MapView mapView;
    private EditText searchEdit;
    /**
     * Kept in step with the adapter rows, so a tapped position indexes the same place. Both are
     * cleared and filled together.
     */
    private final List<PoiItem> pois = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * Empty until the first location fix arrives.
     */
    private String city = "";
    /**
     * Null until located. An empty-keyword search is skipped while it is null.
     */
    private LatLonPoint located;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, findViewById(R.id.custTitle));
        ((TextView) findViewById(R.id.txtTitle)).setText("选择地址");
        findViewById(R.id.comIvBack).setOnClickListener(v -> finish());
        mapView = findViewById(R.id.mapview);
        // MapView needs the activity's saved state in onCreate to build its map.
        mapView.onCreate(savedInstanceState);
        searchEdit = findViewById(R.id.searchEdit);
        ListView placeList = findViewById(R.id.placeList);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        placeList.setAdapter(adapter);
        placeList.setOnItemClickListener((parent, view, position, id) -> back(pois.get(position)));
        // Every edit, including the prefill below, starts a new search.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search();
            }
        });
        // On the fix, the map moves to zoom 15 at the device and the search reruns, so nearby
        // places appear.
        GDLocationUtil.getCurrentLocation(location -> {
            city = location.getCity();
            located = new LatLonPoint(location.getLatitude(), location.getLongitude());
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
            search();
        });
        String addressIn = getIntent().getStringExtra("adderssIn");
        if (addressIn != null) {
            // Set after the watcher is added, so the prefilled text triggers a keyword search at
            // once.
            searchEdit.setText(addressIn);
        }
    }

    private void search() {
        String keyWord = searchEdit.getText().toString().trim();
        // The city is passed only for the nearby search; a keyword search gets an empty city.
        PoiSearch poiSearch = new PoiSearch(this, new PoiSearch.Query(keyWord, "", keyWord.isEmpty() ? city : ""));
        if (keyWord.isEmpty()) {
            if (located == null) {
                return;
            }
            // With an empty keyword, results are bounded to 3000 metres around the located point.
            poiSearch.setBound(new PoiSearch.SearchBound(located, 3000, true));
        }
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        pois.clear();
        adapter.clear();
        // Only code 1000 fills the list. Any other code leaves it empty after the clear above.
        if (code == 1000) {
            for (PoiItem item : poiResult.getPois()) {
                pois.add(item);
                // The row text is the title and the snippet on two lines.
                adapter.add(item.getTitle() + "\n" + item.getSnippet());
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }

    private void back(PoiItem place) {
        Intent data = new Intent();
        double lat = place.getLatLonPoint().getLatitude();
        double lng = place.getLatLonPoint().getLongitude();
        // Takes the first four digits of the area code, so "110105" gives 1101.
        int cityCode = Integer.valueOf(place.getAdCode().substring(0, 4));
        // With shopInfo 2, the result is 20. It carries the area names joined and again with
        // slashes, both codes, the coordinates as doubles, and the snippet plus the title.
        if (getIntent().getIntExtra("shopInfo", 0) == 2) {
            data.putExtra("city", place.getProvinceName() + place.getCityName() + place.getAdName());
            data.putExtra("city1", place.getProvinceName() + "/" + place.getCityName() + "/" + place.getAdName());
            data.putExtra("cityCode", cityCode);
            data.putExtra("AdCode", place.getAdCode());
            data.putExtra("lat", lat);
            data.putExtra("lng", lng);
            data.putExtra("addressInfo", place.getSnippet() + place.getTitle());
            setResult(20, data);
        } else {
            // flag 3, 5 and 6 map to results 112, 115 and 116; any other flag returns 0. Here the
            // coordinates go back as strings.
            int flag = getIntent().getIntExtra("flag", 0);
            data.putExtra("addressTitle", place.getTitle());
            data.putExtra("addressInfo", place.getSnippet());
            data.putExtra("La", String.valueOf(lat));
            data.putExtra("Long", String.valueOf(lng));
            data.putExtra("cityCode", cityCode);
            data.putExtra("flags", flag);
            setResult(flag == 3 ? 112 : flag == 5 ? 115 : flag == 6 ? 116 : 0, data);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView lifecycle calls mirror the activity's, so the map pauses and is destroyed
        // along with it.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
