/*
 * Shows the current user's profile and lets the user replace the avatar. onCreate wires the rows
 * and calls loadUserInfo, whose reply reaches showUserInfo through PersonInfoDataTextCallback.
 * Tapping the avatar opens a two-choice sheet. The chosen image comes back in onActivityResult,
 * where it is decoded, shrunk and written to the image directory, and the file path goes to
 * PersonInfoDataUploadTask on a cached thread pool. updateHeadPortrait reports the new path, and
 * onHeadPortraitUpdated stores it in app.currentUser and sets resultCode, which finish hands back
 * to the caller.
 */
package com.brivefen.dgmobile;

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
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.messaging.CallbackHandler;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import de.hdodenhof.circleimageview.CircleImageView;
import com.brivefen.dgmobile.util.AlertViewFactory;
import com.brivefen.dgmobile.util.StorageUtils;
import com.brivefen.dgmobile.util.StringUtils;
import com.brivefen.dgmobile.util.Toaster;
import com.brivefen.dgmobile.util.UserRoleUtils;
import com.brivefen.dgmobile.vo.PersonInfoVo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

import org.json.me.JSONObject;

public class PersonInfoDataActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Cached pool from ThreadPools, so the upload task runs off the main thread.
     */
    private ExecutorService executor = ThreadPools.getCachedPool();

    //头像图片
    CircleImageView avatarView;
    //用户名
    private TextView userNameView;
    //注册身份证号
    private TextView idCardView;
    //手机号
    private TextView phoneView;
    //行政区域
    private TextView regionView;
    //机构名称
    private TextView orgView;
    /**
     * Its row is visible only for role level 4; see adjustNavHeight.
     */
    private TextView preTypeView;
    /**
     * Filled with the roles joined by commas in showUserInfo.
     */
    private TextView rolesView;
    /**
     * The last profile parsed by showUserInfo; null until the reply arrives.
     */
    private PersonInfoVo.DatalistVo datalist;

    /**
     * Read by onActivityResult for request code 1, so it must be set before that request is
     * launched.
     */
    Uri imageUri;
    /**
     * Posts progress show (what 0) and hide (what 1) to the main thread.
     */
    ActivityHandler handler;

    /**
     * Each wraps this activity with a handler object. uploadFailHandler receives message 1
     * whenever no image can be decoded from the result.
     */
    CallbackHandler imageHandler = null;
    CallbackHandler uploadFailHandler = null;

    /**
     * Stays RESULT_CANCELED unless onHeadPortraitUpdated gets code 200; finish passes it to
     * setResult.
     */
    private int resultCode = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_data);
        adjustNavHeight();
    }

    /**
     * Each info row is a LinearLayout whose child 0 is the title and child 2 the value. A change
     * to the row layout breaks these index lookups and casts.
     */
    private void adjustNavHeight() {
        showBackButton();
        setBackIcon(R.drawable.icon_black_back);
        setTitleText(R.string.person_info_data);
        LinearLayout llItem = (LinearLayout) findViewById(R.id.llAvatar);
        llItem.setOnClickListener(this);
        avatarView = (CircleImageView) llItem.findViewById(R.id.ivImage);
        avatarView.setVisibility(View.VISIBLE);


        // Created in onCreate, before any image result can arrive and post to them.
        imageHandler = new CallbackHandler(this, new PersonInfoDataImageHandler(this));
        uploadFailHandler = new CallbackHandler(this, new PersonInfoDataUploadFailHandler(this));

        LinearLayout userName = (LinearLayout) findViewById(R.id.user_name);
        LinearLayout registerIdCard = (LinearLayout) findViewById(R.id.register_id_card);
        LinearLayout userPhone = (LinearLayout) findViewById(R.id.user_phone);
        LinearLayout userAdministrative = (LinearLayout) findViewById(R.id.user_administrative);
        LinearLayout userInstitution = (LinearLayout) findViewById(R.id.user_institution);
        LinearLayout userPreType = (LinearLayout) findViewById(R.id.user_pre_type);
        LinearLayout userRoleName = (LinearLayout) findViewById(R.id.user_roles);

        TextView userNameTitle = (TextView) userName.getChildAt(0);
        TextView registerIdCardTitle = (TextView) registerIdCard.getChildAt(0);
        TextView userPhoneTitle = (TextView) userPhone.getChildAt(0);
        TextView userAdministrativeTitle = (TextView) userAdministrative.getChildAt(0);
        TextView userInstitutionTitle = (TextView) userInstitution.getChildAt(0);
        TextView preTypeTitle = (TextView) userPreType.getChildAt(0);
        TextView rolesTitle = (TextView) userRoleName.getChildAt(0);

        userNameTitle.setText(getString(R.string.user_name));
        registerIdCardTitle.setText(getString(R.string.register_id_card));
        userPhoneTitle.setText(getString(R.string.user_phone));
        userAdministrativeTitle.setText(getString(R.string.user_administrative));
        userInstitutionTitle.setText(getString(R.string.user_institution));
        preTypeTitle.setText(getString(R.string.user_pre_type));
        rolesTitle.setText(getString(R.string.user_role));

        userNameView = (TextView) userName.getChildAt(2);
        idCardView = (TextView) registerIdCard.getChildAt(2);
        phoneView = (TextView) userPhone.getChildAt(2);
        regionView = (TextView) userAdministrative.getChildAt(2);
        orgView = (TextView) userInstitution.getChildAt(2);
        preTypeView = (TextView) userPreType.getChildAt(2);
        rolesView = (TextView) userRoleName.getChildAt(2);
        // The pre-type row shows only for role level 4, the opposite of PersonInfoActivity, which
        // hides rows for that level.
        if (UserRoleUtils.getRoleLevel(app.currentUser) != 4) {
            userPreType.setVisibility(View.GONE);
        }
        handler = new ActivityHandler(this);
        loadUserInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAvatar:
                // Offers take photo and album; the choice goes to
                // PersonInfoDataPhotoChoiceListener.
                AlertViewFactory.showActionSheetByResources(this, R.string.dialog_default_title,
                        new Integer[]{R.string.take_photo, R.string.photo_albm},
                        new PersonInfoDataPhotoChoiceListener(this));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        // Request 1 reads the image from imageUri. Without mounted external storage it logs and
        // returns before showing progress or writing a file.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (!Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                Log.i("TestFile",
                        "SD card is not avaiable/writeable right now.");
                return;
            }

            showProgress();

            // The name is the current time as yyyyMMdd_HHmmss (15 characters) plus ".jpg", so
            // names are distinct only to the second.
            String name = new DateFormat().format("yyyyMMdd_HHmmss",
                    Calendar.getInstance(Locale.CHINA)) + ".jpg";
            ContentResolver resolver = this.getContentResolver();
            try {
                // A FileNotFoundException is treated the same as a null bitmap.
                bitmap = StorageUtils.decodeAndClose(resolver, imageUri);  //显得到bitmap图片
            } catch (FileNotFoundException e) {
                bitmap = null;
                e.printStackTrace();
            }
            if (bitmap != null) {
                // Shrinks the image using the rotation read for the same URI.
                bitmap = StorageUtils.shrinkBitmap(bitmap,
                        StorageUtils.getImageRotation(this, resolver, imageUri));
            }
            // Hides the progress shown above and signals failure; nothing is written or uploaded.
            if (bitmap == null) {
                hideProgress();
                uploadFailHandler.sendEmptyMessage(1);
                return;
            }
            String filename = StorageUtils.getImageDir() + name;
            FileOutputStream b = null;
            try {
                b = new FileOutputStream(filename);
                // Writes PNG; Android ignores the quality value for PNG.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (b != null) {
                        b.flush();
                        b.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // showProgress dismisses the open dialog before showing a new one, so only one dialog
            // stays open.
            handler.sendEmptyMessage(0);
            saveImageAsync(filename);
        }

        // Request 2 reads the URI from the returned intent and drives the progress dialog through
        // handler messages rather than direct calls.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            handler.sendEmptyMessage(0);
            Uri uri = data.getData();
            ContentResolver cr = this.getContentResolver();
            FileOutputStream b = null;
            // Stays empty if decoding throws, which sends the flow to the failure branch below.
            String filename = "";
            try {
                bitmap = StorageUtils.decodeAndClose(cr, uri);   //显得到bitmap图片
                if (bitmap == null) {
                    // Message 1 hides the progress posted above, and then the failure is
                    // signalled.
                    handler.sendEmptyMessage(1);
                    uploadFailHandler.sendEmptyMessage(1);
                    return;
                }
                bitmap = StorageUtils.shrinkBitmap(bitmap,
                        StorageUtils.getImageRotation(this, cr, uri));
                String name = new DateFormat().format("yyyyMMdd_HHmmss",
                        Calendar.getInstance(Locale.CHINA)) + ".jpg";
                filename = StorageUtils.getImageDir() + name;
                try {
                    b = new FileOutputStream(filename);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (b != null) {
                            b.flush();
                            b.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            if (!StringUtils.isEmpty(filename)) {
                saveImageAsync(filename);
            } else {
                handler.sendEmptyMessage(1);
                uploadFailHandler.sendEmptyMessage(1);
            }
        }
    }

    @Override
    public void finish() {
        // Set on every call to finish, so the caller sees RESULT_OK only after a successful avatar
        // update.
        setResult(resultCode);
        super.finish();
    }

    /**
     * Static, holding the activity weakly, so queued messages do not keep a finished activity
     * alive.
     */
    static class ActivityHandler extends Handler {

        WeakReference<PersonInfoDataActivity> activityRef;

        ActivityHandler(PersonInfoDataActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PersonInfoDataActivity activity = activityRef.get();
            if (msg.what == 0) {
                activity.showProgress();
            } else if (msg.what == 1) {
                activity.hideProgress();
            }
        }
    }

    private void saveImageAsync(String imagePath) {
        // The upload task gets this activity and the path of the file just written.
        executor.execute(new PersonInfoDataUploadTask(this, imagePath));
    }


    /**
     * The reply goes to PersonInfoDataTextCallback. showUserInfo hides the progress dialog shown
     * here.
     */
    private void loadUserInfo() {
        showProgress();
        prepareRequest();
        JSONObject req = new JSONObject();//请求对象
        req.put("action", "userInfo");
        req.put("module", "findUser");
        // Starts from CommonUtils.buildBaseParams and adds the user's id and name under "userid"
        // and "userName".
        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("userid", app.currentUser.getUid());
        paras.put("userName", app.currentUser.getUsername2());
        req.put("paras", paras);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, req, new PersonInfoDataTextCallback(this));
    }

    /**
     * Same request shape as loadUserInfo, but with module "updateHeadPortrait" and the keys "uid"
     * and "username".
     */
    final void updateHeadPortrait(String imgPath) {
        JSONObject req = new JSONObject();//请求对象
        req.put("action", "userInfo");
        req.put("module", "updateHeadPortrait");
        JSONObject paras = CommonUtils.buildBaseParams(this);
        paras.put("uid", app.currentUser.getUid());
        paras.put("username", app.currentUser.getUsername2());
        // The uploaded image path is sent under "img". PersonInfoDataJsonCallback handles the
        // reply.
        paras.put("img", imgPath);
        req.put("paras", paras);
        HttpRequestHelper.post(this, AppConfig.rmisAppRsaUrl, req, new PersonInfoDataJsonCallback(this));
    }

    /**
     * Parses the reply with Gson as a PersonInfoVo and expects result.datalist to be present.
     */
    public void showUserInfo(String result) {
        Gson gson = new Gson();
        PersonInfoVo vo = gson.fromJson(result, PersonInfoVo.class);
        datalist = vo.getResult().getDatalist();
        // Roles, and organisation names below, are joined with commas, e.g. ["a", "b", "c"] gives
        // "a,b,c". A null or empty list leaves the view's existing text.
        if (datalist.getRoles() != null && datalist.getRoles().size() > 0) {
            String roles = "";
            for (int i = 0; i < datalist.getRoles().size(); i++) {
                String role = datalist.getRoles().get(i);
                if (i > 0) {
                    roles += ("," + role);
                } else {
                    roles += role;
                }
            }
            rolesView.setText(roles);
        }
        userNameView.setText(datalist.getUserName());
        idCardView.setText(datalist.getIdCard());
        phoneView.setText(datalist.getPhone());
        regionView.setText(datalist.getRegion());
        if (datalist.getOrgName() != null && datalist.getOrgName().size() > 0) {
            String orgs = "";
            for (int i = 0; i < datalist.getOrgName().size(); i++) {
                String org = datalist.getOrgName().get(i);
                if (i > 0) {
                    orgs += ("," + org);
                } else {
                    orgs += org;
                }
            }
            orgView.setText(orgs);
        }
        preTypeView.setText(datalist.getPreType());
        // Loads the avatar from cmsIp plus the returned path, then closes the dialog opened by
        // loadUserInfo.
        ImageLoader.getInstance().loadImage(AppConfig.cmsIp + datalist.getHeadPortrait(), new PersonInfoDataImageLoadListener(this));
        hideProgress();
    }

    /**
     * On code 200 reads result.condition.img. Any other code shows the server's message as a toast
     * and leaves resultCode unchanged.
     */
    public void onHeadPortraitUpdated(JSONObject result) {
        if (result.optInt("code") == 200) {
            JSONObject condition = result.optJSONObject("result").optJSONObject("condition");
            String imagePath = condition.optString("img");
            // Storing the path in app.currentUser lets PersonInfoActivity load the new avatar when
            // it refreshes on RESULT_OK.
            app.currentUser.setHeadPortrait(imagePath);
            resultCode = RESULT_OK;

            //更新头像
            ImageLoader.getInstance().loadImage(AppConfig.cmsIp + imagePath, new PersonInfoDataImageLoadingListener(this));
        } else {
            Toaster.showToast(this, result.optString("message"));
        }
    }

    private void prepareRequest() {

    }

    /**
     * The dialog lives in the shared app.progressDialog, so any open one is dismissed
     * first. The user can cancel it.
     */
    private void showProgress() {
        hideProgress();
        app.progressDialog = ProgressDialog.show(this, null, getString(R.string.tips_wait), true, true);
    }

    /**
     * Dismisses only a dialog that is showing; app.dismissProgressDialog does the work.
     */
    final void hideProgress() {
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
    }

}
