/*
 * Lets the user pick a city from a server list grouped by pinyin initial, take the device's
 * located city, or search nearby places with AMap. onCreate asks CityPersenter for the list, and
 * the reply comes back through showData. It also starts a location fix that fills cityName and
 * ADcode and wires the search box to input tips. Choosing a list row returns result 0 with
 * "cityName" and "code", while tapping the located row returns 3 with "cityName" and "cityCode".
 * Tip and POI searches are limited to cityName, so they depend on the location fix having arrived.
 */
package com.renleto.dragondelivery.MVP.locateCity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.MVP.adapter.SortAdapter;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.locationCity.GDLocationUtil;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.RegionInfo;
import com.renleto.dragondelivery.model.SortModel;
import com.renleto.dragondelivery.utils.LocateEvent;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.utils.citySelect.CharacterParser;
import com.renleto.dragondelivery.utils.citySelect.PinyinComparator;
import com.renleto.dragondelivery.wegiht.ClearEditText;
import com.renleto.dragondelivery.Base.LoginOutEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位城市
 */
public class LocateCityActivity extends BaseMVPActivity<ICityView, CityPersenter> implements View.OnClickListener, PoiSearch.OnPoiSearchListener, ICityView {

    private LinearLayout locateFail, locateSuccess;
    /**
     * locateCity is the text in the located-city row and cityLocate is the text in the search
     * header; the location callback sets both to the same name.
     */
    private TextView TVtitle, locateCity, cityLocate;
    private AutoCompleteTextView searchText;
    private ClearEditText cet;
    private ImageView comIvBack;
    /**
     * 顶部查询
     */
    private RelativeLayout sechRt;
    private ListView sortListView;

    /**
     * showData appends to this list and never clears it.
     */
    private List<String> provinces = new ArrayList<>();
    private CharacterParser characterParser;
    private SortAdapter adapter;
    private PinyinComparator pinyinComparator;
    private List<SortModel> SourceDateList;
    private List<RegionInfo> provinceList;

    private boolean isInputKeySearch;
    private PoiSearch.Query query;// Poi查询条件类
    private LatLonPoint searchLatlonPoint;// 周边搜索的中心点
    private PoiItem firstItem;
    private List<Tip> autoTips;
    private GeocodeSearch geocoderSearch;//文字转地址
    private String cityName;
    /**
     * Holds the first four digits of the fix's adcode. It stays 0 until a fix arrives, and also
     * when the adcode is absent or too short.
     */
    int ADcode;
    /**
     * Only the first successful tips result forces the dropdown open.
     */
    private boolean isfirstinput = true;

