/*
 * Offers two actions for one asset fid: uploading a photo from the camera or the gallery, and
 * sending the device's current coordinate. A location client starts when the screen is built, and
 * its listener keeps overwriting latitude and longitude, which updateCoordinate later posts as one
 * string. A chosen photo comes back through onActivityResult. There it is decoded, rotated and
 * shrunk, written as a PNG to the image directory, and handed to an upload task on a cached thread
 * pool. Two dialogs are used: the app-wide one opened by showProgress, and this class's
 * progressDialog, whose progress ProgressHandler raises.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StorageUtils;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.me.JSONObject;

public class AssetsToolsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Source of the camera result, read when request code 1 returns; this class never assigns it.
     */
    Uri imageUri;
    private String fid = "";
    /**
     * Timestamped name of the last written image, sent by uploadImageInfo.
     */
    private String imageName = "";
    /**
     * Package-visible and read by uploadImageInfo and onUploadSuccess; nothing in this class
     * assigns it.
     */
    String imagePath = "";
    /**
     * The decoded bitmap's pixel byte count as a string, not the size of the written file.
     */
    private String imageSize = "";
    /**
     * Empty until the first location callback; updateCoordinate refuses to send while either value
     * is empty.
     */
    private String longitude = "";
    private String latitude = "";
    /**
     * Action sheet entries in order: take photo, then album.
     */
    private Integer[] menuItems = {R.string.take_photo, R.string.photo_albm};
    /**
     * Upload dialog separate from app.progressDialog; ProgressHandler reads and updates it, and
     * only dismissUploadDialog closes it.
     */
    ProgressDialog  progressDialog;
    ProgressHandler progressHandler;
    /**
     * Upload tasks run on this shared cached pool, off the main thread.
     */
    private ExecutorService executor = ThreadPools.getCachedPool();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assets_tools);
        initViews();
    }

    private void initViews() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("fid")) {
                fid = bundle.getString("fid");
            }

        }
        showBackButton();
        setTitleText(Integer.valueOf(R.string.tools));
        LinearLayout uploadImage = (LinearLayout) findViewById(R.id.llUploadImage);
        LinearLayout getCoordinate = (LinearLayout) findViewById(R.id.llLocation);
        uploadImage.setOnClickListener(this);
        getCoordinate.setOnClickListener(this);
        // Tracking starts as soon as the screen opens, giving the client time to report a fix
        // before updateCoordinate runs.
        startLocation();
        // Created on the main thread, so its messages are handled there, where the dialog can be
        // updated.
        progressHandler =new ProgressHandler(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llUploadImage:
                // Opens a two-entry sheet built from menuItems; the choice is handled by
                // UploadImageMenuCallback.
                AlertViewFactory.showActionSheetByResources(this, R.string.upload_image, menuItems, new UploadImageMenuCallback(this));
                break;
            case R.id.llLocation:
                // Asks for confirmation before the coordinate is sent; the dialog callback holds
                // this activity.
                AlertViewFactory.showDefaultConfirm(this, getString(R.string.tips_upload_location), new AssetsToolsDialogCallback(this));
                break;
            default:
                break;
        }
    }


    @SuppressLint("SdCardPath")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        FileOutputStream fileOutputStream;
        // Request code 1 is the camera path: the photo is read from imageUri. External storage
        // must be mounted, or the result is dropped before any dialog appears.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile",
                        "SD card is not avaiable/writeable right now.");
                return;
            }
            showProgress();
            // The name is year, month, day, an underscore, hour (kk gives 1 to 24), minute and
            // second, plus .jpg, taken from a calendar in the China locale. Two images in the same
            // second get the same name.
            imageName = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            ContentResolver cr = getContentResolver();
            Bitmap bitmap = null;
            try {
                bitmap = StorageUtils.decodeAndClose(cr, imageUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (null != bitmap) {
                int rotation = StorageUtils.getImageRotation(this, cr, imageUri);
                bitmap = StorageUtils.shrinkBitmap(bitmap, rotation);
            }

            String pathString2 = StorageUtils.getImageDir() + imageName;
            // Example: a bitmap of 1000 rows with 4000 bytes each gives a size of 4000000.
            imageSize = "" + bitmap.getRowBytes() * bitmap.getHeight();
            fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(pathString2);
                // PNG ignores the quality argument. The stream is flushed and closed in finally
                // even when writing fails.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The path is passed to the upload task even when opening the file failed.
            uploadImage(pathString2);
        }

        // Request code 2 is the gallery path: the image comes from the result intent's data URI,
        // with no storage check.
        if ((requestCode == 2) && (resultCode == Activity.RESULT_OK)) {
            showProgress();
            Uri uri = intent.getData();
            ContentResolver cr = getContentResolver();
            String pathString2 = "";
            try {
                // A FileNotFoundException here is caught by the outer try, which leaves
                // pathString2 empty, so an empty path is passed to uploadImage.
                Bitmap bitmap = StorageUtils.decodeAndClose(cr, uri);
                if (null != bitmap) {
                    int rotation = StorageUtils.getImageRotation(this, cr, uri);
                    bitmap = StorageUtils.shrinkBitmap(bitmap, rotation);

                }
                imageName = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                imageSize = "" + bitmap.getRowBytes() * bitmap.getHeight();
                pathString2 = StorageUtils.getImageDir() + imageName;
                fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(pathString2);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            uploadImage(pathString2);
        }
    }

    private void uploadImage(String  pathString1) {
        // Runs the upload on the pool so the transfer does not block the main thread; the task
        // gets this activity and the local path.
        executor.execute(new AssetsToolsUploadTask(this, pathString1));
    }

    /**
     * 上传图片的扩展信息到服务器
     */
    void uploadImageInfo() {
        JSONObject jsonData = new JSONObject();
        jsonData.put("action", "assImageCoordinate");
        jsonData.put("module", "addAssImage");
        JSONObject params = CommonUtils.buildBaseParams(this);
        params.put("fid", fid);
        // fileName and size come from the last onActivityResult, so this must run after an image
        // has been processed.
        params.put("fileName", imageName);
        params.put("size", imageSize);
        params.put("path", imagePath);
        jsonData.put("paras", params);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonData, new AssetsToolsFirstRequestCallback(this));
    }

    /**
     * 更新地图的坐标信息到服务器
     */
    void updateCoordinate() {
        // The dialog is shown before the check, so the missing-coordinate branch closes it again;
        // the toast reports failure when no location has arrived yet.
        showProgress();
        if(StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude) ){
            app.dismissProgressDialog();
            Toaster.showToast(this, getString(R.string.app_apply_fail));
            return;
        }
        JSONObject jsonData = new JSONObject();
        jsonData.put("action", "assImageCoordinate");
        jsonData.put("module", "updateCoordinate");
        JSONObject params = CommonUtils.buildBaseParams(this);
        params.put("fid", fid);
        // Latitude comes first: latitude 10.5 and longitude 20.25 give "10.5,20.25".
        params.put("coordinate", (latitude + "," + longitude));
        jsonData.put("paras", params);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, jsonData, new AssetsToolsSecondRequestCallback(this));
    }

    /**
     * Sets RESULT_OK without finishing; the asset screen reloads its basic data once this screen
     * is closed.
     */
    public void onUploadSuccess(JSONObject response) {
        hideProgress();
        String s=response.optString("message");
        // The toast joins the upload label, the server message and imagePath.
        Toaster.showToast(this, getString(R.string.upload) + s+":"+imagePath );
        setResult(Activity.RESULT_OK,new Intent());
    }

    /**
     * Does not touch the activity result, so an earlier success in the same session still reports
     * RESULT_OK.
     */
    public void onUploadFailure(JSONObject response) {
        hideProgress();
        String s=response.optString("message");
        Toaster.showToast(this, getString(R.string.upload) + s);
    }

    /**
     * Hide first so only one dialog is held in app.progressDialog.
     */
    private void showProgress(){
        hideProgress();
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);
    }
    /**
     * progressDialog is separate from app.progressDialog and is dismissed only here.
     */
    final void dismissUploadDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    /**
     * Checks isShowing, so calling it with no dialog, or one already closed, does nothing.
     */
    final void hideProgress(){
        if(app.progressDialog != null && app.progressDialog.isShowing()){
            app.dismissProgressDialog();
        }
    }

    /**
     * Created in startLocation and stopped in onDestroy.
     */
    private LocationClient locationClient = null;
    private BDLocationListener locationListener = new AssetLocationListener();

    /**
     * Called by the location client about once a second (scan span 1000 ms); each fix overwrites
     * both strings, so updateCoordinate sends the latest one.
     */
    public class AssetLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude =location.getLatitude()+"";
            longitude =location.getLongitude()+"";
        }

        @Override
        public void onConnectHotSpotMessage(String arg0, int arg1) {

        }

    }

    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置返回的经纬度坐标类型
        locationClientOption.setCoorType("bd09ll");
        //设置定位频率
        locationClientOption.setScanSpan(1000);
        //设置是否需要地址信息
        locationClientOption.setIsNeedAddress(true);
        //设置是否打开gps进行定位
        locationClientOption.setOpenGps(true);
        //设置是否当gps有效时按照1S1次频率输出gps结果
        locationClientOption.setLocationNotify(true);
        //设置定位条件是否包含手机的位置描述信息
        locationClientOption.setIsNeedLocationDescribe(true);
        //设置是否需要周边POI信息
        locationClientOption.setIsNeedLocationPoiList(true);
        //设置返回结果是否忽略手机或者平板设备的杀死进程信息
        locationClientOption.setIgnoreKillProcess(false);
        //设置是否收集CRASH信息，默认收集
        locationClientOption.SetIgnoreCacheException(false);
        //设置是否允许模拟GPS结果
        locationClientOption.setEnableSimulateGps(false);
        locationClient.setLocOption(locationClientOption);
        // Updates keep arriving until onDestroy stops the client.
        locationClient.start();

    }
        boolean uploading = false;

    /**
     * Static and holding only a weak reference, so queued messages do not keep a closed activity
     * from being collected.
     */
    static class ProgressHandler extends Handler {
        WeakReference<AssetsToolsActivity> activityRef;

        ProgressHandler(AssetsToolsActivity activity){
            activityRef = new WeakReference<AssetsToolsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the percentage.
            int percent = msg.what;
            AssetsToolsActivity activity = activityRef.get();
            // Only raises the bar, so a lower value that arrives late is ignored: after 60, a
            // message of 40 leaves the bar at 60.
            if(percent > activity.progressDialog.getProgress()){
                activity.progressDialog.setProgress(percent);
            }

        }
    }

    /**
     * Each call queues its own AssetsToolsProgressTask on the cached pool, so these tasks may
     * finish in any order.
     */
    void updateProgress(final int p){
        ThreadPools.getCachedPool().execute(new AssetsToolsProgressTask(this, p));
    }

    @Override
    protected void onDestroy() {
        // Stops the location updates started in startLocation before the activity goes away.
        locationClient.stop();
        super.onDestroy();
    }



}
