/*
 * Shows a city's fee-scale web page, with a slide-up city picker for switching cities. onCreate
 * reads the city name and code from the intent, asks the presenter for the city list, builds the
 * views and loads the page for the intent's code. The list arrives in showData, where it becomes
 * letter-tagged SortModels that are sorted and bound to the picker; the side bar jumps to the
 * first city for a letter. Choosing a listed city or the located city rewrites the title, reloads
 * the page with that city's code and slides the picker down. Location results replace cityName and
 * cityCode but do not reload the page.
 */
package com.renleto.dragondelivery.MVP.FeeScale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.MVP.adapter.SortAdapter;
import com.renleto.dragondelivery.MVP.locateCity.CityPersenter;
import com.renleto.dragondelivery.MVP.locateCity.ICityView;
import com.renleto.dragondelivery.MVP.locateCity.SideBar;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.locationCity.GDLocationUtil;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.RegionInfo;
import com.renleto.dragondelivery.model.SortModel;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.utils.citySelect.CharacterParser;
import com.renleto.dragondelivery.utils.citySelect.PinyinComparator;
import com.renleto.dragondelivery.wegiht.BottomSlideLayout;
import com.renleto.dragondelivery.wegiht.ClearEditText;
import com.renleto.dragondelivery.Base.LoginOutEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeeScaleActivity extends BaseMVPActivity<ICityView, CityPersenter> implements ICityView {
    private LinearLayout finsh;
    private BottomSlideLayout bottomSlideLayout;
    private LinearLayout locateFail;//显示定位失败
    private LinearLayout locateSuccess;//显示定位成功
    private List<String> provinces = new ArrayList<>();
    private TextView locateCity;
    private TextView titleTv;
    private WebView webcont;
    private ListView sortListView;
    private ClearEditText cet;
    private CharacterParser characterParser;
    private List<SortModel> SourceDateList;
    private PinyinComparator pinyinComparator;
    private SortAdapter adapter;
    private int i = 1;
    private String cityName;
    /**
     * Code sent in the page URL. It starts as the intent's cityCode extra (0 when absent) and is
     * overwritten by each location result, which the located-city row then uses.
     */
    private int cityCode;
    /**
     * Last list received with code 200, kept as returned; filledData turns it into the picker
     * entries.
     */
    private List<RegionInfo> provinceList;

    /**
     * 为ListView填充数据
     *
     * @param date 接收数据
     * @return
     */
    private List<SortModel> filledData(List<RegionInfo> date) {
        // Produces one entry per RegionInfo in input order and leaves sorting to the caller. The
        // section letter is the upper-cased first character of the name's pinyin from
        // characterParser: pinyin starting with "s" gives "S", while a first character outside
        // A-Z, such as a digit, gives "#". Every entry therefore carries exactly one letter or
        // "#".
        List<SortModel> mSortList = new ArrayList<SortModel>();

        for (int i = 0; i < date.size(); i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date.get(i).getCityName()); //根据Region类中传递的参数 setName的名称来设置
            sortModel.setCode(date.get(i).getCode());
            String pinyin = characterParser.getSelling(date.get(i).getCityName());
            String sortString = pinyin.substring(0, 1).toUpperCase(); //根据Region类中 setName的名称 取pinyin的第一个字符
            if (sortString.matches("[A-Z]")) {//判断sortString是否匹配 A-Z
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * Needs cityName already read from the intent, because the title is set from it here. It also
     * wires every click and touch handler and starts the location request; onCreate calls it once.
     */
    private void initView() {
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.ll1);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this,titleLayout);
        titleTv = (TextView) findViewById(R.id.title);
        finsh = (LinearLayout) findViewById(R.id.finsh);
        webcont = (WebView) findViewById(R.id.webcont);
        ImageView zx = (ImageView) findViewById(R.id.zx);
        finsh.setOnClickListener(view -> finish());
        if (!TextUtils.isEmpty(cityName)) {
            titleTv.setText("收费标准—" + cityName);
        }
        // bottomSlideLayout is assigned a few lines further down. The listener reads the field
        // only when clicked, which happens after initView has finished.
        titleTv.setOnClickListener(view -> {
            bottomSlideLayout.slideUp();
            zx.setImageResource(R.mipmap.order_sjx_1);
        });
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        bottomSlideLayout = (BottomSlideLayout) findViewById(R.id.slide_layout);
        // The picker's content is a separately inflated layout handed to bottomSlideLayout, so its
        // views are looked up on slideView rather than on the activity.
        View slideView = View.inflate(this, R.layout.cityitem_bottomsheet, null);
        locateFail = (LinearLayout) slideView.findViewById(R.id.locateFail);
        locateSuccess = (LinearLayout) slideView.findViewById(R.id.locateSuccess);
        locateCity = (TextView) slideView.findViewById(R.id.locateCity);
        sortListView = (ListView) slideView.findViewById(R.id.country_lvcountry);
        bottomSlideLayout.setSlideLayout(slideView);
        bottomSlideLayout.setAutoSlideDown(true, zx);
        SideBar sidrbar = (SideBar) findViewById(R.id.sidrbar);
        sidrbar.setTextView((TextView) findViewById(R.id.dialog));
        //设置右侧触摸监听
        sidrbar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            if (s.equals("")) {
                sortListView.setSelection(0);
                return;
            }
            // -1 means no city has this letter or no list yet; the list then stays where it is.
            int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                sortListView.setSelection(position);
            }
        });
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                String name = ((SortModel) adapter.getItem(position)).getName();
                int code = ((SortModel) adapter.getItem(position)).getCode();
                // Unlike the located-city path, this leaves the fields cityName and cityCode
                // unchanged; only the title and the page switch to the tapped city.
                titleTv.setText("收费标准 —" + name);
                // The page URL is HOST plus a fixed path, with the city code as the query value;
                // for example, code 1234 gives ...PriceCase/index.html?cityCode=1234.
                webcont.loadUrl(APIs.HOST + "PriceCase/index.html?cityCode=" + code );
                bottomSlideLayout.slideDown();
                zx.setImageResource(R.mipmap.order_sjx_2);
            }
        });
        // Results arrive through the listener after initView returns. Each one overwrites both
        // cityName and cityCode, even when the city text is empty.
        GDLocationUtil.getCurrentLocation(new GDLocationUtil.OnRegionGetSucListener() {
            @Override
            public void onRegionGetSuc(AMapLocation aMapLocation) {
                String city = aMapLocation.getCity();
                String adcode = aMapLocation.getAdCode();
                // The first four characters of the adcode become the city code, e.g. "123456"
                // becomes 1234. A fix without an adcode, or with one shorter than four characters,
                // keeps the intent's code.
                String adcodePrefix = adcode == null || adcode.length() < 4 ? String.valueOf(cityCode) : adcode.substring(0, 4);
                cityCode = Integer.valueOf(adcodePrefix);
                Log.i("city",""+cityCode);
                cityName = city;
                // An empty or null city hides the located row and shows the failure row.
                if (!TextUtils.isEmpty(cityName)) {
                    locateFail.setVisibility(View.GONE);
                    locateSuccess.setVisibility(View.VISIBLE);
                    locateCity.setText(cityName);
                } else {
                    locateFail.setVisibility(View.VISIBLE);
                    locateSuccess.setVisibility(View.GONE);
                }
                }
        });
        // Uses whatever the last location result stored; before any result, it falls back to the
        // intent's name and code.
        locateCity.setOnClickListener(view -> {
            titleTv.setText("收费标准—" + cityName);
            webcont.loadUrl(APIs.HOST + "PriceCase/index.html?cityCode=" + cityCode);
            bottomSlideLayout.slideDown();
            zx.setImageResource(R.mipmap.order_sjx_2);
        });
    }

    @Override
    public CityPersenter initPresenter() {
        return new CityPersenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_scale);
        // The extras must be read before initView, which sets the title from cityName.
        Intent intent = getIntent();
        cityName = intent.getStringExtra("cityName");
        // A missing extra gives 0, which is then sent as cityCode=0 in the first page load.
        cityCode = intent.getIntExtra("cityCode", 0);

        HashMap<String, Object> parm = new HashMap<>();
        // Sent with an empty parameter map. The reply comes back through showData, which needs
        // sortListView from initView.
        getPersenter().getListCity(APIs.CITIES, parm);
        initView();
        // Settings are applied before the first loadUrl, so the initial page already runs with
        // JavaScript and zoom enabled.
        WebSettings webSettings = webcont.getSettings();
        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setBuiltInZoomControls(true);//显示出缩放的工具
        webSettings.setJavaScriptEnabled(true);//支持javascript事件
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//适应内容重新布局
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//js可以打开新窗口
        // The first load uses the intent's code. Later location results do not reload the page;
        // only a tap in the picker does.
        webcont.loadUrl(APIs.HOST + "PriceCase/index.html?cityCode=" + cityCode);

    }

    @Override
    public void showData(DataReturnModel model) {
        // 200 fills the list and 403 posts a LoginOutEvent and closes the screen; other codes change
        // nothing.
        if (model.getCode() == 200) {
            //noinspection unchecked
            provinceList = (List<RegionInfo>) model.getData();
            // A null data field on a 200 reply leaves the picker as it was.
            if (provinceList != null) {
                //设置城市名
                for (RegionInfo provinceCityModel : provinceList) {
                    provinces.add(provinceCityModel.getCityName().trim());
                }
                SourceDateList = filledData(provinceList);
                // 根据a-z进行排序源数据
                Collections.sort(SourceDateList, pinyinComparator);
                // Each 200 reply replaces the adapter. The side-bar and item listeners read the
                // adapter field, so they switch to the new list.
                adapter = new SortAdapter(this, SourceDateList);
                sortListView.setAdapter(adapter);
            }
        } else if (model.getCode() == 403) {
            // The server's message is shown, a LoginOutEvent(true) is posted on the default
            // EventBus for other subscribers, and this screen closes.
            ToastUtils.showToast(this, model.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void showToast(String s) {
        ToastUtils.showToast(this, s);
    }


}
