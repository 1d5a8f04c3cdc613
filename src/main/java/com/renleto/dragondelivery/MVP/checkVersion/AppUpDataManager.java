/*
 * Checks the server for a newer app version, asks the user, downloads the APK into the app's
 * external downloads folder and starts the system installer. findVersion parses the reply and, if
 * the version is newer, shows one of two prompt dialogs. Tapping update sends message 0 to the
 * internal handler, which starts a download thread and shows a progress dialog. The thread reports
 * progress (1), success (2) or failure (3) through the same handler, so all dialog work runs on
 * the handler's thread. Once the installer has started, the caller's handler gets an empty message
 * with what 1.
 */
package com.renleto.dragondelivery.MVP.checkVersion;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renleto.dragondelivery.Base.BaseServer;
import com.renleto.dragondelivery.R;
import com.renleto.dragondelivery.model.DataReturnModel;
import com.renleto.dragondelivery.netWork.HttpMoths;
import com.renleto.dragondelivery.utils.DataInfo;
import com.renleto.dragondelivery.utils.ToastUtils;
import com.renleto.dragondelivery.wegiht.NumberProgressBar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

public class AppUpDataManager {
    private Context context;
    private Activity activity;
    /**
     * Caller-supplied handler that installApk sends an empty message 1 to after it starts the
     * installer.
     */
    private Handler apkdownHandler;

    public AppUpDataManager(Context context, Activity activity, Handler apkdownHandler) {
        this.context = context;
        this.activity = activity;
        this.apkdownHandler = apkdownHandler;
    }

    /**
     * The progress dialog views, created by showAlertDialog and then used by sAlertDialogMessage
     * and by handler cases 2 and 3.
     */
    AlertDialog dialog;
    TextView megView;
    NumberProgressBar pbProgress;