    // 深度信息DEEP_TYPE参数
    private String deeptype = "餐饮服务|购物服务|商务住宅|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|地名地址信息|公共设施";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locate_city);
        // Only whether this extra is empty matters; a non-empty value switches the title and shows
        // the search header.
        String strcity = getIntent().getStringExtra("strCity");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        HashMap<String,Object> map=new HashMap<>();
        // The request goes out before initViews, but its reply calls sortListView.setAdapter in
        // showData, so the code relies on the reply arriving after initViews has run.
        getPersenter().getListCity(APIs.CITIES,map);
        initViews();
        // This check comes after initViews because initViews sets the default title, which is then
        // overwritten here.
        if (!TextUtils.isEmpty(strcity)) {
            TVtitle.setText("确认收货地址");
            sechRt.setVisibility(View.VISIBLE);
        } else {
            TVtitle.setText("选择城市");
            sechRt.setVisibility(View.GONE);
        }

        GDLocationUtil.getCurrentLocation((AMapLocation aMapLocation) -> {
            String cityname = aMapLocation.getCity();
            // Keeps the first four characters as a number. For example, "440305" gives 4403. A fix
            // without an adcode, or with one shorter than four characters, gives 0; one with non-digits
            // throws.
            String adcode = aMapLocation.getAdCode();
            ADcode = adcode == null || adcode.length() < 4 ? 0 : Integer.valueOf(adcode.substring(0, 4));
            Log.i("city", "" + ADcode);
            // Until this runs, cityName is null, and tip and POI queries built from it carry no
            // city.
            cityName = cityname;
            double latitude = aMapLocation.getLatitude();
            double longitude = aMapLocation.getLongitude();
            if (!TextUtils.isEmpty(cityName)) {
                locateFail.setVisibility(View.GONE);
                locateSuccess.setVisibility(View.VISIBLE);
                locateCity.setText(cityname);
                cityLocate.setText(cityname);
                // The click handler reads cityName and ADcode when tapped, so a later fix changes
                // what it returns.
                locateSuccess.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.putExtra("cityName", cityName);
                    intent.putExtra("cityCode", ADcode);
                    setResult(3, intent);
                    finish();
                });
            } else {
                locateFail.setVisibility(View.VISIBLE);
                locateSuccess.setVisibility(View.GONE);
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String newText = s.toString().trim();
                // Each non-empty trimmed change starts a new asynchronous tips request; clearing
                // the box sends nothing.
                if (newText.length() > 0) {
                    InputtipsQuery inputquery = new InputtipsQuery(newText, cityName);
                    Inputtips inputTips = new Inputtips(LocateCityActivity.this, inputquery);
                    inputquery.setCityLimit(true);
                    inputTips.setInputtipsListener(inputtipsListener);
                    inputTips.requestInputtipsAsyn();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchText.setOnItemClickListener((parent, view, position, id) -> {
            // Positions line up with autoTips because onGetInputtips builds the adapter from that
            // same list in order. The size check covers a tips list replaced by a shorter one.
            if (null != autoTips && autoTips.size() > position) {
                Tip tip = autoTips.get(position);
                searchPoi(tip);
            }
        });
    }

    Inputtips.InputtipsListener inputtipsListener=new Inputtips.InputtipsListener() {
        @Override
        public void onGetInputtips(List<Tip> list, int rCode) {
            if (rCode == 1000) {// 正确返回
                // Stored so that the item-click handler can map a dropdown position back to its
                // Tip.
                autoTips = list;
                List<String> listString = new ArrayList<String>();
                for (int i = 0; i < list.size(); i++) {
                    listString.add(list.get(i).getName());
                }
                ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(
                        getApplicationContext(),
                        R.layout.route_inputs, listString);
                searchText.setAdapter(aAdapter);
                aAdapter.notifyDataSetChanged();
                if (isfirstinput) {
                    isfirstinput = false;
                    searchText.showDropDown();
                }
            } else {
                // Any code other than 1000 is shown as a raw numeric toast and leaves the old
                // suggestions in place.
                Toast.makeText(LocateCityActivity.this, "erroCode " + rCode,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };
    private void searchPoi(Tip result) {
        // Sets isInputKeySearch and firstItem; neither is read in this class.
        isInputKeySearch = true;
        String address = result.getName();
        // If the tip carries no point, searchLatlonPoint becomes null and doSearchQuery sends no
        // search.
        searchLatlonPoint = result.getPoint();
        firstItem = new PoiItem("tip", searchLatlonPoint, address,
                result.getAddress());
        firstItem.setCityName(result.getDistrict());
        firstItem.setAdName(" ");
        hideSoftKey(searchText);
        doSearchQuery();
    }

    private void hideSoftKey(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                INPUT_METHOD_SERVICE);
        // The keyboard is forced up and then hidden, with the hide call last, so it always ends
        // closed.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    protected void doSearchQuery() {
        // The keyword is empty, so the type filter and the search bound decide what is returned.
        // The query is stored in a field so that onPoiSearched can ignore results from an older
        // query.
        query = new PoiSearch.Query("", deeptype, cityName);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        query.setCityLimit(true);
        query.setPageSize(26);// 设置每页最多返回多少条poi item
        query.setPageNum(0);// 设置查第一页

        if (searchLatlonPoint != null) {
            PoiSearch poiSearch = new PoiSearch(LocateCityActivity.this, query);
            poiSearch.setOnPoiSearchListener(this);
            // The search is limited to a 1000-metre radius around the selected tip's point.
            poiSearch.setBound(new PoiSearch.SearchBound(searchLatlonPoint,
                    1000, false));
            poiSearch.searchPOIAsyn();
        }

    }


    private void initViews() {
        LinearLayout custTitle = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, custTitle);
        TVtitle = findViewById(R.id.txtTitle);
        TVtitle.setText("选择城市");

        sechRt = findViewById(R.id.citylist_search_view);
        cityLocate = findViewById(R.id.citylist_search_city);
        searchText = findViewById(R.id.keyWord);
        locateFail = findViewById(R.id.locateFail);
        locateSuccess = findViewById(R.id.locateSuccess);
        locateCity = findViewById(R.id.locateCity);
        comIvBack = findViewById(R.id.comIvBack);
        comIvBack.setOnClickListener(this);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        SideBar sideBar = findViewById(R.id.sidrbar);
        TextView dialog = findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(s -> {
            // "热门" jumps to the top first, and the lookup below then uses only its first
            // character.
            if (s.equals("热门")) {
                sortListView.setSelection(0);
            }
            //该字母首次出现的位置
            int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
            }
        });
        sortListView = findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener((parent, view, position, id) -> {
            // Rows exist only after showData has set adapter, so a click always finds it non-null.
            String cname = ((SortModel) adapter.getItem(position)).getName();
            int code = ((SortModel) adapter.getItem(position)).getCode();
            Intent intent = new Intent();
            intent.putExtra("cityName", cname);
            intent.putExtra("code", code);
            // Result 0 sends the key "code", while the located-city path sends "cityCode" with
            // result 3, so the caller tells the two apart by result code.
            setResult(0, intent);
            finish();
        });
    }

    /**
     * Builds one SortModel per RegionInfo with its name, code and a section letter. For example,
     * if getSelling returns "beijing", the letter is "B". A first character that is not A–Z gives
     * "#", and an empty pinyin string makes substring throw.
     */
    private List<SortModel> filledData(List<RegionInfo> list) {
        List<SortModel> mSortList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(list.get(i).getCityName());
            sortModel.setCode(list.get(i).getCode());
            String pinyin = characterParser.getSelling(list.get(i).getCityName());
            String sortString = pinyin.substring(0, 1).toUpperCase();
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comIvBack://返回
                // Posts LocateEvent(true) before finishing and sets no result, so the caller gets
                // Android's default cancelled result.
                EventBus.getDefault().post(new LocateEvent(true));
                finish();
                break;
        }
    }

    @Override
    public CityPersenter initPresenter() {
        return new CityPersenter();
    }

    /**
     * 根据输入内容搜索
     *
     * @param result
     * @param rCode
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only the empty cases give feedback: an empty first page for the current query, or a null
        // result or null query. Results for a stale query, and any code other than 1000, are
        // ignored without a message.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                if (result.getQuery().equals(query)) {// 是否是同一条
                    List<PoiItem> poiItems = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (poiItems == null || poiItems.size() <= 0) {
                        Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {
        // 200 fills the list. 403 shows the server message, posts LoginOutEvent(true) and closes.
        // CityModel delivers no other codes here.
        if (dataReturnModel.getCode() == 200) {
            // This unchecked cast holds because CityModel parsed data with a List<RegionInfo>
            // TypeToken.
            provinceList = (List<RegionInfo>) dataReturnModel.getData();
            for (RegionInfo regionInfo : provinceList) {
                provinces.add(regionInfo.getCityName().trim());
            }
            SourceDateList = filledData(provinceList);
            // 根据a-z进行排序
            Collections.sort(SourceDateList, pinyinComparator);
            // A new adapter is created for each 200 reply; the sidebar and item-click handlers
            // read it through the field, so they follow the replacement.
            adapter = new SortAdapter(this, SourceDateList);
            sortListView.setAdapter(adapter);
        } else if (dataReturnModel.getCode() == 403) {
            ToastUtils.showToast(this, dataReturnModel.getMsg());
            // Posts LoginOutEvent(true) before finish so the logout handling is triggered even
            // though this screen closes.
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void showToast(String error) {
        // Receives both server messages and the presenter's fixed network-error text.
        ToastUtils.showToast(this, error);
    }
}
