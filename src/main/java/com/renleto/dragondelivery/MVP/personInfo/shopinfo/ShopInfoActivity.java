/*
 * Edits the shop details that arrive in the intent as userInfo and sends changes through
 * ShopInfoPersenter, which replies via the IShopInfoView methods. A new logo goes from a camera
 * shot or album pick through the system crop screen, which returns a 300 by 300 bitmap. That
 * bitmap is shown at once, written to external storage by saveImage, and its path is handed to the
 * presenter for upload. The area comes from a map screen started with request code 10, whose reply
 * fills cityAddress, cityCode, adCode, lat and lng. The save button checks those values and the
 * text fields before sending them, and a 403 reply reaching showData, showInfo or showLogo posts a
 * logout event and closes the screen.
 */
package com.renleto.dragondelivery.MVP.personInfo.shopinfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.confirmAddress.ConfirmAddressActivity;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.utils.citySelect.RxAreaSelectDialog;
import com.renleto.dragondelivery.wegiht.RoundImageView;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ShopInfoActivity extends BaseMVPActivity<IShopInfoView, ShopInfoPersenter> implements View.OnClickListener, IShopInfoView {

    private EditText shopName, linkmanName, datilAddress;
    private LinearLayout all_rel;
    private RoundImageView melogo;//头像
    private RxAreaSelectDialog mDialog;
    private TextView shopAddress, keep;
    private UserInfo userInfo;
    /**
     * Filled only by a map pick in onActivityResult; 0 stands for no pick, and the save check
     * refuses a 0 in either value.
     */
    private double lat, lng;
    /**
     * cityLabel is only shown in shopAddress; cityAddress is sent as areaName and must contain a
     * "/" to pass the save check; adCode is sent as areaCode.
     */
    private String cityAddress, adCode, cityLabel;
    /**
     * Stays 0 until a map pick sets it; 0 fails the save check.
     */
    private int cityCode = 0;
    private File tempFile;
    private String newPassWork;

    /**
     * Binds views and listeners, then pre-fills the logo, name, contact, detailed address and area
     * label from userInfo; a null userInfo or an empty value leaves the layout's default. It reads
     * userInfo, so onCreate must set that first.
     */
    private void initView() {
        LinearLayout cusTitle = (LinearLayout) findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);//充满屏幕状态栏
        StatusBarUtils.setPaddingSmart(this, cusTitle);
        ImageView back = (ImageView) findViewById(R.id.comIvBack);
        TextView title = (TextView) findViewById(R.id.txtTitle);
        title.setText("账户信息");
        all_rel = (LinearLayout) findViewById(R.id.all_rel);
        keep = (TextView) findViewById(R.id.keep);
        melogo = (RoundImageView) findViewById(R.id.melogo);
        // Glide shows the placeholder until the stored logo URL loads into melogo.
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getLogo())) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.personal_tx_1);
                Glide.with(this).load(userInfo.getLogo()).apply(options).into(melogo);
            }
        }
        shopName = (EditText) findViewById(R.id.shopName);
        linkmanName = (EditText) findViewById(R.id.linkman_name);
        shopAddress = (TextView) findViewById(R.id.shopAddress);
        datilAddress = (EditText) findViewById(R.id.datil_address);

        // This row, not the logo view itself, opens the camera or album sheet through onClick.
        LinearLayout layCoupon = (LinearLayout) findViewById(R.id.layCoupon);
        back.setOnClickListener(this);
        keep.setOnClickListener(this);
        layCoupon.setOnClickListener(this);
        shopAddress.setOnClickListener(this);
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getName())) {
                shopName.setText(userInfo.getName());
            }
            if (!TextUtils.isEmpty(userInfo.getContact())) {
                linkmanName.setText(userInfo.getContact());
            }
            if (!TextUtils.isEmpty(userInfo.getAddress())) {
                datilAddress.setText(userInfo.getAddress());
            }
            // Only the label is pre-filled; cityAddress, cityCode, adCode, lat and lng stay unset,
            // so saving still needs a map pick made in this screen.
            if (!TextUtils.isEmpty(userInfo.getAreaName())) {
                shopAddress.setText(userInfo.getAreaName());
            }
        }


    }


    @Override
    public ShopInfoPersenter initPresenter() {
        return new ShopInfoPersenter();
    }

    private static final int ALBUM_REQUEST_CODE = 1;  //相册选取
    private static final int CAMERA_REQUEST_CODE = 2;  //拍照
    private static final int CROP_REQUEST_CODE = 3;  //剪切图片

    /**
     * Picture results are handled only with RESULT_OK, chaining album or camera into the crop
     * screen and the crop into the upload. The map reply is checked after that block because it is
     * accepted only with result code 20, not RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//RESULT_OK= Activity.RESULT_OK -1
            switch (requestCode) {
                case ALBUM_REQUEST_CODE:
                    // The picked image's URI goes straight to cropping; startPhotoZoom ignores a
                    // null URI.
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0
                        Uri contentUri = FileProvider.getUriForFile(ShopInfoActivity.this, "com.renleto.dragondelivery.fileprovider", tempFile);
                        startPhotoZoom(contentUri);
                    } else {
                        startPhotoZoom(Uri.fromFile(tempFile));
                    }
                    break;
                case CROP_REQUEST_CODE://CROP_SMALL_PICTURE = 3;
                    // Because startPhotoZoom set return-data, the cropped bitmap arrives in the
                    // "data" extra, not as a file.
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        Bitmap photo = extras.getParcelable("data");
                        if (photo != null) {
                            // The cropped bitmap is shown before uploading; on a 200 reply
                            // showLogo replaces it with the image at the returned URL.
                            melogo.setImageBitmap(photo);
                            //上传头像
                            uploadPic(saveImage("crop", photo));
                        } else {
                            return;
                        }
                    }
                    break;
            }
        }


        //地图选地址
        if (requestCode == 10) {
            // A null intent, or any result code other than 20 (RESULT_OK included), leaves the
            // earlier pick and the fields unchanged.
            if (data != null) {
                if (resultCode == 20) {
                    cityLabel = data.getStringExtra("city");
                    cityAddress = data.getStringExtra("city1");
                    // The label is only displayed; the "city1" value kept in cityAddress is what
                    // the save sends as areaName.
                    shopAddress.setText(cityLabel);
                    cityCode = data.getIntExtra("cityCode", 0);
                    adCode = data.getStringExtra("AdCode");
                    // A missing coordinate reads as 0, which the save check then treats as no
                    // pick.
                    lat = data.getDoubleExtra("lat", 0);
                    lng = data.getDoubleExtra("lng", 0);
                    String addressInfo = data.getStringExtra("addressInfo");
                    Log.e("addressInfo", addressInfo);
                    // This overwrites whatever the user typed as the detailed address.
                    datilAddress.setText(addressInfo);
                }
            }
        }
    }

    private static final int GALLERY_REQUEST_CODE = 2;  //相册选取
    private String mTempPhotoPath;
    private static String imagePath;
    private Uri tempUri;

    /**
     * On Android 6.0 and later the album opens only if storage write permission is already
     * granted; otherwise this call just requests it with code 222 and returns without opening the
     * album.
     */
    private void pickFromGallery() {
        //Android6.0需要动态获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 222);
            } else {
                Intent i = new Intent(Intent.ACTION_PICK);
                i.setType("image/*");
                startActivityForResult(i, ALBUM_REQUEST_CODE);
            }
        } else {
            Intent i = new Intent(Intent.ACTION_PICK);
            i.setType("image/*");
            startActivityForResult(i, ALBUM_REQUEST_CODE);
        }
    }

    /**
     * The camera writes the full-size photo to tempFile, named by the current time in
     * milliseconds. tempFile must stay set until the camera result comes back, because
     * onActivityResult reads it; it is kept in the saved state for a screen made anew meanwhile.
     */
    private void takePhoto() {
        tempFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(ShopInfoActivity.this, "com.renleto.dragondelivery.fileprovider", tempFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
            Log.e("dasd", contentUri.toString());
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        startActivityForResult(intent, CAMERA_REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) outState.putString("tempFile", tempFile.getPath());
    }

    /**
     * Used by startPhotoZoom; it has the same value as CROP_REQUEST_CODE, which is how the crop
     * result reaches that case in onActivityResult.
     */
    private static final int CROP_SMALL_PICTURE = 3;

    /**
     * Starts the system crop action for a 1:1 square crop scaled to 300 by 300, returning the
     * bitmap in the result extras; a null URI does nothing.
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            return;
        }
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//必须有对URI访问权限的设定
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪切图片的宽高300
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // Asks for the bitmap in the result intent, which the CROP_REQUEST_CODE case reads from
        // the "data" extra.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }


    /**
     * Passes the local path to the presenter; the reply reaches showLogo on code 200 and showToast
     * otherwise.
     */
    private void uploadPic(String url) {
        //发起请求
        getPersenter().getLoadLogo(APIs.UPDATESHOPLOGO, url);

    }

    //保存图片的方法
    public String saveImage(String name, Bitmap bmp) {
        // Files go to the root of external storage as name plus ".jpg", so each crop saved as
        // "crop" overwrites the last one; the result is the absolute path, or null if opening or
        // writing the file throws.
        File appDir = new File(Environment.getExternalStorageDirectory().getPath());
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = name + ".jpg";
        File file = new File(appDir, fileName);
        String imagPath = null;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
            imagPath = file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return imagPath;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comIvBack:
                finish();
                break;
            case R.id.layCoupon:
                showChoosePicDialog(v);
                break;
            // Opens the map screen; only a reply with result code 20 is taken in onActivityResult,
            // where the area values are filled.
            case R.id.shopAddress:
                //地图选定地址，自主选定当前商家位置
                Intent intent = new Intent(ShopInfoActivity.this, ConfirmAddressActivity.class);
                intent.putExtra("shopInfo", 2);//用于前一个界面传递数据，区别两界面
                startActivityForResult(intent, 10);//requestCode =10
                break;
            case R.id.keep://保存数据
                // Inputs are trimmed, so text of only spaces counts as empty; checks run in order
                // and the first failure shows its message and stops the save.
                String shName = shopName.getText().toString().trim();
                String linkName = linkmanName.getText().toString().trim();
                String datilAdd = datilAddress.getText().toString().trim();
                if (TextUtils.isEmpty(shName)) {
                    Toast.makeText(this, "请填写商家名称", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(linkName)) {
                    Toast.makeText(this, "请填写联系人名称", Toast.LENGTH_SHORT).show();
                    break;
                }
                // Only values from a map pick made in this screen pass: for example cityCode 0,
                // lat 0.0 or a cityAddress without "/" each stops the save.
                if (TextUtils.isEmpty(cityAddress) || lat == 0 || lng == 0 || cityCode == 0 || TextUtils.isEmpty(adCode) || !cityAddress.contains("/")) {
                    Toast.makeText(this, "请选择所在地区", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(datilAdd)) {
                    Toast.makeText(this, "请填写详情地址", Toast.LENGTH_SHORT).show();
                    break;
                }
                // cityCode goes in as an Integer and areaCode as a String, while lat and lng are
                // turned into text, so 22.5 becomes "22.5".
                HashMap<String, Object> map = new HashMap<>();

                map.put("name", shName);
                map.put("contact", linkName);
                map.put("address", datilAdd);
                map.put("areaName", cityAddress);
                map.put("cityCode", cityCode);
                map.put("areaCode", adCode);
                //纬度，经度
                map.put("lat", lat + "");
                map.put("lng", lng + "");
                // resetInfo passes codes 200 and 403 to showInfo; any other reply and network
                // errors go to showToast.
                getPersenter().setShopInfo(APIs.UPDATESHOPINFO, map);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tempFile is restored before any result is delivered, so the camera case in
        // onActivityResult can rebuild its URI after the activity was recreated.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) tempFile = new File(savedInstanceState.getString("tempFile"));
        setContentView(R.layout.activity_boss_info);
        // Read before initView, which pre-fills the form from it; it may be null.
        userInfo = (UserInfo) getIntent().getSerializableExtra("userInfo");
        initView();
        //图片保存地址
        String photoDir = Environment.getExternalStorageDirectory() + File.separator + "custeditphoto";
        // Creates a custeditphoto folder under external storage when absent; mkdir creates only
        // that last level and its failure is ignored.
        if (photoDir != null) {
            mTempPhotoPath = photoDir + File.separator;
            File file = new File(photoDir);
            if (!file.exists()) {
                file.mkdir();
            }
        }
    }


    /**
     * Shows a bottom sheet with the two choices plus a cancel entry; picking one starts the camera
     * or the album.
     */
    public void showChoosePicDialog(View v) {
        List<TieBean> sheetItems = new ArrayList<>();
        sheetItems.add(new TieBean("拍照"));
        sheetItems.add(new TieBean("相册"));
        DialogUIUtils.showSheet(this, sheetItems, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                // Position 0 is "拍照" (camera) and position 1 is "相册" (album). These must follow
                // the order of sheetItems.
                if (position == 0) {
                    takePhoto();
                }
                if (position == 1) {
                    pickFromGallery();
                }
            }
        }).show();
    }

    /**
     * Called from sendSMS; getSMS hands over only code 200, so other codes reach showToast instead
     * of this method.
     */
    @Override
    public void showData(DataReturnModel returnModel) {
        if (returnModel.getCode() == 200) {
            ToastUtils.showToast(this, returnModel.getMsg());
        } else if (returnModel.getCode() == 403) {
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, returnModel.getMsg());
            finish();
        }
    }

    /**
     * Reply to the save: 200 shows the server message and closes the screen; 403 posts
     * LoginOutEvent(true), shows the message and closes.
     */
    @Override
    public void showInfo(DataReturnModel returnModel) {
        if (returnModel.getCode() == 200) {
            ToastUtils.showToast(this, returnModel.getMsg());
            finish();
        } else if (returnModel.getCode() == 403) {
            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, returnModel.getMsg());
            finish();
        }
    }

    /**
     * Reply to the logo upload: on 200 the data is cast to a String URL and loaded into melogo,
     * and an empty URL keeps the cropped bitmap shown.
     */
    @Override
    public void showLogo(DataReturnModel returnModel) {
        if (returnModel.getCode() == 200) {
            String imgUrl = (String) returnModel.getData();
            if (!TextUtils.isEmpty(imgUrl)) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.personal_tx_1);
                Glide.with(this).load(imgUrl).apply(options).into(melogo);
            }
        } else if (returnModel.getCode() == 403) {

            EventBus.getDefault().post(new LoginOutEvent(true));
            ToastUtils.showToast(this, returnModel.getMsg());
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(this, msg);
    }
}