    private void showAlertDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        megView = new TextView(context);
        megView.setTextSize(18);
        megView.setPadding(50, 5, 10, 5);
        megView.setText("正在下载更新包");
        pbProgress = new NumberProgressBar(context);
        layout.removeView(megView);
        layout.removeView(pbProgress);
        layout.addView(megView);
        layout.addView(pbProgress);
        // The dialog cannot be cancelled, so it stays open until message 2 or 3 dismisses it.
        dialog = new AlertDialog.Builder(context).setCancelable(false).setTitle("请稍后").setView(layout).create();
        dialog.show();
    }

    /**
     * progressNum is a percentage, so the bar is scaled to 0–10000: 50% gives 50 * 100 = 5000 of
     * 10000, half full.
     */
    private void sAlertDialogMessage(String data) {
        megView.setText(data);
        pbProgress.setMax(10000);
        pbProgress.setProgress(progressNum * 100);

    }

    /**
     * The download thread uses this to get its updates onto the handler's thread, where the dialog
     * views can be touched.
     */
    private void sendHandlerMessage(int what, Object data) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = data;
        handler.sendMessage(msg);
    }

    private final class MyHandler extends Handler {

        private final WeakReference<AppUpDataManager> reference;

        public MyHandler(AppUpDataManager manager) {
            reference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            // If the manager has already been collected, the message is ignored.
            AppUpDataManager manager = reference.get();
            if (manager != null) {
                switch (msg.what) {
                    case 0:
                        // The thread is started before the dialog exists, but that is safe:
                        // showAlertDialog runs in this same handleMessage call, and the thread's
                        // progress messages are queued behind it, so the dialog views exist before
                        // case 1 runs.
                        downLoadFile(apkUrl);
                        showAlertDialog(manager.context);
                        // canle stays false here, so the read loop runs until the stream ends.
                        canle = false;
                        break;
                    case 1:
                        sAlertDialogMessage(msg.obj.toString());
                        break;
                    case 2:
                        dialog.dismiss();
                        installApk(manager.context);
                        break;
                    case 3:
                        dialog.dismiss();
                        ToastUtils.showToast(manager.context, msg.obj.toString());
                        break;
                }
            }
        }
    }

    /**
     * Checked after each chunk; the read loop stops once it is true.
     */
    private boolean canle = false;
    File file = null;
    /**
     * The last percentage written by the download thread and read by sAlertDialogMessage.
     */
    int progressNum = 0;

    /**
     * Downloads url into a new file on a background thread. If external storage is not mounted,
     * the thread ends without sending any message.
     */
    protected void downLoadFile(String url) {
        new Thread() {
            @Override
            public void run() {
                String uid = UUID.randomUUID().toString();
                // A random ten-character suffix gives each download its own file name. installApk
                // later builds the same path from this name.
                appName = "tcxg" + uid.substring(0, 10) + ".apk";
                String sdCardExist = Environment.getExternalStorageState();
                if (sdCardExist.equals(Environment.MEDIA_MOUNTED)) {
                    String filePath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/";
                    File filedir = new File(filePath);
                    if (!filedir.exists()) {
                        filedir.mkdir();
                    }
                    URL mUrl = null;
                    try {
                        mUrl = new URL(url);
                        file = new File(filePath + appName);
                        HttpURLConnection con = null;
                        try {
                            con = (HttpURLConnection) mUrl.openConnection();
                            con.connect();
                            // total is the length from the response header and is the denominator
                            // for every percentage below.
                            int total = con.getContentLength();
                            InputStream is = con.getInputStream();
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buf = new byte[1024];
                            int len = 0, ln = 0;
                            if (is != null) {
                                // Each chunk is written and then reported. For example, 512000 of
                                // 1024000 bytes gives progressNum 50 and a message saying 50%.
                                do {
                                    ln = is.read(buf);
                                    len = len + ln;
                                    if (ln <= 0) {
                                        break;
                                    }
                                    fos.write(buf, 0, ln);
                                    progressNum = len * 100 / total;
                                    sendHandlerMessage(1,"正在下载更新包，已下载" + len * 100 / total + "%");
                                } while (!canle);
                            }
                            fos.close();
                            is.close();
                            // Success is reported once the stream ends, which leads to dismissing
                            // the dialog and starting the installer.
                            sendHandlerMessage(2, "更新成功！");
                        } catch (IOException e) {
                            e.printStackTrace();
                            sendHandlerMessage(3, "更新包下载失败");
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        sendHandlerMessage(3, "更新包下载失败");
                    }
                }
            }
        }.start();
    }

    /**
     * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
     * that constructs this manager. That thread must have a Looper, and for the dialogs to work it
     * should be the main thread.
     */
    private MyHandler handler = new MyHandler(this);
    String apkUrl;


    private String appName;

    /**
     * Prompt with "later" and "update" buttons. Only update stores the URL and sends message 0.
     * Touching outside the dialog does not close it.
     */
    private void normalUpdate(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.strong_update_dialog, null);
        TextView tvLater = (TextView) view.findViewById(R.id.later);
        TextView tvUpdate = (TextView) view.findViewById(R.id.setUp);
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        tvUpdate.setOnClickListener(v -> {
            apkUrl = url;
            sendHandlerMessage(0, null);
            dialog.dismiss();
        });
        tvLater.setOnClickListener(v -> dialog.dismiss());

    }

    private void installApk(Context context) {
        File apkfile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/" + appName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(
                    context,
                    "com.tongchengxianggou.daojiashop.fileprovider",
                    apkfile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
        apkdownHandler.sendEmptyMessage(1);
    }

    /**
     * Prompt that has only an update button, so there is no "later" action. Tapping it starts the
     * download the same way normalUpdate does.
     */
    private void strongUpdate(String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.normal_update_dialog, null);
        TextView tvUpdate = (TextView) view.findViewById(R.id.setUp);
        Dialog dialog = builder.create();
        dialog.show();
        dialog.getWindow().setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.CENTER);
        tvUpdate.setOnClickListener(v -> {
            apkUrl = url;
            sendHandlerMessage(0, null);
            dialog.dismiss();
        });

    }

    /**
     * Posts an empty body to url. Only a reply with code 200 can open a prompt, and network errors
     * or failures show nothing.
     */
    public void findVersion(String url) {
        HashMap<String, Object> body = new HashMap<>();
        HttpMoths.getIntance().startServerRequest(url, body).subscribe(new BaseServer() {
            @Override
            public void onSuccess(String result) {
                Log.i("json===", result);
                String downloadUrl;
                int isUpdata;
                String remarks;
                String name;
                // A TypeToken keeps the generic ApkBean argument, which a plain class literal
                // would lose to type erasure.
                Type objectType = new TypeToken<DataReturnModel<ApkBean>>() {
                }.getType();
                DataReturnModel<ApkBean> versionBean = new Gson().fromJson(result, objectType);
                if (versionBean.getCode() == 200) {
                    ApkBean data = versionBean.getData();
                    downloadUrl = (String) data.getApk();
                    isUpdata = data.getIsUpdate();
                    remarks = data.getRemarks();
                    name = data.getVersionName();
                    // the last dot-separated segment of the version name is compared with the installed version code
                    String code = name.substring(name.lastIndexOf(".") + 1, name.length());
                    Log.i("code",code);

                    // For example, versionName "1.3.12" gives 12, and a prompt appears only if 12
                    // is greater than the installed version code. A name with no dot is used
                    // whole, and a segment that is not a number throws NumberFormatException.
                    if (Integer.valueOf(code) > DataInfo.getVersionCode(activity)) {
                        if (isUpdata == 0) {
                            strongUpdate(downloadUrl);
                        } else if (isUpdata == 1) {
                            normalUpdate(downloadUrl);
                        }
                    }
                }
            }

            @Override
            public void onErroy() {

            }

            @Override
            public void onFaild(String msg) {

            }
        });

    }
}
