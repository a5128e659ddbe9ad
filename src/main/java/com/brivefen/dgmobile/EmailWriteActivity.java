/*
 * Lets the user compose a new internal mail or reply to one, attach photos, and post the result to
 * the server. onCreate clears the recipient lists that EmailSelectManActivity keeps in static
 * fields, reads the mode and prefilled values from the intent, and sets up the rows for that mode.
 * Picked recipients come back through onActivityResult, which reads those same static lists.
 * Camera and gallery images are decoded, shrunk, saved to a file, shown as a thumbnail, added to
 * attachments and uploaded on a pooled thread. submitEmail or submitReply then builds the request
 * JSON, attaching only images that already have an annexUrl.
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
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.common.ThreadPools;
import com.brivefen.dgmobile.data.EmailSelectManInfo;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.ui.DialogHelper;
import com.brivefen.dgmobile.util.StorageUtils;

import org.json.me.JSONArray;
import org.json.me.JSONObject;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class EmailWriteActivity extends BaseActivity {
    private TextView receiveManView;
    TextView receiveCopyManView;
    TextView sendManView;
    private LinearLayout receiveLayout;
    private LinearLayout receiveCopyLayout;
    LinearLayout sendLayout;

    ImageView receiveAddView;
    ImageView receiveCopyAddView;

    EditText titleEdit;
    EditText contentEdit;

    View sendLine;

    /**
     * These four hold intent extras and default to empty, so a missing key adds nothing when the
     * text is concatenated onto a label.
     */
    private String getManName = "";
    private String copyManName = "";
    private String emailId = "";
    private String mailTitle = "";

    /**
     * 1 and 2 are the two reply modes. Mode 2 also shows the sender row and the copy recipients.
     * submitReply sends this value as "type".
     */
    int writeState = -1; //-1:写新的邮件

    /**
     * Holds the timestamp file name of the most recently saved image and is overwritten for each
     * new picture.
     */
    String picFileName = "";
    String replyContent = "";

    /**
     * waitDialog is only dismissed here, through adjustNavHeight. uploadDialog is read by
     * MessageHandler, so it must be assigned before progress messages arrive.
     */
    ProgressDialog waitDialog;
    ProgressDialog uploadDialog;

    private LinearLayout crmLayout;

    private LinearLayout picLayout; //选择图片的按钮LAYOUT
    LinearLayout picContainer; //上传图片的容器

    /**
     * The camera branch of onActivityResult decodes the photo from this URI, so it must be set
     * before the capture starts.
     */
    Uri picUri; //照相的时候图像保存的URI

    /**
     * uploadPicture sets both this flag and uploading to false before each upload begins.
     */
    boolean submitting = false;

    //图片处理
    boolean uploading = false;
    /**
     * This index is stamped as the tag on a thumbnail view, on its delete button and on its
     * Attachment, which ties the three together. It is also passed to the upload task as
     * fileIndex.
     */
    int picIndex = 0;
    /**
     * Entries keep the order in which they were added. Both submit methods send only the entries
     * whose annexUrl is non-empty.
     */
    List<Attachment> attachments = new ArrayList<Attachment>();

    /**
     * Describes one chosen image. annexUrl and annexName start empty; an entry whose annexUrl is
     * still empty is left out of annex_data.
     */
    class Attachment {
        int picIndex = 0;
        String annexName = "";
        String annexUrl = "";
        Bitmap bitmap = null;

        /**
         * The private constructor still lets the enclosing activity create entries, because an
         * outer class may use its inner class's private members.
         */
        private Attachment() {}
    }

    EmailWriteActivity.MessageHandler messageHandler;

    /**
     * The handler is static and holds the activity only weakly, so a queued progress message does
     * not keep a finished activity in memory.
     */
    static class MessageHandler extends Handler {
        WeakReference<EmailWriteActivity> activityRef;

        MessageHandler(EmailWriteActivity activity) {
            activityRef = new WeakReference<EmailWriteActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the new progress value rather than a message kind.
            int progressVal = msg.what;
            EmailWriteActivity activity = activityRef.get();
            // Once the activity has been collected, the message is dropped.
            if (activity == null) {
                return;
            }
            // The bar only moves forward, so late or smaller values are ignored. For example, with
            // the bar at 40, a message of 30 changes nothing and a message of 55 sets it to 55.
            if (progressVal > activity.uploadDialog.getProgress()) {
                activity.uploadDialog.setProgress(progressVal);
            }

        }
    }

    /**
     * Both result handlers call this first to close the wait dialog before they show their
     * outcome.
     */
    public void adjustNavHeight() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    final void dismissUploadDialog() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emailwrite);

        showBackButton();
        setTitleText(Integer.valueOf(R.string.inside_email_write));

        setupSendButton();

        // The static selection lists would otherwise still hold choices from an earlier compose.
        // onActivityResult and submitEmail both read them.
        EmailSelectManActivity.copiedUsers.clear();
        EmailSelectManActivity.selectedUsers.clear();
        EmailSelectManActivity.copiedOrgs.clear();
        EmailSelectManActivity.selectedOrgs.clear();

        // This must run before initViews, which branches on writeState and shows the extras it
        // reads.
        readIntentExtras();

        initViews();
    }

    private void setupSendButton() {
        setRightText(R.string.inside_email_send, new EmailWriteSubmitClickListener(this));
    }

    /**
     * Keys are read exactly as written, including "emial_id". Absent keys leave the field defaults
     * in place.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("WriteState")) {
                writeState = bundle.getInt("WriteState", -1);
            }
            if (bundle.containsKey("get_man_name")) {
                getManName = bundle.getString("get_man_name");
            }
            if (bundle.containsKey("get_copy_man_name")) {
                copyManName = bundle.getString("get_copy_man_name");
            }
            if (bundle.containsKey("emial_id")) {
                emailId = bundle.getString("emial_id");
            }
            if (bundle.containsKey("title")) {
                mailTitle = bundle.getString("title");
            }
        }
    }

    private void initViews() {
        receiveManView = (TextView) findViewById(R.id.receive_man);
        receiveCopyManView = (TextView) findViewById(R.id.receive_copy_man);
        sendManView = (TextView) findViewById(R.id.send_man);

        receiveManView.setText(getString(R.string.inside_email_receiveman) + getManName);
        // This row starts with the current user's name. In mode 2 it is replaced further down by
        // the copy recipients.
        receiveCopyManView.setText(getString(R.string.inside_email_snedandcopyman) + app.currentUser.getUsername());
        sendManView.setText(getString(R.string.inside_email_sendman));

        receiveLayout = (LinearLayout) findViewById(R.id.receive_linear);
        receiveCopyLayout = (LinearLayout) findViewById(R.id.receive_copy_linear);
        sendLayout = (LinearLayout) findViewById(R.id.send_linear);

        receiveAddView = (ImageView) findViewById(R.id.receive_add);
        receiveCopyAddView = (ImageView) findViewById(R.id.receive_copy_add);

        sendLine = findViewById(R.id.send_line);

        // Only the values -1, 1 and 2 change visibility; any other writeState leaves the layout as
        // it was inflated.
        if (writeState == 1)
        {
            receiveCopyAddView.setVisibility(View.GONE);
            sendLayout.setVisibility(View.GONE);
            sendLine.setVisibility(View.GONE);
        } else if (writeState == 2)
        {
            receiveCopyAddView.setVisibility(View.VISIBLE);
            sendLayout.setVisibility(View.VISIBLE);
            sendLine.setVisibility(View.VISIBLE);
        } else if (writeState == -1) //写邮件
        {
            receiveCopyAddView.setVisibility(View.GONE);
            sendLayout.setVisibility(View.GONE);
            sendLine.setVisibility(View.GONE);
        }

        titleEdit = (EditText) findViewById(R.id.title_edit);
        contentEdit = (EditText) findViewById(R.id.content_edit);

        // Only new mail gets recipient click handlers. Reply modes cannot change recipients here,
        // and submitReply sends emailId and type instead of recipient lists.
        if (writeState == -1) //写邮件
        {
            setReceiveClick();
            setReceiveCopyClick();
            setReceiveAddClick();
            setReceiveCopyAddClick();
        } else if (writeState == 1)
        {
            receiveCopyAddView.setVisibility(View.GONE);
            receiveAddView.setVisibility(View.GONE);

            sendManView.setText(getString(R.string.inside_email_sendman) + app.currentUser.getUsername());
            titleEdit.setText(getString(R.string.inside_email_replytitle) + mailTitle);
            // The cursor goes after the last character of the prefilled title, so typing appends
            // to it. For example, a 12-character title puts the selection at 12.
            int pos = titleEdit.getText().toString().length();
            titleEdit.setSelection(pos);
        } else if (writeState == 2)
        {
            receiveCopyAddView.setVisibility(View.GONE);
            receiveAddView.setVisibility(View.GONE);

            sendManView.setText(getString(R.string.inside_email_sendman) + app.currentUser.getUsername());
            receiveCopyManView.setText(getString(R.string.inside_email_receivecopyman) + copyManName);
            titleEdit.setText(getString(R.string.inside_email_replytitle) + mailTitle);
            int pos = titleEdit.getText().toString().length();
            titleEdit.setSelection(pos);
        }

        //-------------- 图片上传 ------------------

        picContainer = (LinearLayout) findViewById(R.id.MyLinearLayout);

        // 拍照
        crmLayout = (LinearLayout) findViewById(R.id.crmlin);
        // A captured photo comes back in onActivityResult under request code 1.
        crmLayout.setOnClickListener(new CameraCaptureListener(this));

        // 选择图片
        picLayout = (LinearLayout) findViewById(R.id.piclin);
        // A picked gallery image comes back in onActivityResult under request code 2.
        picLayout.setOnClickListener(new PicLayoutClickListener(this));

        // The handler is created last. It must exist before any upload posts progress to it.
        messageHandler = new EmailWriteActivity.MessageHandler(this);
    }

    private void setReceiveClick() {
        receiveLayout.setOnClickListener(new ShowSenderListener(this));
    }


    private void setReceiveCopyClick() {
        receiveCopyLayout.setOnClickListener(new ShowReceiverListener(this));
    }

    private void setReceiveAddClick() {
        receiveAddView.setOnClickListener(new FetchSenderClickListener(this));
    }

    private void setReceiveCopyAddClick() {
        receiveCopyAddView.setOnClickListener(new FetchCopySenderClickListener(this));
    }

    /**
     * "get" starts the picker with request code 1008 and "get_copy" with 1007. Any other type
     * starts nothing.
     */
    void openSelectMan(String type) {
        Intent intent = new Intent();
        intent.setClass(this, EmailSelectManActivity.class);
        intent.putExtra("gettype", type);//谁接收的邮件

        if (type.equals("get")) {//当点击收件人选择人员弹出框发生的事件
            startActivityForResult(intent, 1008);
        } else if (type.equals("get_copy")) {//当点击抄送人选择人员弹出框发生的事件
            startActivityForResult(intent, 1007);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code, including the camera and the
        // gallery.
        if (resultCode == this.RESULT_OK) {
            if (requestCode == 1008)    //getMan
            {
                String receiveMan = "";

                // Organisations take precedence in the label: if any are chosen, users are not
                // listed, although submitEmail sends both. At most five names are shown. For
                // example, seven organisations display as "A,B,C,D,E".
                if (EmailSelectManActivity.selectedOrgs.size() > 0) {
                    int count = EmailSelectManActivity.selectedOrgs.size();
                    if (count > 5) {
                        count = 5;
                    }
                    for (int i = 0; i < count; i++) {
                        // Every name except the last is followed by a comma, so the label never
                        // ends with a separator.
                        if (i != count - 1) {
                            receiveMan += EmailSelectManActivity.selectedOrgs.get(i).getName() + ",";
                        } else {
                            receiveMan += EmailSelectManActivity.selectedOrgs.get(i).getName();
                        }
                    }
                    receiveManView.setText(getString(R.string.inside_email_receiveman) + receiveMan);
                } else if (EmailSelectManActivity.selectedUsers.size() > 0) {
                    int count = EmailSelectManActivity.selectedUsers.size();
                    if (count > 5) {
                        count = 5;
                    }
                    for (int i = 0; i < count; i++) {
                        if (i != count - 1) {
                            receiveMan += EmailSelectManActivity.selectedUsers.get(i).getName() + ",";
                        } else {
                            receiveMan += EmailSelectManActivity.selectedUsers.get(i).getName();
                        }
                    }
                    receiveManView.setText(getString(R.string.inside_email_receiveman) + receiveMan);
                }
            } else if (requestCode == 1007)    //getCopyMan
            {
                String receiveMan = "";
                if (EmailSelectManActivity.copiedOrgs.size() > 0) {
                    int count = EmailSelectManActivity.copiedOrgs.size();
                    if (count > 5) {
                        count = 5;
                    }
                    for (int i = 0; i < count; i++) {
                        if (i != count - 1) {
                            receiveMan += EmailSelectManActivity.copiedOrgs.get(i).getName() + ",";
                        } else {
                            receiveMan += EmailSelectManActivity.copiedOrgs.get(i).getName();
                        }
                    }
                    receiveCopyManView.setText(getString(R.string.inside_email_receivecopyman) + receiveMan);

                } else if (EmailSelectManActivity.copiedUsers.size() > 0) {
                    int count = EmailSelectManActivity.copiedUsers.size();
                    if (count > 5) {
                        count = 5;
                    }
                    for (int i = 0; i < count; i++) {
                        if (i != count - 1) {
                            receiveMan += EmailSelectManActivity.copiedUsers.get(i).getName() + ",";
                        } else {
                            receiveMan += EmailSelectManActivity.copiedUsers.get(i).getName();
                        }
                    }
                    receiveCopyManView.setText(getString(R.string.inside_email_receivecopyman) + receiveMan);
                }
            } else if (requestCode == 1) { //CAMERA
                // The camera path returns before any dialog is shown when external storage is not
                // mounted, because the image is written under StorageUtils.getImageDir().
                String status = Environment.getExternalStorageState();

                if (!status.equals(Environment.MEDIA_MOUNTED)) {
                    /* SDCard Not Avaiable */
                    Log.i("TestFile", "SD card is not avaiable/writeable right now.");
                    return;
                }

                // 显示窗口
                showGlobalDialog();

                // The name is a timestamp down to the second, so two images saved within the same
                // second get the same path and the later one overwrites the earlier file.
                picFileName = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";

                ContentResolver resolver = getContentResolver();
                Bitmap photoBitmap = null;
                try {
                    // If the URI cannot be opened, photoBitmap stays null and the shrink, save,
                    // thumbnail and upload steps are all skipped.
                    photoBitmap = StorageUtils.decodeAndClose(resolver, picUri);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                }

                if (photoBitmap != null) {
                    /* shink bitmap */
                    photoBitmap = StorageUtils.shrinkBitmap(photoBitmap, StorageUtils.getImageRotation(this, resolver, picUri));

                }

                String fileURL = StorageUtils.getImageDir() + picFileName;

                if (photoBitmap != null) {
                    FileOutputStream fileOutputStream = null;
                    try {
                        fileOutputStream = new FileOutputStream(fileURL);
                        // PNG is lossless, so the quality argument of 100 has no effect. The file
                        // written here is the one that uploadPicture sends.
                        photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        // Flush and close run in finally, so the stream is released even when
                        // writing fails.
                        try {
                            if (fileOutputStream != null) {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                }

                // The thumbnail and its delete button both carry picIndex as their tag, which lets
                // their listeners find the matching Attachment.
                if (photoBitmap != null) {
                    View view = View.inflate(this, R.layout.grid_pic_item, null);
                    view.setTag(picIndex);
                    view.setOnClickListener(new ImagePreviewClickListener(this));

                    ImageView gridImage = (ImageView) view.findViewById(R.id.image);
                    ImageView deleteImage = (ImageView) view.findViewById(R.id.deleteimage);
                    deleteImage.setVisibility(View.VISIBLE);
                    deleteImage.setOnClickListener(new RemoveAttachmentTagListener(this));

                    gridImage.setImageBitmap(photoBitmap);
                    deleteImage.setTag(picIndex);

                    picContainer.addView(view);

                    Attachment attachment = new Attachment();
                    attachment.picIndex = picIndex;
                    attachment.bitmap = photoBitmap;
                    attachments.add(attachment);

                    // The attachment is added to the list before the upload starts, so an entry
                    // with this index already exists when the task runs.
                    uploadPicture(fileURL, picIndex);
                }
            } else if (requestCode == 2) //PIC FROM HS
            {
                // 显示窗口
                showGlobalDialog();

                // The gallery result uses the URI in the returned intent. Unlike the camera path,
                // it does not check the storage state first.
                Uri u = data.getData();
                ContentResolver resolver = getContentResolver();
                Bitmap photoBitmap = null;
                String fileURL = "";

                // A single try wraps both decoding and saving, so a FileNotFoundException from
                // decoding skips the save as well.
                try {
                    photoBitmap = StorageUtils.decodeAndClose(resolver, u);

                    if (photoBitmap != null) {
                        /* shink bitmap */
                        photoBitmap = StorageUtils.shrinkBitmap(photoBitmap, StorageUtils.getImageRotation(this, resolver, u));
                    }

                    picFileName = DateFormat.format("yyyyMMdd_kkmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
                    fileURL = StorageUtils.getImageDir() + picFileName;

                    if (photoBitmap != null) {
                        FileOutputStream fileOutputStream = null;
                        try {
                            fileOutputStream = new FileOutputStream(fileURL);
                            photoBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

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
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                if (photoBitmap != null) {
                    View view = View.inflate(this, R.layout.grid_pic_item, null);
                    view.setTag(picIndex);
                    // This branch builds the same thumbnail as the camera branch, but attaches
                    // different listener classes for preview and delete.
                    view.setOnClickListener(new EmailWriteImageClickListener(this));

                    ImageView gridImage = (ImageView) view.findViewById(R.id.image);
                    ImageView deleteImage = (ImageView) view.findViewById(R.id.deleteimage);
                    deleteImage.setVisibility(View.VISIBLE);
                    deleteImage.setOnClickListener(new RemoveAttachmentClickListener(this));

                    gridImage.setImageBitmap(photoBitmap);
                    deleteImage.setTag(picIndex);

                    picContainer.addView(view);

                    Attachment attachment = new Attachment();
                    attachment.picIndex = picIndex;
                    attachment.bitmap = photoBitmap;
                    attachments.add(attachment);

                    uploadPicture(fileURL, picIndex);
                }
            }
        }
    }

    /**
     * Builds a request of the form {action, module:"emailAdd", paras}. paras holds the base
     * parameters plus title, content, send_man, get_man, get_man_copy and annex_data.
     */
    final void submitEmail() {
        JSONObject object = new JSONObject();
        object.put("action", "mobileEmail");
        object.put("module", "emailAdd");

        JSONObject parasObject = CommonUtils.buildBaseParams(this);

        String title = titleEdit.getText().toString();
        parasObject.put("title", title);

        String content = contentEdit.getText().toString();
        parasObject.put("content", content);

        String sendMan = app.currentUser.getUid();
        parasObject.put("send_man", sendMan);

        //getMan json
        JSONArray jsonArray = new JSONArray();
        // Organisations are added as type 2 with their orgcode, and users as type 1 with their id,
        // organisations first. Every selection is sent, not only the five shown in the label.
        if (EmailSelectManActivity.selectedOrgs != null && EmailSelectManActivity.selectedOrgs.size() > 0) {
            for (int i = 0; i < EmailSelectManActivity.selectedOrgs.size(); i++) {
                EmailSelectManInfo orgInfo = EmailSelectManActivity.selectedOrgs.get(i);
                JSONObject object1 = new JSONObject();
                object1.put("type", 2);
                object1.put("id", orgInfo.getOrgcode());
                jsonArray.put(object1);
            }
        }
        if (EmailSelectManActivity.selectedUsers != null && EmailSelectManActivity.selectedUsers.size() > 0) {
            for (int i = 0; i < EmailSelectManActivity.selectedUsers.size(); i++) {
                EmailSelectManInfo userInfo = EmailSelectManActivity.selectedUsers.get(i);
                JSONObject object1 = new JSONObject();
                object1.put("type", 1);
                object1.put("id", userInfo.getId());
                jsonArray.put(object1);
            }
        }
        parasObject.put("get_man", jsonArray);

        //getmancopy json
        JSONArray jsonArrayCopy = new JSONArray();
        if (EmailSelectManActivity.copiedOrgs != null && EmailSelectManActivity.copiedOrgs.size() > 0) {
            for (int i = 0; i < EmailSelectManActivity.copiedOrgs.size(); i++) {
                EmailSelectManInfo orgInfo = EmailSelectManActivity.copiedOrgs.get(i);
                JSONObject object1 = new JSONObject();
                object1.put("type", 2);
                object1.put("id", orgInfo.getOrgcode());
                jsonArrayCopy.put(object1);
            }
        }
        if (EmailSelectManActivity.copiedUsers != null && EmailSelectManActivity.copiedUsers.size() > 0) {
            for (int i = 0; i < EmailSelectManActivity.copiedUsers.size(); i++) {
                EmailSelectManInfo userInfo = EmailSelectManActivity.copiedUsers.get(i);
                JSONObject object1 = new JSONObject();
                object1.put("type", 1);
                object1.put("id", userInfo.getId());
                jsonArrayCopy.put(object1);
            }
        }
        parasObject.put("get_man_copy", jsonArrayCopy);

        // 附件数据
        JSONArray annexArray = new JSONArray();
        for (int i = 0; i < attachments.size(); ++i) {
            JSONObject annexObject = new JSONObject();

            Attachment attachment = attachments.get(i);
            // Entries without an uploaded URL are skipped, and a missing annexName is sent as
            // "name".
            if (!TextUtils.isEmpty(attachment.annexUrl)) {
                annexObject.put("annex_url", attachment.annexUrl);
                annexObject.put("annex_name", TextUtils.isEmpty(attachment.annexName) ? "name" : attachment.annexName);

                annexArray.put(annexObject);
            }
        }

        // add attachment data
        parasObject.put("annex_data", annexArray);

        //postdata
        object.put("paras", parasObject);

        String url = AppConfig.rmisAppRsaUrl; //得到请求的地址
        // The callback holds this activity and receives the server response.
        HttpRequestHelper.post(this, url, object, new SendEmailCallback(this));
    }

    /**
     * Success needs both state "success" and code 200. For example, state "success" with code 500
     * shows the failure dialog. On success the message may be absent, but the failure branch reads
     * "message" without checking for it.
     */
    public void onSubmitResult(JSONObject jsonObject) {
        adjustNavHeight();

        String state = jsonObject.getString("state");
        int statusCode = jsonObject.getInt("code");

        if (state.equals("success") && statusCode == 200) {
            DialogHelper.showMessageDialogWithListener(this, jsonObject.has("message") ? jsonObject.getString("message") : "", getString(R.string.app_apply_success), new EmailWriteDoneListener(this));

        } else {
            DialogHelper.showMessageDialog(this, jsonObject.getString("message"), getString(R.string.app_apply_fail));
        }
    }

    /**
     * Sends module "emailBack" with no recipient arrays. The server receives only emailID and type
     * (the writeState value) to identify the mail being answered.
     */
    final void submitReply() {
        //回复邮件请求的JSON数据结构
        JSONObject object = new JSONObject(); //总的JSON数据结构
        object.put("action", "mobileEmail"); //action
        object.put("module", "emailBack"); //module

        //paras
        JSONObject parasObject = CommonUtils.buildBaseParams(this);

        String title = titleEdit.getText().toString();
        parasObject.put("title", title);

        String content = contentEdit.getText().toString();
        parasObject.put("content", content);

        String sendMan = app.currentUser.getUid();
        parasObject.put("send_man", sendMan);

        parasObject.put("type", writeState);
        parasObject.put("emailID", emailId);

        // 附件数据
        JSONArray annexArray = new JSONArray();
        for (int i = 0; i < attachments.size(); ++i) {
            JSONObject annexObject = new JSONObject();

            Attachment attachment = attachments.get(i);
            if (!TextUtils.isEmpty(attachment.annexUrl)) {
                annexObject.put("annex_url", attachment.annexUrl);
                annexObject.put("annex_name", TextUtils.isEmpty(attachment.annexName) ? "name" : attachment.annexName);

                annexArray.put(annexObject);
            }
        }

        // add attachment data
        parasObject.put("annex_data", annexArray);

        //postdata
        object.put("paras", parasObject);

        String url = AppConfig.rmisAppRsaUrl;//得到请求的地址
        HttpRequestHelper.post(this, url, object, new ReplyEmailCallback(this));
    }

    /**
     * Does the same checks as onSubmitResult, but closes with a different listener after success.
     */
    public void onReplyResult(JSONObject jsonObject) {
        adjustNavHeight();

        String state = jsonObject.getString("state");
        int statusCode = jsonObject.getInt("code");

        if (state.equals("success") && statusCode == 200) {
            DialogHelper.showMessageDialogWithListener(this, jsonObject.has("message") ? jsonObject.getString("message") : "", getString(R.string.app_apply_success), new EmailWriteDoneDialogListener(this));
        } else {
            DialogHelper.showMessageDialog(this, jsonObject.getString("message"), getString(R.string.app_apply_fail));
        }
    }

    /**
     * This clears both flags, then starts the progress poller with a step of 5 (500 ms) and the
     * upload task on the same cached pool, so the two run at the same time.
     */
    private void uploadPicture(String fileURL, int fileIndex) {
        uploading = false;
        submitting = false;
        showUploadProgress(5);
        ThreadPools.getCachedPool().execute(new UploadFileTask(this, fileURL, fileIndex));
    }

    /**
     * Any earlier dialog is dismissed first, so only one is ever stored in app.progressDialog. The
     * new dialog is indeterminate and can be cancelled by the user.
     */
    private void showGlobalDialog() {
        dismissGlobalDialog();

        String message = getString(R.string.tips_wait);
        app.progressDialog = ProgressDialog.show(this, null, message, true, true);
    }

    /**
     * Dismisses only a dialog that exists and is still showing.
     */
    final void dismissGlobalDialog() {
        if (app.progressDialog != null && app.progressDialog.isShowing()) {
            app.dismissProgressDialog();
        }
    }

    /**
     * Shows the upload progress dialog and raises its bar every delaySeconds x 100 ms until the
     * upload ends; the work runs on the cached pool instead of the UI thread.
     */
    private void showUploadProgress(int delaySeconds) {
        ThreadPools.getCachedPool().execute(new UploadProgressPoller(this, delaySeconds));
    }
}
