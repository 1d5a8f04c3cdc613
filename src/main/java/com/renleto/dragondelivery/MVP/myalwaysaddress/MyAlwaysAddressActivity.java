/*
 * Shows the user's saved addresses in a list and lets them filter it as they type, mark entries
 * for batch deletion, swipe-delete one, set one as default, edit one, or pick one to hand back to
 * the calling screen. Each resume opens a loading dialog and asks AddressPersenter for the list
 * with an empty parameter map. The presenter answers through the IAddressView callbacks: showData
 * builds a fresh AddressListAdapter, while setMRDZ and showSet reload after a successful change.
 * The allSelect label, mirrored in selectText, is the shared mode state; the adapter reads it on
 * each bind to decide whether selection icons show, and the add_layout label decides between
 * adding and batch deleting. A 403 in showData, setMRDZ or showSet posts LoginOutEvent and closes
 * the screen.
 */
package com.renleto.dragondelivery.MVP.myalwaysaddress;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.ChainRecogListener;
import com.baidu.aip.asrwakeup3.uiasr.params.CommonRecogParams;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.baiduvoice.IStatus;
import com.renleto.dragondelivery.MVP.homepage.HomePagerActivity;
import com.renleto.dragondelivery.MVP.myalwaysaddress.updateAddress.UpdateAddressActivity;
import com.renleto.dragondelivery.MVP.wuTabMeiTuan.WuTabMeiTuanActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.utils.LocateEvent;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.utils.ViewUtils;
import com.renleto.dragondelivery.wegiht.SwipeLayout;
import com.renleto.dragondelivery.wegiht.SwipeLayoutManager;
import com.dou361.dialogui.DialogUIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own IAddressView, so the presenter made by initPresenter calls back into showData,
 * setMRDZ, showSet and the toast methods; it also handles its own clicks.
 */
public class MyAlwaysAddressActivity extends BaseMVPActivity<IAddressView, AddressPersenter> implements View.OnClickListener, IStatus,IAddressView {
    private ImageView mainNavBackbutton;
    private TextView allSelect;
    private AutoCompleteTextView searchText;
    private LinearLayout addAddress;
    /**
     * Full address list from the last successful showData, null before that. When shown unfiltered
     * it is the same object the adapter holds, and the filtered lists hold the same bean objects,
     * so marks set on a bean show everywhere.
     */
    private List<AddressBean> list;
    private int page = 1;
    private Dialog dialog;
    private Dialog deleteDialog;
    private Dialog defaultDialog;
    private Dialog listDialog;
    /**
     * Ids gathered for one batch delete; cleared and refilled on each attempt.
     */
    private List<Integer> listId = new ArrayList<>();
    /**
     * Copy of the allSelect label, refreshed after every change to it; getView reads it to show or
     * hide each row's selection icon, so it must be updated before notifyDataSetChanged.
     */
    private String selectText;
    /**
     * Mode from the launching intent, 0 when absent; 2, 3 and 4 make a row tap return the address
     * with result codes 1, 2 and 4, and any other value makes the tap do nothing.
     */
    private int flag;
    /**
     * Empty parameter map sent with every list load; onClick declares a local of the same name, so
     * the request maps built there never touch this one.
     */
    private HashMap<String, Object> map;
    private TextView addNew;
    private TextView textViewTitle;
    private boolean needRefresh = false;
    private Button baiduvoice, sstext;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Adapter currently on the list view; replaced by each load and each filter keystroke, and
     * notified by the select-all toggle.
     */
    private AddressListAdapter addressListAdapter;
    protected MyRecognizer myRecognizer;
    protected Handler handler;

    protected boolean enableOffline = false;
    protected int status = 0;
    /**
     * 识别参数。
     */
    protected CommonRecogParams apiParams;
    private DigitalDialogInput input;
    protected boolean running = false;
    private ChainRecogListener listener;

