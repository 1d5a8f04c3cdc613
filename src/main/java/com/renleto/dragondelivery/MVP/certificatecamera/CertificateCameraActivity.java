/*
 * Lets a merchant capture up to five certificate photos and submit them for approval. onCreate
 * asks the presenter for the user info. Its getUserInfo callback sets perfectInfoState and
 * approveState and previews any pictures already stored on the server. Each capture button goes
 * through takePhoto to the certificate camera, and onActivityResult saves the returned path in one
 * of five path fields and shows the image. The submit button then picks an upload path from
 * approveState. It either sends one multipart request with four or five parts, or runs a chain of
 * one-part requests in which each success starts the next photo that is set, until the last one
 * closes the screen.
 */
package com.renleto.dragondelivery.MVP.certificatecamera;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renleto.dragondelivery.Application.MyApp;
import com.renleto.dragondelivery.Base.BaseMVPActivity;
import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.Base.LoginOutEvent;
import com.renleto.dragondelivery.MVP.setheart.FinishOutEvent;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.api.APIs;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.model.UserInfo;
import com.renleto.dragondelivery.netWork.RetrofitHelper;
import com.renleto.dragondelivery.utils.SpUtil;
import com.renleto.dragondelivery.utils.StatusBarUtils;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.dou361.dialogui.DialogUIUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import win.smartown.android.library.certificateCamera.CameraActivity;

/**
 * View half of the certificate MVP pair; getUserInfo, showData and showToast are the
 * ICertificateView callbacks, and the presenter comes from initPresenter.
 */
public class CertificateCameraActivity extends BaseMVPActivity<ICertificateView,CertificatePersenter> implements ICertificateView {

    /**
     * Preview targets, bound in onCreate to image through image4 in this order; getUserInfo fills
     * them from server URLs and onActivityResult fills them from captured files.
     */
    private ImageView identityBackImage;
    private ImageView identityFrontImage;
    private ImageView headerImage;
    private ImageView businessImage;
    private ImageView hygieneImage;
    private Button button;
    /**
     * Taken from the user info: 0 or 2 sends all new photos in one request, 1 uploads each new
     * photo on its own, and 3 refuses any submit. It stays 0 until getUserInfo runs.
     */
    private int approveState;
    /**
     * A value of 0 blocks every capture with the complete-info prompt; it is also 0 until the user
     * info arrives.
     */
    private int perfectInfoState;
    /**
     * Each capture with a usable path adds a file here, so taking the same slot again adds another
     * entry rather than replacing one.
     */
    private List<File> listFile = new ArrayList<>();

    /**
     * Shared buffer for the parts of the current request; every upload method clears it before
     * setPhoto appends, so only that request's parts are sent.
     */
    private List<MultipartBody.Part> photos = new ArrayList<>();// 解决同时传多张
    private boolean images = false;

    /**
     * The loading dialog of the current upload; each upload replaces it, and showToast or a
     * success branch dismisses it. It is null until the first upload, which is why showToast and
     * showData check it.
     */
    private Dialog dialog;

    /**
     * Local paths of photos taken on this screen; null means the slot has no new photo, which is
     * what the submit logic tests. Pictures already on the server are only previewed and never
     * stored here.
     */
    private String identityBackPic;
    private String identityFrontPic;
    private String headerPic;
    private String businessPic;
    private String hygienePic;

    /**
     * Posts FinishOutEvent before finishing, so EventBus subscribers receive it while this screen
     * is still closing.
     */
    private void dofinish() {
        EventBus.getDefault().post(new FinishOutEvent(true));
        finish();
    }


    /**
     * Sends all five photos in one postVisitsInfo call. Every path field must be non-null, which
     * the button handler checks first, because new File(null) throws a NullPointerException. The
     * order of the setPhoto calls fixes the part order, and the hygiene photo goes under the form
     * name hygienicPic rather than the field name.
     */
    private void doformLoad() {
        // An empty or missing token stops here, before any dialog is shown, so nothing is left on
        // screen.
        String token = SpUtil.getString(MyApp.getAppContext(), "token");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast(this, "请登录");
            return;
        }

       dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();


        File identityBackFile = new File(identityBackPic);
        File identityFrontFile = new File(identityFrontPic);
        File headerFile = new File(headerPic);
        File businessFile = new File(businessPic);
        File hygieneFile = new File(hygienePic);
        // Clearing first keeps parts from an earlier attempt out of this request.
        photos.clear();
        setPhoto(identityBackFile, "identityBackPic");
        setPhoto(identityFrontFile, "identityFrontPic");
        setPhoto(headerFile, "headerPic");
        setPhoto(businessFile, "businessPic");
        setPhoto(hygieneFile, "hygienicPic");

        // The request runs on the IO scheduler and its callbacks on the main thread, so the
        // handlers below may touch the dialog and the views.
        RetrofitHelper.getServiceAPI().postVisitsInfo(photos).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseServer() {


                    @Override
                    public void onErroy() {
                        // showToast also dismisses the loading dialog.
                        showToast("网络异常");
                    }

                    @Override
                    public void onFaild(String message) {

                    }

                    @Override
                    public void onSuccess(String json) {
                        DataReturnModel dataReturnModel = new Gson().fromJson(json, DataReturnModel.class);
                        // Only code 200 closes the screen. Any other code closes the dialog, shows
                        // the server message and the user stays here.
                        if (dataReturnModel.getCode() == 200) {
                            dialog.dismiss();
                            dofinish();
                        } else {
                            showToast(dataReturnModel.getMsg());
                        }

                    }
                });
    }

    /**
     * Same as doformLoad but with four parts, for the case where no hygiene photo was taken; the
     * four other path fields must be non-null.
     */
    private void doformLoad1() {
        String token = SpUtil.getString(MyApp.getAppContext(), "token");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast(this, "请登录");
            return;
        }

        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();


        File identityBackFile = new File(identityBackPic);
        File identityFrontFile = new File(identityFrontPic);
        File headerFile = new File(headerPic);
        File businessFile = new File(businessPic);
        photos.clear();
        setPhoto(identityBackFile, "identityBackPic");
        setPhoto(identityFrontFile, "identityFrontPic");
        setPhoto(headerFile, "headerPic");
        setPhoto(businessFile, "businessPic");
        RetrofitHelper.getServiceAPI().postVisitsInfo(photos).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseServer() {


                    @Override
                    public void onErroy() {
                        showToast("网络异常");
                    }

                    @Override
                    public void onFaild(String message) {

                    }

                    @Override
                    public void onSuccess(String json) {
                        DataReturnModel dataReturnModel = new Gson().fromJson(json, DataReturnModel.class);
                        if (dataReturnModel.getCode() == 200) {
                            dialog.dismiss();
                            dofinish();
                        } else {
                            showToast(dataReturnModel.getMsg());
                        }

                    }
                });

    }

    /**
     * Uploads the identityBackPic photo alone through postVisitsInfoone and, on code 200, starts
     * the chain. The next non-null slot, in the order identityFrontPic, headerPic, businessPic,
     * hygienePic, is uploaded by its own method. Example: with only identityBackPic and
     * businessPic set, this method runs first, then doformLoadone3, whose success finishes the
     * screen because hygienePic is null.
     */
    private void doformLoadone() {
        String token = SpUtil.getString(MyApp.getAppContext(), "token");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast(this, "请登录");
            return;
        }

        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();


        File file = new File(identityBackPic);

        photos.clear();
        setPhoto(file, "identityBackPic");

        RetrofitHelper.getServiceAPI().postVisitsInfoone(photos).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseServer() {


                    @Override
                    public void onErroy() {
                        showToast("网络异常");
                    }

                    @Override
                    public void onFaild(String message) {

                    }

                    @Override
                    public void onSuccess(String json) {
                        DataReturnModel dataReturnModel = new Gson().fromJson(json, DataReturnModel.class);
                        if (dataReturnModel.getCode() == 200) {

                            // Only the first non-null slot is started here; the slots after it are
                            // reached from that method's own success handler.
                            if(identityFrontPic != null){
                                doformLoadone1();
                            }else if(headerPic != null){
                            doformLoadone2();
                        }else if (businessPic != null){
                            doformLoadone3();
                        }else if(hygienePic != null){
                            doformLoadone4();
                        }else {
                                // Last photo of the chain: the server message is shown, the dialog
                                // closed and the screen finished.
                                ToastUtils.showToast(CertificateCameraActivity.this, dataReturnModel.getMsg());
                                dialog.dismiss();
                                dofinish();
                            }
                        } else {
                            // A non-200 code stops the chain here, so later photos are not sent
                            // and the screen stays open.
                            showToast(dataReturnModel.getMsg());
                        }

                    }
                });
    }

    /**
     * Chain step for identityFrontPic; on success it continues with whichever of headerPic,
     * businessPic or hygienePic is first non-null, or finishes.
     */
    private void doformLoadone1() {
        String token = SpUtil.getString(MyApp.getAppContext(), "token");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast(this, "请登录");
            return;
        }

        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();


        File file = new File(identityFrontPic);

        photos.clear();
        setPhoto(file, "identityFrontPic");

        RetrofitHelper.getServiceAPI().postVisitsInfoone(photos).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseServer() {


                    @Override
                    public void onErroy() {
                        showToast("网络异常");
                    }

                    @Override
                    public void onFaild(String message) {

                    }

                    @Override
                    public void onSuccess(String json) {
                        DataReturnModel dataReturnModel = new Gson().fromJson(json, DataReturnModel.class);
                        if (dataReturnModel.getCode() == 200) {
                            if(headerPic != null){
                                doformLoadone2();
                            }else if (businessPic != null){
                                doformLoadone3();
                            }else if(hygienePic != null){
                                doformLoadone4();
                            }else {
                                ToastUtils.showToast(CertificateCameraActivity.this, dataReturnModel.getMsg());
                                dialog.dismiss();
                                dofinish();
                            }
                        } else {
                            showToast(dataReturnModel.getMsg());
                        }

                    }
                });

    }

    /**
     * Chain step for headerPic; on success it continues with businessPic or hygienePic, or
     * finishes.
     */
    private void doformLoadone2() {
        String token = SpUtil.getString(MyApp.getAppContext(), "token");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast(this, "请登录");
            return;
        }

        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();


        File file = new File(headerPic);

        photos.clear();
        setPhoto(file, "headerPic");

        RetrofitHelper.getServiceAPI().postVisitsInfoone(photos).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseServer() {


                    @Override
                    public void onErroy() {
                        showToast("网络异常");
                    }

                    @Override
                    public void onFaild(String message) {

                    }

                    @Override
                    public void onSuccess(String json) {
                        DataReturnModel dataReturnModel = new Gson().fromJson(json, DataReturnModel.class);
                        if (dataReturnModel.getCode() == 200) {
                            if (businessPic != null){
                                doformLoadone3();
                            }else if(hygienePic != null){
                                doformLoadone4();
                            }else {
                                ToastUtils.showToast(CertificateCameraActivity.this, dataReturnModel.getMsg());
                                dialog.dismiss();
                                dofinish();
                            }
                        } else {
                            showToast(dataReturnModel.getMsg());
                        }

                    }
                });


    }

    /**
     * Chain step for businessPic; on success it continues only with hygienePic, or finishes.
     */
    private void doformLoadone3() {
        String token = SpUtil.getString(MyApp.getAppContext(), "token");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast(this, "请登录");
            return;
        }

        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();


        File file = new File(businessPic);

        photos.clear();
        setPhoto(file, "businessPic");

        RetrofitHelper.getServiceAPI().postVisitsInfoone(photos).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseServer() {


                    @Override
                    public void onErroy() {
                        showToast("网络异常");
                    }

                    @Override
                    public void onFaild(String message) {

                    }

                    @Override
                    public void onSuccess(String json) {
                        DataReturnModel dataReturnModel = new Gson().fromJson(json, DataReturnModel.class);
                        if (dataReturnModel.getCode() == 200) {
                            if(hygienePic != null){
                                doformLoadone4();
                            }else {
                                ToastUtils.showToast(CertificateCameraActivity.this, dataReturnModel.getMsg());
                                dialog.dismiss();
                                dofinish();
                            }
                        } else {
                            showToast(dataReturnModel.getMsg());
                        }

                    }
                });


    }

    /**
     * Final chain step, sending hygienePic under the form name hygienicPic; code 200 finishes the
     * screen whatever else is set.
     */
    private void doformLoadone4() {
        String token = SpUtil.getString(MyApp.getAppContext(), "token");
        if (TextUtils.isEmpty(token)) {
            ToastUtils.showToast(this, "请登录");
            return;
        }

        dialog = DialogUIUtils.showLoading(this, "", false, true, true, false).show();


        File file = new File(hygienePic);

        photos.clear();
        setPhoto(file, "hygienicPic");

        RetrofitHelper.getServiceAPI().postVisitsInfoone(photos).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseServer() {


                    @Override
                    public void onErroy() {
                        showToast("网络异常");
                    }

                    @Override
                    public void onFaild(String message) {

                    }

                    @Override
                    public void onSuccess(String json) {
                        DataReturnModel dataReturnModel = new Gson().fromJson(json, DataReturnModel.class);
                        if (dataReturnModel.getCode() == 200) {
                                ToastUtils.showToast(CertificateCameraActivity.this, dataReturnModel.getMsg());
                                dialog.dismiss();
                                dofinish();

                        } else {
                            showToast(dataReturnModel.getMsg());
                        }

                    }
                });


    }

    /**
     * Wires the submit button. The handler reads approveState and the path fields at click time,
     * so it sees the user info and photos that arrived after onCreate.
     */
    private void initBuuton() {

        button.setOnClickListener(view -> {

            // States 0 and 2 require the four non-hygiene photos, and the hygiene photo is
            // optional. Example: all set except hygienePic leads to doformLoad1, while any of the
            // first four missing shows the incomplete-pictures prompt.
            if (approveState == 0 || approveState == 2) {
                if (identityBackPic != null && identityFrontPic != null && headerPic != null && businessPic != null && hygienePic != null) {
                    doformLoad();
                } else if (identityBackPic != null && identityFrontPic != null && headerPic != null && businessPic != null && hygienePic == null) {
                    doformLoad1();
                } else {
                    Toast.makeText(CertificateCameraActivity.this,"请把商家认证图片补全",Toast.LENGTH_SHORT).show();
                }
            }else if(approveState == 1){
                // State 1 sends each photo on its own, starting at the first non-null slot in the
                // same order the chain follows.
                if(identityBackPic != null){
                    doformLoadone();
                }else if(identityFrontPic != null){
                    doformLoadone1();
                }else if(headerPic != null){
                    doformLoadone2();
                }else if(businessPic != null){
                    doformLoadone3();
                }else if(hygienePic != null){
                    doformLoadone4();
                }else if(identityBackPic == null && identityFrontPic== null&&headerPic == null&&businessPic == null&&hygienePic == null){
                    ToastUtils.showToast(CertificateCameraActivity.this,"没有新的照片，提交审核失败");
                }
            }else if(approveState == 3){
                // An approveState outside 0 to 3 matches no branch, and the click does nothing.
                ToastUtils.showToast(CertificateCameraActivity.this,"认证已完成，无法再次认证");
            } 

        });

    }

    /**
     * Wraps the file as a multipart/form-data body and appends a part named by tag, with the
     * file's own name as the filename. OkHttp reads the file only when the request is written, so
     * a missing file is not reported here.
     */
    private void setPhoto(File file, String tag) {
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(tag, file.getName(), photo);
        photos.add(part);
    }


    /**
     * Opens the certificate camera for a slot type from 1 to 5 once perfectInfoState and the
     * camera permission allow it.
     */
    private void takePhoto(int type) {
        if (perfectInfoState == 0) {
            ToastUtils.showToast(this, "请完善商家信息");
        } else {
            try {
                // Without the camera permission it requests it with request code 18 and returns,
                // so this tap does not open the camera. An exception from the check is printed,
                // and the camera is opened anyway.
                if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA},
                            18);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The photo comes back through onActivityResult, which picks the slot from
            // CameraActivity.mtype.
            CameraActivity.openCertificateCamera(this, type);
        }

    }

    /**
     * Passes 1, which onActivityResult stores in identityBackPic and previews in identityBackImage.
     */
    public void frontIdCard(View view) {
        // This repeats the check in takePhoto, so with perfectInfoState 0 the prompt appears once
        // and takePhoto is not called; the four capture handlers below do the same.
        if (perfectInfoState == 0) {
            ToastUtils.showToast(this, "请完善商家信息");
        } else {
            takePhoto(1);
        }
    }

    /**
     * Passes 2, which onActivityResult stores in identityFrontPic and previews in identityFrontImage.
     */
    public void backIdCard(View view) {
        if (perfectInfoState == 0) {
            ToastUtils.showToast(this, "请完善商家信息");
        } else {
            takePhoto(2);
        }
    }

    /**
     * Passes 3, which becomes headerPic in headerImage.
     */
    public void businessLicensePortrait(View view) {
        if (perfectInfoState == 0) {
            ToastUtils.showToast(this, "请完善商家信息");
        } else {
            takePhoto(3);
        }
    }

    /**
     * Passes 4, which becomes businessPic in businessImage.
     */
    public void businessLicenseLandscape(View view) {
        if (perfectInfoState == 0) {
            ToastUtils.showToast(this, "请完善商家信息");
        } else {
            takePhoto(4);
        }
    }

    /**
     * Passes 5, which becomes hygienePic in hygieneImage.
     */
    public void businessLicensehygiene(View view) {
        if (perfectInfoState == 0) {
            ToastUtils.showToast(this, "请完善商家信息");
        } else {
            takePhoto(5);
        }
    }


    /**
     * Stores the two states that gate capture and submit, then loads each server picture URL into
     * its preview; a blank URL leaves that preview unchanged. These URLs never set the path
     * fields, so server pictures are not resent. Each getter's value is cast to String, so it must
     * be null or a string.
     */
    @Override
    public void getUserInfo(UserInfo userInfo) {
        perfectInfoState = userInfo.getPerfectInfoState();
        approveState = userInfo.getApproveState();
        UserInfo.ApprovePicBean approvePic = userInfo.getApprovePic();
        if(!TextUtils.isEmpty((String) approvePic.getIdentityBackPic())){
            Glide.with(this).load((String) approvePic.getIdentityBackPic()).into(identityBackImage);
        }
        if(!TextUtils.isEmpty((String) approvePic.getIdentityFrontPic())){
            Glide.with(this).load((String) approvePic.getIdentityFrontPic()).into(identityFrontImage);
        }
        if(!TextUtils.isEmpty((String) approvePic.getHeaderPic())){
            Glide.with(this).load((String) approvePic.getHeaderPic()).into(headerImage);
        }
        if(!TextUtils.isEmpty((String) approvePic.getBusinessPic())){
            Glide.with(this).load((String) approvePic.getBusinessPic()).into(businessImage);
        }
        if(!TextUtils.isEmpty((String) approvePic.getHygienePic())){
            Glide.with(this).load((String) approvePic.getHygienePic()).into(hygieneImage);
        }
    }

    /**
     * Supplies the presenter that onCreate reaches through getPersenter.
     */
    @Override
    public CertificatePersenter initPresenter() {
        return new CertificatePersenter();
    }

    /**
     * Handles only the certificate camera result: request code 19, result code 20 and non-null
     * data. The slot is chosen by the static CameraActivity.mtype, not by the request code. Each
     * capture overwrites that slot's path, so a retake replaces the earlier photo in the upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 19 && resultCode == 20 && null != data) {
            if (CameraActivity.mtype == 1) {
                // 保存照片路径
                identityBackPic = CameraActivity.getResult(data);
                // For slot 1 the file is recorded only for a non-empty path; the other slots
                // record it for any non-null path and check emptiness only before decoding.
                if(identityBackPic != null){
                    if (!TextUtils.isEmpty(identityBackPic)) {
                        File file = new File(identityBackPic);
                        listFile.add(file);
                        // decodeFile loads the full-size image; if the file cannot be decoded it
                        // returns null, and the preview is cleared.
                        identityBackImage.setImageBitmap(BitmapFactory.decodeFile(identityBackPic));
                    }
                }

            }
            if (CameraActivity.mtype == 2) {
                // 保存照片路径
                identityFrontPic = CameraActivity.getResult(data);
                if(identityFrontPic != null){
                    File file = new File(identityFrontPic);
                    listFile.add(file);
                    if (!TextUtils.isEmpty(identityFrontPic)) {
                        identityFrontImage.setImageBitmap(BitmapFactory.decodeFile(identityFrontPic));
                    }
                }
            }
            if (CameraActivity.mtype == 3) {
                // 保存照片路径
                headerPic = CameraActivity.getResult(data);
                if(headerPic != null){
                    File file = new File(headerPic);
                    listFile.add(file);
                    if (!TextUtils.isEmpty(headerPic)) {
                        headerImage.setImageBitmap(BitmapFactory.decodeFile(headerPic));
                    }
                }

            }
            if (CameraActivity.mtype == 4) {
                // 保存照片路径
                businessPic = CameraActivity.getResult(data);
                if(businessPic != null){
                    File file = new File(businessPic);
                    listFile.add(file);
                    if (!TextUtils.isEmpty(businessPic)) {
                        businessImage.setImageBitmap(BitmapFactory.decodeFile(businessPic));
                    }
                }
            }
            if (CameraActivity.mtype == 5) {
                // 保存照片路径
                hygienePic = CameraActivity.getResult(data);
                if(hygienePic != null){
                    File file = new File(hygienePic);
                    listFile.add(file);
                    if (!TextUtils.isEmpty(hygienePic)) {
                        hygieneImage.setImageBitmap(BitmapFactory.decodeFile(hygienePic));
                    }
                }
            }

        }
    }

    /**
     * Binds the views, requests the user info with an empty parameter map and wires the submit
     * button. Until that response reaches getUserInfo both states are 0, so capture taps show the
     * complete-info prompt and a submit follows the state 0 rules.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certificatecamera);
        LinearLayout linearLayout = findViewById(R.id.custTitle);
        StatusBarUtils.darkMode(this);
        StatusBarUtils.setPaddingSmart(this, linearLayout);
        TextView textView = findViewById(R.id.txtTitle);
        textView.setText("商家认证");
        // image through image4 map to the five slots in the same order as camera types 1 to 5.
        identityBackImage = findViewById(R.id.image);
        identityFrontImage = findViewById(R.id.image1);
        headerImage = findViewById(R.id.image2);
        businessImage = findViewById(R.id.image3);
        hygieneImage = findViewById(R.id.image4);
       button = findViewById(R.id.butbtton);
        // Back only finishes; unlike dofinish, it posts no FinishOutEvent.
        findViewById(R.id.comIvBack).setOnClickListener(view -> {
            finish();
        });
        HashMap<String,Object> map = new HashMap<>();
        getPersenter().getUserInfo(APIs.USERINFO,map);
        initBuuton();
    }

    /**
     * Code 200 closes any dialog and reports success. Code 403 shows the message, posts
     * LoginOutEvent and closes the screen. Other codes are ignored here.
     */
    @Override
    public void showData(DataReturnModel dataReturnModel) {
        if (dataReturnModel.getCode() == 200) {
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtils.showToast(this, "上传成功");

        } else if (dataReturnModel.getCode() == 403) {
            ToastUtils.showToast(this, dataReturnModel.getMsg());
            EventBus.getDefault().post(new LoginOutEvent(true));
            finish();
        }
    }

    /**
     * Used for both network and server errors, so it closes any open loading dialog before showing
     * the message.
     */
    @Override
    public void showToast(String msg) {
        if (dialog != null) {
            dialog.dismiss();
        }
        ToastUtils.showToast(this, msg);
    }
}
