/*
 * Splash screen that checks the stored TableVersion against the app's version code. When the
 * stored value is missing or older, it recreates the tables, deletes the organization database and
 * records the new version. It then shows the version name and fades the root layout in over 1.5
 * seconds. When the fade ends, FadeListener opens WelcomeGuideActivity after such a reset and
 * MainActivity otherwise, then finishes the splash.
 */
package com.brivefen.dgmobile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.common.CommonUtils;
import com.brivefen.dgmobile.database.TableResetter;
import com.brivefen.dgmobile.util.SharedPrefs;
import com.brivefen.dgmobile.util.StorageUtils;

import java.io.File;

public class WelcomeActivity extends Activity {
    private RelativeLayout rootLayout;
    /**
     * Set only during the table reset in onCreate and read when the fade ends, so a first install
     * or an upgrade goes to the guide screen.
     */
    private boolean dataUpdated = false;

    private TextView versionText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        // 版本判断是为了 重构数据库,项目首次安装进入 dataUpdated = true;
        int currentVer = SharedPrefs.getInt2(this, "TableVersion", -1);
        // Example: a stored 5 with version code 6 resets the tables, while a stored 6 with version
        // code 6 does not; -1 means nothing was stored yet.
        if (currentVer == -1 || CommonUtils.getVersionCode(this) > currentVer) {
            TableResetter tableResetter = new TableResetter(this);
            tableResetter.recreateTables();

            // 删除机构数据库
            File file = new File(StorageUtils.getLocalOrgDir(), "organization.db");
            StorageUtils.deleteRecursively(file);

            // 标记数据需要更新，并保存数据库最后更新版本
            dataUpdated = true;
            // Stored after the reset, so the reset runs again only when the version code grows.
            SharedPrefs.putValue(this, "TableVersion", CommonUtils.getVersionCode(this));
        }

        rootLayout = (RelativeLayout) this.findViewById(R.id.rlLayout);

        versionText = (TextView) this.findViewById(R.id.tvVersion);

        // If the version name cannot be read, the error is only printed and the text keeps its
        // layout value.
        try {
            versionText.setText("v" + CommonUtils.getVersionName(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //改变window属性，以满足充满窗口
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Animation myAnimation = createFadeAnimation();
        rootLayout.startAnimation(myAnimation);
    }

    private Animation createFadeAnimation() {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1500);
        // The listener is attached to the alpha animation inside the set, so its end callback
        // fires once the 1500 ms fade is done.
        alphaAnimation.setAnimationListener(new FadeListener()); // 动画开始结束侦听
        set.addAnimation(alphaAnimation);
        return set;
    }

    // 如果需要处理首次进入才显示的界面，需要修改 onAnimationEnd 方法
    private class FadeListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation arg0) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation arg0) {
            // 跳转转到主界面
            Intent intent = new Intent();

            if (dataUpdated) {
                intent.setClass(getApplicationContext(), WelcomeGuideActivity.class);
            } else {
                intent.setClass(getApplicationContext(), MainActivity.class);
            }

            // The next screen is started from the application context with FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            startActivity(intent);
            // Finishing the splash keeps the back button from returning to it.
            WelcomeActivity.this.finish();
        }
    }
}