    /**
     * Binds the header views and click handlers and installs the search filter; listView must
     * already be assigned, since the watcher sets adapters on it.
     */
    private void initView() {
        LinearLayout linearLayout = findViewById(R.id.custTitle);
        /**是否字体变黑**/
        StatusBarUtils.darkMode(this);
        /**沉浸标题栏**/
        StatusBarUtils.setPaddingSmart(this, linearLayout);
        mainNavBackbutton = (ImageView) findViewById(R.id.comIvBack);
        allSelect = (TextView) findViewById(R.id.allSelect);
        // Seeds selectText from the label as laid out, so getView has a value before any toggle.
        selectText = allSelect.getText().toString().trim();
        searchText = (AutoCompleteTextView) findViewById(R.id.searchText);
        addAddress = (LinearLayout) findViewById(R.id.add_layout);
        addNew = (TextView) findViewById(R.id.tvaddAddress);
        baiduvoice = findViewById(R.id.baiduvoice);
        sstext = findViewById(R.id.sstext);
        addNew.setText("+添加一个新地址");
        mainNavBackbutton.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        addAddress.setOnClickListener(this);
        sstext.setOnClickListener(this);
        baiduvoice.setOnClickListener(this);
        //输入框模糊查询
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Filtering always starts from list, the full load, not from the previous result,
                // so deleting characters widens the match again. Example: typing Rd over three
                // entries where only one address contains Rd shows one row; clearing the box shows
                // all three again.
                List<AddressBean> tempList = new ArrayList<>();
                String value = s.toString().trim();
                // Before the first load list is null and typing changes nothing.
                if (null != list && list.size() > 0) {
                    if (!TextUtils.isEmpty(value)) {
                        for (AddressBean b : list) {
                            // Plain, case-sensitive substring match against address, name, phone
                            // and number; a field the address lacks matches nothing.
                            if ((b.getAddress() != null && b.getAddress().contains(value)) || (b.getRealname() != null && b.getRealname().contains(value))
                                    || (b.getTel() != null && b.getTel().contains(value)) || (b.getNumber() != null && b.getNumber().contains(value))) {
                                tempList.add(b);
                            }
                        }
                        // Results are shown with flag 1, so no row shows the default marker while
                        // a filter is active. A new adapter is built on every keystroke, and it is
                        // the one the selection label refreshes.
                        listView.setAdapter(addressListAdapter = new AddressListAdapter(tempList, MyAlwaysAddressActivity.this, 1));

                    } else {
                        // Empty text restores the full list, still with flag 1, so the default
                        // marker stays hidden until the next reload.
                        if (list.size() > 0 && null != list) {
                            listView.setAdapter(addressListAdapter = new AddressListAdapter(list, MyAlwaysAddressActivity.this, 1));
                        }
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 退出登录 结束当前所有界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLoginOut(LoginOutEvent loginOutEvent) {
        // Only events carrying true close the screen; the 403 handlers below post such an event
        // and then call finish themselves.
        if (loginOutEvent.isFlag()) {
            finish();
        }
    }

    @Override
    public AddressPersenter initPresenter() {
        return new AddressPersenter();
    }

    @Override
    public void onClick(View view) {
        // Local map shadowing the field, built fresh for each request that needs one.
        HashMap<String, Object> map;
        switch (view.getId()) {
            case R.id.comIvBack:
                // Posts LocateEvent(true) for other subscribers before closing.
                EventBus.getDefault().post(new LocateEvent(true));
                this.finish();
                break;
            // The label cycles through three states. From 删除 it enters selection mode with nothing
            // marked, showing the icons and turning the bottom button into 删除. From 全选 it marks
            // every entry and offers 取消. From 取消 it unmarks all and returns to normal mode with
            // the add button restored.
            case R.id.allSelect:
                selectText = allSelect.getText().toString().trim();
                if (selectText.equals("删除")) {
                    addNew.setText("删除");
                    allSelect.setText("全选");
                    selectText = allSelect.getText().toString().trim();
                } else if (selectText.equals("全选")) {
                    // Marks go on list, not on the filtered rows, so select-all also marks entries
                    // a filter hides, and the batch delete includes them.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setStatus(true);
                    }
                    addNew.setText("删除");
                    allSelect.setText("取消");
                    selectText = allSelect.getText().toString().trim();
                } else if (selectText.equals("取消")) {
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setStatus(false);
                    }
                    addNew.setText("+添加一个新地址");
                    allSelect.setText("删除");
                    selectText = allSelect.getText().toString().trim();
                }
                // Rebinding lets getView reapply the icons from the new selectText and statuses.
                if (addressListAdapter != null) {
                    addressListAdapter.notifyDataSetChanged();
                }

                break;
            case R.id.baiduvoice:
                if (ViewUtils.isFastClick()) {
                }
                break;
            case R.id.sstext:
                map = new HashMap<>();
                map.put("addressInfo", "");
                map.put("page", 1);
                map.put("rows", 1);
                // Asks for the first page, one row, with an empty address filter.
                getPersenter().getaddAddressDefaultlist(APIs.ADD_RETRADDRESS, map);
                break;
            case R.id.add_layout:
                if (ViewUtils.isFastClick()) {
                    // The add_layout label picks the action: the add text opens a blank editor, 删除
                    // deletes the marked entries; the fast-click check drops quick repeats.
                    String name = addNew.getText().toString().trim();
                    if (name.equals("+添加一个新地址")) {

                        Intent in = new Intent(this, UpdateAddressActivity.class);
                        startActivity(in);
                    } else if (name.equals("删除")) {//点击这个是批量删除
                        listId.clear();

                        // Ids come from every marked entry in list, including ones a filter hides;
                        // each id string must parse as an integer for Integer.valueOf.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).isStatus()) {
                                listId.add(Integer.valueOf(list.get(i).getId()));
                            }
                        }
                        // With nothing marked no request is sent and the screen stays in selection
                        // mode.
                        if (listId.size() != 0) {
                            // This dialog is closed by setMRDZ or showToastDefault; on a 200,
                            // setMRDZ also resets both labels and reloads.
                            dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();
                            map = new HashMap<>();
                            Log.i("size", "" + listId.size());
                            map.put("ids", listId);
                            // Batch delete goes through the same presenter method as single delete
                            // and set-default, with DELBATCH as the endpoint and the id list under
                            // ids.
                            getPersenter().setDefaultAddress(APIs.DELBATCH, map);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_always_address);
        // A missing extra gives 0, the mode in which tapping a row returns nothing.
        flag = getIntent().getIntExtra("flag", 0);
        // Keeps the keyboard closed on entry even though the search box can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        listView = (ListView) findViewById(R.id.addressrecyclerView);
        textViewTitle = findViewById(R.id.txtTitle);

        // initView runs after listView is found because the search watcher sets adapters on it.
        initView();
        // map must exist before onResume, which sends it with the first load.
        map = new HashMap<>();
        // Registration lets getLoginOut receive LoginOutEvent; onDestroy undoes it.
        EventBus.getDefault().register(this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in UpdateAddressActivity show on return.
        // listDialog is dismissed by showData or showToastDefault.
        listDialog = DialogUIUtils.showLoading(MyAlwaysAddressActivity.this, "", false, true, true, false).show();
        getPersenter().getAddressList(APIs.ALWAYSADDRESS, map);
    }


    @Override
    public void setMRDZ(DataReturnModel dataReturnModel) {
        // Closes whichever of the batch, swipe-delete and set-default dialogs is open; the list
        // dialog is left to showData.
        if (defaultDialog != null) {
            defaultDialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
        // On 200 the screen leaves selection mode before reloading, so the next bind hides the
        // icons; a code other than 200 or 403 leaves labels and list untouched.
        if (dataReturnModel.getCode() == 200) {
            addNew.setText("+添加一个新地址");
            allSelect.setText("删除");
            selectText = allSelect.getText().toString().trim();
            ToastUtils.showToast(MyAlwaysAddressActivity.this, dataReturnModel.getMsg());
            needRefresh = true;
            getPersenter().getAddressList(APIs.ALWAYSADDRESS, map);
        } else if (dataReturnModel.getCode() == 403) {
            ToastUtils.showToast(MyAlwaysAddressActivity.this, dataReturnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void addAdresslist(DataReturnModel dataReturnModel) {

    }

    /**
     * Posts the change to the refresh view's message queue, so it applies after pending layout and
     * can be called from any thread.
     */
    public void setRefreshing(final boolean refreshing) {
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void showData(DataReturnModel dataReturnModel) {

        // Closes the loading dialog from onResume whatever code came back.
        if (listDialog != null) {
            listDialog.dismiss();
        }
        if (dataReturnModel.getCode() == 200) {
            // Unchecked cast: the presenter must deliver a List of AddressBean as the data.
            list = (List<AddressBean>) dataReturnModel.getData();
            // A reply without data shows an empty list.
            if (list == null) {
                list = new ArrayList<>();
            }
            // Moves the first entry with state 1 to the front and shows the list with flag 0, so
            // getView draws the default marker on row 0. Example: A, B, C with states 0, 1, 0
            // become B, A, C with the marker on B. Only the first such entry moves. The method
            // returns right after the move, so the removal inside the for-each never reaches
            // another iteration.
            if (null != list && list.size() > 0) {
                for (AddressBean b : list) {
                    if (b.getState() == 1) {
                        list.remove(b);
                        list.add(0, b);
                        addressListAdapter = new AddressListAdapter(list, MyAlwaysAddressActivity.this, 0);
                        listView.setAdapter(addressListAdapter);
                        return;
                    }
                }
            }

            // Reached when the list is empty or has no state-1 entry. Flag 1 hides the
            // default marker on every row, and the scroll listener is attached only on this path.
            addressListAdapter = new AddressListAdapter(list, this, 1);
            if (addressListAdapter != null) {
                // Lets the clickable children inside each row take focus and receive taps.
                listView.setItemsCanFocus(true);
                listView.setAdapter(addressListAdapter);
            }
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Closes any swiped-open row as soon as the user starts dragging the list.
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                        SwipeLayoutManager.getInstance().closeOpenInstance();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        } else if (dataReturnModel.getCode() == 403) {
            // Here a 403 ends the session with LoginOutEvent and closes the screen.
            ToastUtils.showToast(MyAlwaysAddressActivity.this, dataReturnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }

    }

    @Override
    public void showSet(DataReturnModel dataReturnModel) {
        // A successful change reloads the list but, unlike setMRDZ, keeps the current labels and
        // selection mode.
        if (dataReturnModel.getCode() == 200) {
            ToastUtils.showToast(MyAlwaysAddressActivity.this, dataReturnModel.getMsg());
            getPersenter().getAddressList(APIs.ALWAYSADDRESS, map);
        } else if (dataReturnModel.getCode() == 403) {
            ToastUtils.showToast(MyAlwaysAddressActivity.this, dataReturnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(MyAlwaysAddressActivity.this, msg);
    }

    @Override
    public void showToastDefault(String msg) {
        // The failure callback only gets a message, so it closes all four loading dialogs before
        // showing it.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (defaultDialog != null) {
            defaultDialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (listDialog != null) {
            listDialog.dismiss();
        }

        ToastUtils.showToast(MyAlwaysAddressActivity.this, msg);
    }
    @Override
    public void showaddresslist(String strlist) {

    }

    /**
     * Binds address rows for one list snapshot. Its list and flag fields shadow the activity's,
     * which is why row taps read MyAlwaysAddressActivity.this.flag for the caller's mode.
     */
    public class AddressListAdapter extends BaseAdapter {
        /**
         * Caches a row's views in the row's tag, so recycled rows skip the lookups.
         */
        class ViewHolder {
            private SwipeLayout sll_main;
            private TextView tv_name;
            private TextView tv_telNum;
            private TextView tv_address;
            private TextView tv_addressNumber;
            private ImageView selImg, defaultImg;
            private TextView tv_swipe_delete, setDelfault;
            private TextView telNums;
            private LinearLayout showItem, edit, telnumc;

        }

        private List<AddressBean> list;
        private Context context;

        /**
         * 0 lets row 0 show the default marker when its state is 1; any other value draws every
         * row with the set-default button.
         */
        private int flag;

        public AddressListAdapter(List<AddressBean> list, Context context, int flag) {

            this.list = list;
            this.context = context;
            this.flag = flag;
        }

        @Override
        public int getCount() {
            // Counts the list given at construction; the swipe delete shrinks it directly.
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position doubles as the id, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // All binding runs inside the catch, so an error on one row is printed and the row
            // view is returned as far as it got.
            try {
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.alwaysaddress_item, parent, false);
                    holder = new ViewHolder();
                    holder.tv_swipe_delete = (TextView) convertView.findViewById(R.id.hide_delete);
                    holder.sll_main = (SwipeLayout) convertView.findViewById(R.id.slide_item);
                    holder.tv_name = (TextView) convertView.findViewById(R.id.username);
                    holder.tv_telNum = (TextView) convertView.findViewById(R.id.telNum);
                    holder.tv_address = (TextView) convertView.findViewById(R.id.userAddress);
                    holder.tv_addressNumber = (TextView) convertView.findViewById(R.id.AddressNumber);
                    holder.setDelfault = (TextView) convertView.findViewById(R.id.setdelfault);
                    holder.edit = (LinearLayout) convertView.findViewById(R.id.edit);
                    holder.showItem = (LinearLayout) convertView.findViewById(R.id.long_layout);
                    holder.selImg = (ImageView) convertView.findViewById(R.id.selImg);
                    holder.defaultImg = (ImageView) convertView.findViewById(R.id.defaultWay);
                    holder.telnumc = (LinearLayout) convertView.findViewById(R.id.telnumc);
                    holder.telNums = (TextView) convertView.findViewById(R.id.telNums);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                // Every branch sets the marker, button text and background, so a recycled view
                // never keeps a previous row's default styling.
                if (flag == 0) {
                    if (position == 0 && list.get(position).getState() == 1) {
                        holder.defaultImg.setVisibility(View.VISIBLE);
                        holder.setDelfault.setText("");
                        holder.setDelfault.setBackgroundColor(context.getResources().getColor(R.color.white));
                    } else {
                        holder.defaultImg.setVisibility(View.GONE);
                        holder.setDelfault.setText("设置默认");
                        holder.setDelfault.setBackgroundColor(context.getResources().getColor(R.color.gray1));
                    }
                } else {
                    holder.defaultImg.setVisibility(View.GONE);
                    holder.setDelfault.setText("设置默认");
                    holder.setDelfault.setBackgroundColor(context.getResources().getColor(R.color.gray1));
                }
                final AddressBean bean = list.get(position);
                if (bean != null) {
                    // A marked row shows the checked icon and hides its edit button.
                    if (bean.isStatus()) {
                        holder.selImg.setVisibility(View.VISIBLE);
                        holder.selImg.setImageResource(R.mipmap.order_xz_1);
                        holder.edit.setVisibility(View.GONE);
                    } else {
                        holder.selImg.setImageResource(R.mipmap.route_xz_2);
                        holder.edit.setVisibility(View.VISIBLE);
                    }
                    // This check runs after the status check and overrides the icon's visibility:
                    // in normal mode, label 删除, the icon is hidden even on a marked row, and in
                    // either selection mode it is shown.
                    if (selectText.equals("全选") || selectText.equals("取消")) {
                        holder.selImg.setVisibility(View.VISIBLE);
                    } else if (selectText.equals("删除")) {
                        holder.selImg.setVisibility(View.GONE);
                    }
                }
                final ViewHolder finalHolder = holder;
                // Each tap flips this row's own status: a marked row is unmarked, an unmarked one
                // marked.
                holder.selImg.setOnClickListener(v -> {

                    if (bean.isStatus()) {
                        finalHolder.selImg.setImageResource(R.mipmap.route_xz_2);
                        bean.setStatus(false);
                    } else {
                        finalHolder.selImg.setImageResource(R.mipmap.order_xz_1);
                        bean.setStatus(true);
                    }

                    // Writes the bean back and rebinds, so the edit button follows the new mark.
                    list.set(position, bean);
                    notifyDataSetChanged();
                });
                holder.tv_name.setText(bean.getRealname());
                if (!TextUtils.isEmpty(bean.getTel())) {
                    // Masks the middle four digits of each run of eleven digits. Example:
                    // 12345678901 becomes 123****8901; a number with no such run is shown
                    // unchanged.
                    String phone = bean.getTel().replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    holder.tv_telNum.setText(phone);
                } else {
                    holder.tv_telNum.setText("");
                }
                if (!TextUtils.isEmpty(bean.getNumber())) {
                    holder.tv_addressNumber.setText(bean.getNumber());
                } else {
                    holder.tv_addressNumber.setText("");
                }
                if (!TextUtils.isEmpty(bean.getAddress())) {
                    holder.tv_address.setText(bean.getAddress());
                } else {
                    holder.tv_address.setText("");
                }
                // Type 1 shows the extension number row and type 0 hides it; any other type leaves
                // the visibility the recycled view last had.
                if (bean.getType() == 1) {
                    holder.telnumc.setVisibility(View.VISIBLE);
                    holder.telNums.setText(bean.getExtensionTel());
                } else if (bean.getType() == 0) {
                    holder.telnumc.setVisibility(View.GONE);
                }
                holder.tv_swipe_delete.setOnClickListener(v -> {
                    // Closes the swiped-open row before the list changes beneath it.
                    SwipeLayoutManager.getInstance().closeOpenInstance();
                    AddressBean deletedBean = list.get(position);
                    if (deletedBean != null) {
                        // The id must be numeric for Integer.parseInt and goes to the server as a
                        // string under id.
                        int id = Integer.parseInt(deletedBean.getId());
                        deleteDialog = DialogUIUtils.showLoading(MyAlwaysAddressActivity.this, "", false, true, true, false).show();
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("id", "" + id);
                        getPersenter().setDefaultAddress(APIs.DELADDRESS, map);
                        // The row leaves the local list at once, before the server replies.
                        // position is the one captured at bind time, and notifyDataSetChanged
                        // rebinds every row, so later handlers get fresh positions.
                        list.remove(position);
                        notifyDataSetChanged();
                    }
                });
                holder.showItem.setOnClickListener(v -> {
                    // Each mode puts the tapped bean in the result intent and finishes; setResult
                    // delivers it to whichever activity started this one, whatever class the
                    // intent names. Mode 2 also adds a string flag of 2.
                    if (MyAlwaysAddressActivity.this.flag == 2) {
                        Intent in = new Intent(MyAlwaysAddressActivity.this, HomePagerActivity.class);
                        in.putExtra("Bean", bean);
                        in.putExtra("flag", "2");
                        setResult(1, in);
                        finish();
                    }
                    if (MyAlwaysAddressActivity.this.flag == 3) {
                        Intent in = new Intent(MyAlwaysAddressActivity.this, HomePagerActivity.class);
                        in.putExtra("Bean", bean);
                        setResult(2, in);
                        finish();
                    }
                    if (MyAlwaysAddressActivity.this.flag == 4) {
                        Intent in = new Intent(MyAlwaysAddressActivity.this, WuTabMeiTuanActivity.class);
                        in.putExtra("Bean", bean);
                        setResult(4, in);
                        finish();
                    }
                });
                // defaultDialog is dismissed by setMRDZ or showToastDefault.
                holder.setDelfault.setOnClickListener(v -> {
                    // Reads the bean by position at click time rather than using the bound bean,
                    // and sends its id as a string.
                    final AddressBean defaultBean = list.get(position);
                    if (defaultBean != null) {
                        int id = Integer.parseInt(defaultBean.getId());
                        defaultDialog = DialogUIUtils.showLoading(MyAlwaysAddressActivity.this, "", false, true, true, false).show();
                        HashMap<String, Object> mapSet = new HashMap<>();
                        mapSet.put("id", "" + id);
                        getPersenter().setDefaultAddress(APIs.SETDEFAULT, mapSet);
                    }
                });
                holder.edit.setOnClickListener(v -> {
                    // Opens the editor with the bean and flag 6, ignoring quick repeat taps.
                    if (ViewUtils.isFastClick()) {
                        Intent in = new Intent(MyAlwaysAddressActivity.this, UpdateAddressActivity.class);
                        in.putExtra("model", bean);
                        in.putExtra("flag", 6);
                        startActivity(in);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }
    }

}
