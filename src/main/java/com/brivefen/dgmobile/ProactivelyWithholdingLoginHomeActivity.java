/*
 * Collects a username and password for active withholding and, once both are non-empty after
 * trimming, posts them as a mobileLogin/sendActiveLogin request to AppConfig.rmisAppUrl. A tap on
 * TVCommit runs GetLogin, then checkLogin, then HttpRequestHelper.post. The success callback
 * closes the progress dialog held in app.progressDialog and passes the reparsed reply to
 * refrushLogin. refrushLogin either opens PreparationContractPaymentListActivity with the result
 * as the fid extra or toasts the server's message. A tap on TVSevice opens a help dialog sized to
 * 80% of the screen.
 */
package com.brivefen.dgmobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;
import com.brivefen.dgmobile.server.https.HttpResponseCallback;
import com.brivefen.dgmobile.server.https.HttpRequestHelper;
import com.brivefen.dgmobile.util.Toaster;

import org.json.me.JSONObject;

public class ProactivelyWithholdingLoginHomeActivity extends BaseActivity {

   public static final String INTENT_TITLE="title";
   /**
    * The inputs are typed as TextView because only getText and setText are used on them.
    */
   private TextView et_username,et_password,TVCommint,TVSevice;

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_proactively_withholding_login_home);
      setTitleText("主动代扣");
      showBackButton();

      et_username = (TextView) findViewById(R.id.TVProactivelyWithholdingAccount);
      et_password = (TextView) findViewById(R.id.TVProactivelyWithholdingPwd);
      TVCommint = (TextView) findViewById(R.id.TVCommit);
      TVCommint.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            GetLogin();
         }
      });
      TVSevice = (TextView) findViewById(R.id.TVSevice);
      TVSevice.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            showSeriviceDialog();
         }
      });
      // Both inputs start empty each time the activity is created, whatever the layout holds.
      et_username.setText("");
      et_password.setText("");
   }

   /**
    * Puts a search icon in the title bar whose click only clears both inputs.
    */
   private void initRightButton(){
      setRightIcon(R.drawable.icon_search_black, new View.OnClickListener() {
         @Override public void onClick(View v) {
            et_username.setText("");
            et_password.setText("");
         }
      });
   }

   /**
    * This runs only when checkLogin passes. The progress dialog cannot be cancelled by the user,
    * so it stays up until a callback or refrushLogin dismisses it through app.
    */
   private void GetLogin() {
      if(checkLogin()) {
         app.progressDialog = ProgressDialog
               .show(this, null, this.getString(R.string.app_logining), true, false);
         // Request shape is {action: mobileLogin, module: sendActiveLogin, paras: {username,
         // password}}. The raw getText() values are sent, so spaces that checkLogin trims for
         // validation are still included.
         JSONObject data = new JSONObject();
         data.put("action", "mobileLogin");
         data.put("module", "sendActiveLogin");
         JSONObject paras = new JSONObject();
         paras.put("username", et_username.getText());
         paras.put("password", et_password.getText());
         data.put("paras", paras);
         HttpRequestHelper.post(this, AppConfig.rmisAppUrl, data, new HttpResponseCallback() {
            @Override public void onSuccess(Context mContext, Object json) {
               super.onSuccess(mContext, json);
               ProactivelyWithholdingLoginHomeActivity.this.app
                     .dismissProgressDialog();
               // The reply is reparsed from its string form, so refrushLogin always gets a
               // JSONObject whatever type the helper delivered.
               JSONObject object = new JSONObject(json.toString());
               refrushLogin(object);

            }

            // The progress dialog cannot be cancelled by the user, so a timeout closes it too.
            @Override public void onSendOverTime(Context context, Object json) {
               super.onSendOverTime(context, json);
               ProactivelyWithholdingLoginHomeActivity.this.app
                     .dismissProgressDialog();
            }
         },10);
      }
   }

   /**
    * Username is checked before password. For username "  " and password "", the username trims to
    * "" and fails first, so only the empty-username toast shows and false is returned. The
    * password is checked only once the username has a non-space character.
    */
   private boolean checkLogin() {
      String userNameValue = et_username.getText().toString().trim();
      String userPwdValue = et_password.getText().toString().trim();
      if(userNameValue != null && userNameValue.length() > 0) {
         if(userPwdValue != null && userPwdValue.length() > 0) {
            return true;
         } else {
            Toaster.showToast(this, "密码不得为空");
            return false;
         }
      } else {
         Toaster.showToast(this, "用户名不得为空");
         return false;
      }
   }

   /**
    * Success needs code 200 and state "success" together. optInt and optString give 0 and "" for
    * missing keys, so a reply lacking either field falls into the else branch and toasts whatever
    * message holds, possibly "". On success the result string becomes the fid extra of the next
    * screen.
    */
   public void refrushLogin(JSONObject json) {
      try {
         int code = json.optInt("code");
         String state = json.optString("state");
         if(code == 200 && state.equals("success")) {
            Intent intent = new Intent();
            intent.setClass(ProactivelyWithholdingLoginHomeActivity.this,PreparationContractPaymentListActivity.class);
            intent.putExtra("fid", json.optString("result"));
            startActivity(intent);
         } else {
            this.app.dismissProgressDialog();
            Toaster.showToast(this, json.optString("message"));
         }
      } catch (Exception e) {
         // Any exception while reading the reply or starting the next activity ends in the generic
         // login-error toast, after closing the dialog.
         this.app.dismissProgressDialog();
         Toaster.showResultToast(false, this, this.getString(R.string.login_error));
      }

   }

   @Override protected void onDestroy() {
      super.onDestroy();
   }

   /**
    * Key events go straight to BaseActivity, so back-key handling is whatever the base class does.
    */
   @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
      return super.onKeyDown(keyCode, event);
   }

   /**
    * 显示帮助对话框
    */
   private void showSeriviceDialog(){
      // Dialog body is a ScrollView holding one small help label; the custom title is a centred,
      // multi-line, blue TextView.
      ScrollView view = new ScrollView(this);
      view.setBackgroundColor(getResources().getColor(R.color.white));
      TextView textView = new TextView(this);
      textView.setTextSize(14);
      textView.setText("帮助");
      view.addView(textView);

      TextView tv = new TextView(this);
      tv.setText("东莞市农村（社区）集体资产交易办法\n第九章 信用警示制度");
      tv.setTextSize(18);//TextView显示内容的字体大小
      tv.setSingleLine(false);//是否显示为单行
      tv.setGravity(Gravity.CENTER);//内容位置居中
      tv.setPadding(30, 20, 10, 10);
      tv.setTextColor(Color.parseColor("#5DBDFF"));
      AlertDialog alertDialog = new AlertDialog.Builder(this)
            .setCustomTitle(tv)//这里是Dialog的标题
            .setView(view)
            .create();
      alertDialog.show();
      // After show(), the dialog window is resized to 80% of the display in each direction.
      // Integer division runs before the multiply, so a height of 1925 gives 1925/10 = 192, times
      // 8 = 1536 rather than 1540.
      DisplayMetrics dm2 = new DisplayMetrics();
      getWindowManager().getDefaultDisplay().getMetrics(dm2);
      // The display size is written into the inherited screenHeight and screenWidth fields, so any
      // other code in this activity reading them sees these values.
      screenHeight = dm2.heightPixels;
      screenWidth = dm2.widthPixels;

      Window dialogWindow = alertDialog.getWindow();
      WindowManager.LayoutParams lp = dialogWindow.getAttributes();

      lp.height = screenHeight / 10 * 8;
      lp.width = screenWidth / 10 * 8;
      dialogWindow.setAttributes(lp);
   }
}
