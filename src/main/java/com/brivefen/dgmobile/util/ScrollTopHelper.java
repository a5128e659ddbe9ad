/*
 * Puts a floating back-to-top button in a PopupWindow anchored at the activity's nav_title view,
 * and fades it in or out as a watched view scrolls. attach builds the button once through
 * showButton, hides it, and hooks a scroll, touch or position listener on the given view. Those
 * listeners compare the offset with showThreshold or listShowThreshold and call
 * setTopButtonVisible. The fade listeners and ScrollTopHandler share topButton, fadingOut,
 * popupWindow and the offsets through package fields. Set the screen size before attach, since
 * showButton computes the offsets from it, and call dismissButton before attaching again.
 */
package com.brivefen.dgmobile.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.ui.PrisonScrollView;
import com.brivefen.dgmobile.ui.PullEndRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class ScrollTopHelper {

    private Activity activity;

    /**
     * Both default to 1, so without the setters the offsets come out as 11 and 21.
     */
    public int screenWidth = 1;// 屏幕宽（像素，如：480px）
    public int screenHeight = 1;// 屏幕高（像素，如：800p）

    /**
     * Recomputed in showButton from the screen size and read by ScrollTopHandler when it places
     * the popup.
     */
    int offsetY = 1;
    int offsetX = 1;

    /**
     * Pixel offset above which scroll views and PrisonScrollView show the button; lists and grids
     * use listShowThreshold instead.
     */
    int showThreshold = 50;
    int listShowThreshold = 100;	//列表中向上拉翻阅，才能看到顶部按钮

    /**
     * Checked only in attach and collectScrollableViews.
     */
    private boolean enabled = true;

    /**
     * Non-null from showButton until dismissButton; attach does nothing while it is set.
     */
    PopupWindow popupWindow = null;
    private List<View> scrollableViews = new ArrayList<View>();

    ImageView topButton = null;
    /**
     * Set when a fade-out starts, and cleared by a fade-in or by FadeOutListener when the fade-out
     * ends; it stops repeated hide calls from restarting the fade-out.
     */
    boolean fadingOut = false;

    private Handler handler = new ScrollTopHandler(this);

    /**
     * One touch listener and one scroll listener are shared by every view this helper attaches to.
     */
    private View.OnTouchListener touchListener = new TouchScrollListener(this);

    private AbsListView.OnScrollListener scrollListener = new AbsScrollListener(this);

    public ScrollTopHelper(Activity context) {
        this.activity = context;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }


    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * 设置回到顶部按钮显示/隐藏
     *
     * @param visible
     */
    public void setTopButtonVisible(boolean visible) {
        // Does nothing before attach has built the button or after dismissButton has cleared it.
        // An animation starts only on a real visibility change, so repeated scroll callbacks do
        // not restart it. A show during the fade-out replaces the fade-out with a fade-in.
        if (topButton != null) {
            if (visible) {
                if (topButton.getVisibility() != View.VISIBLE || fadingOut) {
                    fadingOut = false;
                    topButton.startAnimation(createFadeInAnimation());
                }
            } else {
                if (topButton.getVisibility() == View.VISIBLE && !fadingOut) {
                    fadingOut = true;
                    topButton.startAnimation(createFadeOutAnimation());
                }
            }
        }
    }

    /**
     * 动画显示
     */
    private Animation createFadeInAnimation() {
        // Each call builds a new set with its own FadeInListener, so the button turns VISIBLE as
        // the 200 ms fade starts.
        AnimationSet animationSet = new AnimationSet(true);

        //Fade in
        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new FadeInListener(this));
        animationSet.addAnimation(animation);

        return animationSet;
    }


    /**
     * 动画隐藏
     */
    private Animation createFadeOutAnimation() {
        // The 200 ms fade-out ends in FadeOutListener, which sets INVISIBLE only while fadingOut
        // is still true.
        AnimationSet animationSet = new AnimationSet(true);

        //Fade out
        Animation animationOut = new AlphaAnimation(1.0f, 0.0f);
        animationOut.setDuration(200);
        animationOut.setAnimationListener(new FadeOutListener(this));
        animationSet.addAnimation(animationOut);

        return animationSet;
    }


    /**
     * 给所有的scrollabelView集合实例化重新赋值，并返回
     *
     * @return
     */
    public List<View> collectScrollableViews() {
        // The list is replaced on each call, so a list returned earlier is not updated; when
        // disabled, the new list stays empty.
        scrollableViews = new ArrayList<View>();

        if (!enabled)
            return scrollableViews;

        View rootView = activity.getWindow().getDecorView();
        collectScrollables(rootView);

        return scrollableViews;
    }

    /**
     * Nothing happens when disabled, when a popup already exists, or when the activity has no
     * nav_title view; a view of an unlisted type gets the button but no listener.
     */
    public void attach(final View v, View.OnClickListener onClickListener) {
        if (!enabled)
            return;

        final View view = v;
        if (popupWindow == null) {
            View navTitle = activity.findViewById(R.id.nav_title);
            // Pull-to-refresh wrappers hook their inner view. Lists and grids get scrollListener,
            // which replaces any scroll listener the view had. Scroll and web views get
            // touchListener, and PullEndRefreshScrollView gets a new PrisonScrollPositionListener.
            if (navTitle != null) {
                // 生成

                showButton(navTitle, onClickListener);

                // 隐藏
                if (topButton != null) {
                    // Starts hidden so the first scroll past the threshold fades it in, because
                    // setTopButtonVisible only animates on a change from not visible.
                    topButton.setVisibility(View.INVISIBLE);
                }

                // 添加事件
                if (view instanceof PullToRefreshListView) {
                    ((PullToRefreshListView) view).getRefreshableView()
                            .setOnScrollListener(scrollListener);
                } else if (view instanceof ScrollView) {
                    ((ScrollView) view).setOnTouchListener(touchListener);
                } else if (view instanceof PullEndRefreshScrollView){
                    ((PrisonScrollView) ((PullEndRefreshScrollView) view).getRefreshableView())
                            .setOnScrollListener(new PrisonScrollPositionListener(this));
                }else if (view instanceof PullToRefreshGridView) {
                    ((PullToRefreshGridView) view).getRefreshableView()
                            .setOnScrollListener(scrollListener);
                }else if (view instanceof PullToRefreshExpandableListView) {
                    ((PullToRefreshExpandableListView) view).getRefreshableView()
                            .setOnScrollListener(scrollListener);
                } else if (view instanceof PullToRefreshScrollView) {
                    ((PullToRefreshScrollView) view).getRefreshableView()
                            .setOnTouchListener(touchListener);
                } else if (view instanceof ListView) {
                    ((ListView) view).setOnScrollListener(scrollListener);
                } else if (view instanceof GridView) {
                    ((GridView) view).setOnScrollListener(scrollListener);
                } else if (view instanceof WebView) {
                    ((WebView) view).setOnTouchListener(touchListener);
                }
            }
        }
    }


    /**
     * Only these five layout classes are searched; other ViewGroups are not descended into.
     */
    public boolean isLayoutContainer(View v) {
        if (v instanceof LinearLayout ||
                v instanceof RelativeLayout ||
                v instanceof FrameLayout ||
                v instanceof AbsoluteLayout ||
                v instanceof TableLayout) {
            return true;
        }

        return false;
    }

    /**
     * Matches the types that attach and scrollToTop handle.
     */
    public boolean isScrollable(View v) {
        if (v instanceof PullToRefreshListView ||
                v instanceof ScrollView ||
                v instanceof PullEndRefreshScrollView ||
                v instanceof PullToRefreshGridView ||
                v instanceof PullToRefreshExpandableListView ||
                v instanceof PullToRefreshScrollView ||
                v instanceof ListView ||
                v instanceof WebView ||
                v instanceof GridView) {
            return true;
        }

        return false;
    }

    /**
     * 循环遍历出所有的scrollablesView到scrollableViews集合中
     *
     * @param v
     */
    public void collectScrollables(View v) {
        // A scrollable child is collected without looking inside it, so nested scrollables are not
        // found; any view that is neither scrollable nor one of the layout classes yields nothing.
        if (isLayoutContainer(v)) {
            ViewGroup grp = (ViewGroup) v;
            for (int i = 0; i < grp.getChildCount(); i++) {
                View child = grp.getChildAt(i);
                if (isScrollable(child)) {
                    scrollableViews.add(child);//把scrollableView添加到集合中
                } else {
                    collectScrollables(child);
                }
            }
        }
    }

    //滚动到页面顶部
    public void scrollToTop(View v) {
        // Lists and grids jump to the first item with setSelection(0). Scroll views jump with scrollTo and
        // then call smoothScrollTo to the same place. Web views only get scrollTo.
        if (v instanceof PullToRefreshListView) {
            ((PullToRefreshListView) v).getRefreshableView().setSelection(0);
        } else if (v instanceof ScrollView) {
            ((ScrollView) v).scrollTo(0, 0);
            ((ScrollView) v).smoothScrollTo(0, 0);
        } else if (v instanceof PullEndRefreshScrollView) {
            ((PrisonScrollView) ((PullEndRefreshScrollView) v).getRefreshableView()).scrollTo(0, 0);
            ((PrisonScrollView) ((PullEndRefreshScrollView) v).getRefreshableView()).smoothScrollTo(0, 0);
        } else if (v instanceof PullToRefreshGridView) {
            ((PullToRefreshGridView) v).getRefreshableView().setSelection(0);
        } else if (v instanceof PullToRefreshExpandableListView) {
            ((PullToRefreshExpandableListView) v).getRefreshableView().setSelection(0);
        } else if (v instanceof PullToRefreshScrollView) {
            ((PullToRefreshScrollView) v).getRefreshableView().scrollTo(0, 0);
            ((PullToRefreshScrollView) v).getRefreshableView().smoothScrollTo(0, 0);
        } else if (v instanceof ListView) {
            ((ListView) v).setSelection(0);
        } else if (v instanceof GridView) {
            ((GridView) v).setSelection(0);
        } else if (v instanceof WebView) {
            ((WebView) v).scrollTo(0, 0);
        }
    }

    /**
     * 返回顶部大按钮
     *
     * @param v
     */
    private void showButton(View v, View.OnClickListener clickListener) {
        // Guards against building a second popup while one exists.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.layout_global, null);
            topButton = (ImageView) layout.findViewById(R.id.ivGlobal);
            // The button's click listener comes from the caller; this class does not scroll
            // anything on click itself.
            topButton.setOnClickListener(clickListener);

            popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Integer division: a screen of 480 by 800 gives offsetY = 800 - 133 + 10 = 677 and
            // offsetX = 480 - 160 + 20 = 340.
            offsetY = screenHeight - (screenHeight / 6) + 10;
            offsetX = screenWidth - (screenWidth / 3) + 20;

            Message msg = new Message();
            msg.what = 0;
            msg.obj = v;
            // The popup is shown 500 ms later through the handler, not here, with v as the anchor.
            handler.sendMessageDelayed(msg, 500);
        }
    }

    /** 销毁返回顶部按钮 */
    public void dismissButton() {
        // Clearing topButton makes setTopButtonVisible a no-op, and clearing popupWindow lets
        // attach build a new button.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            topButton = null;
        }
    }

    /**
     * 设置是否启用回到顶部按钮及其事件
     *
     * @param enabled
     */
    public void setEnabled(boolean enabled) {
        // Does not dismiss a button already shown; it only affects later attach and
        // collectScrollableViews calls.
        this.enabled = enabled;
    }
}
