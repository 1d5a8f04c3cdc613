/*
 * Shows a pull-to-refresh list of orders loaded through MeiTuanListPagePersnter and lets the user
 * pick one. refresh() either shows a no-network placeholder, or opens a loading dialog and asks
 * the presenter for page 1 of up to 100 rows. The presenter answers through showData or showToast,
 * and both close that dialog. showData fills the adapter or shows an empty-list placeholder, and
 * tapping an item hands the bean to SPTHttpHelper and returns to HomePagerActivity. initView must
 * bind the placeholder views before refresh runs.
 */
package com.renleto.dragondelivery.MVP.newMeiTuan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.MVP.adapter.NewMeiTuanOrderAdapter;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuan.SPTHttpHelper;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuanList.IMeiTuanLsit;
import com.renleto.dragondelivery.MVP.newMeiTuan.MeiTuanList.MeiTuanListPagePersnter;
import com.renleto.dragondelivery.MVP.newMeiTuan.model.MeiTuanOrderBean;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.NetworkUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

import java.util.HashMap;
import java.util.List;

public class MeiTuanListActivity extends BaseMVPActivity<IMeiTuanLsit, MeiTuanListPagePersnter> implements IMeiTuanLsit {

    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    ImageView comIvBack;
    TextView tvTitle;
    private NewMeiTuanOrderAdapter adapter;
    /**
     * Replaced on every refresh that passes the network check. showData and showToast close the
     * latest one, so they rely on refresh having run first.
     */
    private LoadingDialog ld;
    private LinearLayout noDataLayout;
    private ImageView noImg;
    private TextView tvHint1;
    private TextView tvHint2;
    private TextView tvRefresh;

    /**
     * Binds the placeholder views that refresh and showData both use. onCreate calls this before
     * the first refresh, because refresh would otherwise dereference null fields.
     */
    private void initView() {
        noDataLayout = findViewById(R.id.noDataLayout);
        noImg = findViewById(R.id.noImg);
        tvHint1 = findViewById(R.id.tvHint1);
        tvHint2 = findViewById(R.id.tvHint2);
        tvRefresh = findViewById(R.id.tvRefresh);
    }

    private void refresh() {
        //检查网络是否可用
        if (!NetworkUtil.isNetworkAvailable(MeiTuanListActivity.this)) {
            recyclerView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            noImg.setImageResource(R.mipmap.no_network);
            tvHint1.setText("网络异常");
            tvHint2.setText("请检查网络或重新加载");
            tvRefresh.setText("重新加载");
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            ld = new LoadingDialog(MeiTuanListActivity.this);
            ld.show();
            HashMap<String, Object> params = new HashMap<>();
            // Only the first page of 100 rows is requested; no later pages are fetched here.
            params.put("page", 1);
            params.put("rows", 100);
            getPersenter().getMeiTuanOrderList(APIs.MEITUANLIST, params);
            // Stops the swipe spinner right after the request is sent, not when results arrive.
            // The loading dialog serves as the busy indicator until a callback closes it.
            setRefreshing(false);
        }
    }

    @Override
    public MeiTuanListPagePersnter initPresenter() {
        return new MeiTuanListPagePersnter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meituanlist_activity);
        LinearLayout layout = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, layout);
        comIvBack = findViewById(R.id.comIvBack);
        tvTitle = findViewById(R.id.txtTitle);
        tvTitle.setText("美团抓单");
        recyclerView = findViewById(R.id.meituan_list);
        comIvBack.setOnClickListener(v -> finish());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swiperfreshlayout);
        // Starts with no data; showData later supplies the list through setNewData.
        adapter = new NewMeiTuanOrderAdapter(MeiTuanListActivity.this, null);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.red, R.color.blue, R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            refresh();
        });

        initView();
        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
        refresh();
    }

    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change to the view's message queue, so it runs on the UI thread after
        // any pending layout. This also lets it be called during onCreate.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void showData(DataReturnModel model) {
        ld.close();
        // Unchecked cast, so element types are not verified here. A null list fails at size()
        // inside the try and ends in the error toast.
        List<MeiTuanOrderBean> orderList = (List<MeiTuanOrderBean>) model.getData();
        try {
            if (orderList.size() > 0) {
                recyclerView.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
                adapter.setNewData(orderList);
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                noImg.setImageResource(R.mipmap.no_order);
                tvHint1.setText("没有订单，请刷新");
                tvHint2.setText("或右上角设置-调整抓单时间");
                tvRefresh.setText("刷新");
            }
            // Set again on each result, replacing any earlier listener, even when the list is
            // empty.
            adapter.setOnItemClick(new NewMeiTuanOrderAdapter.OnItemClick() {
                @Override
                public void onClick(MeiTuanOrderBean bean) {
                    // Stores the tapped bean through the SPTHttpHelper singleton before leaving.
                    // With FLAG_ACTIVITY_CLEAR_TOP, if HomePagerActivity is already in the task,
                    // every activity above it is finished, this one included.
                    SPTHttpHelper.getInstance().insert(bean);
                    Intent intent = new Intent(MeiTuanListActivity.this, HomePagerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            Toast.makeText(MeiTuanListActivity.this, "获取列表异常或者帐号存在异常，请您等会再试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void showDateTime(DataReturnModel model) {
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(MeiTuanListActivity.this, msg);
        ld.close();
    }
}
