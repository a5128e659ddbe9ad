/*
 * Adds a floating "back to top" image to an activity and drives it from one scrollable view.
 * initRecuriceList walks the window's view tree and collects the scrollable views it finds.
 * initTopPopup takes one of them and builds a PopupWindow under the nav_title view, showing it
 * after a 500 ms delay. It then attaches a scroll or touch listener that fades the image in or out
 * through isShowIVGlobal as the view passes a threshold offset. The caller's click listener can
 * use onClickMethod to return the view to its start, and removePopupWindow tears the popup down so
 * it can be built again. screenWidth and screenHeight should be set before initTopPopup, since the
 * popup offsets are computed from them; isCanScroll gates both init methods.
 */
package com.brivefen.dgmobile.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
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
import com.brivefen.dgmobile.ui.NoScrollViewPager;
import com.brivefen.dgmobile.ui.PrisonScrollView;
import com.brivefen.dgmobile.ui.PullEndRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class CanScrollTopUtil {
    /**
     * Default of 1 keeps the offset arithmetic in showPopupWindow defined even if the setters are
     * never called, though the popup then lands near the anchor.
     */
    public int screenHeight = 1;
    public int screenWidth = 1;
    private int xPos = 1;
    private int yPos = 1;
    /**
     * Offset in pixels past which touch-driven and PrisonScrollView-driven views show the button.
     */
    private int scrollYs = 50;
    /**
     * Larger threshold used with the estimated offset computed for list and grid views.
     */
    private int scrollYs1 = 100;
    private boolean isCanScroll = true;
    private PopupWindow popupWindow = null;
    private Activity mActivity = null;
    private List<View> recuriceList = new ArrayList<>();
    private ImageView ivGlobal = null;
    /**
     * True while a fade-out is running; lets a show request cancel a pending hide and stops
     * repeated hide requests from restarting the animation.
     */
    private boolean isFadingOut = false;

    public CanScrollTopUtil(Activity mActivity){
        this.mActivity = mActivity;
    }
    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    //显示或隐藏回到顶部按钮
    public void isShowIVGlobal(boolean flag){
        if (ivGlobal != null) {
            if (flag) {
                if (ivGlobal.getVisibility() != View.VISIBLE || isFadingOut) {
                    isFadingOut = false;
                    ivGlobal.startAnimation(getFadeInAnimation());
                }
            } else {
                if (ivGlobal.getVisibility() == View.VISIBLE && !isFadingOut) {
                    isFadingOut = true;
                    ivGlobal.startAnimation(getFadeOutAnimation());
                }
            }
        }
    }
    //显示动画 渐显
    private Animation getFadeInAnimation(){
        final AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f,1);
        alphaAnimation.setDuration(200);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The image may be INVISIBLE from a previous fade-out or from initTopPopup, so it
                // has to be made visible for the 200 ms fade to be seen.
                ivGlobal.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        set.addAnimation(alphaAnimation);

        return set;
    }
    //影藏动画
    private Animation getFadeOutAnimation() {

        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0f);

        alphaAnimation.setDuration(200);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
                ivGlobal.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // Hides only if no fade-in has cleared isFadingOut meanwhile; the null check
                // covers removePopupWindow running while the animation is in flight.
                if (isFadingOut && ivGlobal != null) {
                    isFadingOut = false;
                    ivGlobal.setVisibility(View.INVISIBLE);
                }
            }
        });

        set.addAnimation(alphaAnimation);

        return set;
    }


    //遍历递归容器
    public List<View> initRecuriceList(){
        // A fresh list on each call, so views from an earlier scan are dropped; when isCanScroll
        // is false the returned list is empty.
        recuriceList = new ArrayList<>();
        if(isCanScroll){
            doRecurice(mActivity.getWindow().getDecorView());
        }
        return recuriceList;
    }

    //初始化浮动框
    public void initTopPopup(View view, View.OnClickListener listener){
        if(!isCanScroll)
            return;
        // The popup is built at most once until removePopupWindow clears it. If the activity has
        // no nav_title view, nothing is shown and no listener is attached.
        if(popupWindow==null) {
            View top = mActivity.findViewById(R.id.nav_title);
            if(top != null) {
                showPopupWindow(top, listener);
                if (ivGlobal != null) {
                    // Starts hidden so the first isShowIVGlobal(true) sees a non-visible image and
                    // runs the fade-in.
                    ivGlobal.setVisibility(View.INVISIBLE);
                }
                // Pull-to-refresh wrappers get the listener on their inner refreshable view, since
                // that is the view that actually scrolls. A view matching none of these types gets
                // the popup but no listener, so the image never appears.
                if (view instanceof PullToRefreshListView) {
                    PullToRefreshListView prlv = (PullToRefreshListView) view;
                    prlv.getRefreshableView().setOnScrollListener(onScrollListener1);
                } else if (view instanceof ScrollView) {
                    ScrollView sv = (ScrollView) view;
                    sv.setOnTouchListener(onTouchListener1);
                } else if (view instanceof PullEndRefreshScrollView) {
                    PullEndRefreshScrollView prsv = (PullEndRefreshScrollView) view;
                    prsv.getRefreshableView().setOnScrollListener(
                            new PrisonScrollView.OnScrollListener() {

                                @Override
                                public void onScroll(int scrollY) {
                                    // Any offset at or below 50 hides the button, so it follows
                                    // every scroll in both directions.
                                    if (scrollY > scrollYs)
                                        isShowIVGlobal(true);
                                    else
                                        isShowIVGlobal(false);

                                }

                            });

                } else if (view instanceof PullToRefreshGridView) {
                    PullToRefreshGridView prlv = (PullToRefreshGridView) view;
                    prlv.getRefreshableView().setOnScrollListener(onScrollListener1);
                } else if (view instanceof PullToRefreshExpandableListView) {
                    PullToRefreshExpandableListView prlv = (PullToRefreshExpandableListView) view;
                    prlv.getRefreshableView().setOnScrollListener(onScrollListener1);
                } else if (view instanceof PullToRefreshScrollView) {
                    PullToRefreshScrollView ptlv = (PullToRefreshScrollView) view;
                    ptlv.getRefreshableView().setOnTouchListener(onTouchListener1);
                } else if (view instanceof ListView) {
                    ListView lv = (ListView) view;
                    lv.setOnScrollListener(onScrollListener1);
                } else if (view instanceof GridView) {
                    GridView gv = (GridView) view;
                    gv.setOnScrollListener(onScrollListener1);
                } else if (view instanceof WebView) {
                    WebView wv = (WebView) view;
                    wv.setOnTouchListener(onTouchListener1);
                }
            }
        }
    }

    //判断是否是容器view
    public  boolean isViewGroup(View v){
        // Only these five layout classes are descended into; any other ViewGroup, such as a
        // ViewPager, is treated as a leaf by doRecurice.
        if(v instanceof LinearLayout)
            return true;
        if(v instanceof RelativeLayout)
            return true;
        if(v instanceof FrameLayout)
            return true;
        if(v instanceof AbsoluteLayout)
            return true;
        if(v instanceof TableLayout)
            return true;
        return false;
    }

    public boolean isViewPager(View view){
        // True for a ViewPager or a NoScrollViewPager.
        if(view instanceof ViewPager)
            return true;
        if(view instanceof NoScrollViewPager)
            return true;
        return false;
    }

    //判断是否是可滚动的view
    public boolean isScrollView(View v){
        if(v instanceof PullToRefreshListView)
            return true;
        if(v instanceof ScrollView)
            return true;
        if(v instanceof PullEndRefreshScrollView)
            return true;
        if(v instanceof PullToRefreshGridView)
            return true;
        if(v instanceof PullToRefreshExpandableListView)
            return true;
        if(v instanceof PullToRefreshScrollView)
            return true;
        if(v instanceof ListView)
            return true;
        if(v instanceof WebView)
            return true;
        if(v instanceof GridView)
            return true;
        return false;
    }

    //对容器view中的view 进行递归
    public void doRecurice(View view){
        // Appends to recuriceList in depth-first order. A scrollable child is collected and not
        // searched further, so scrollable views nested inside it are never found. The root itself
        // is only examined if it is one of the isViewGroup layout types.
        if(isViewGroup(view)){
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for(int i = 0; i < count; i++){
                View childView=vg.getChildAt(i);
                if(isScrollView(childView)){
                    recuriceList.add(childView);
                }else {
                    doRecurice(childView);
                }

            }
        }
    }

    //返回到初始化位置
    public void onClickMethod(View view){
        if(view instanceof PullToRefreshListView){
            final PullToRefreshListView ptlv = (PullToRefreshListView) view;
            // List-type views jump to item 0 through setSelection, without animation.
            ptlv.getRefreshableView().setSelection(0);
        }else if(view instanceof ScrollView){
            final ScrollView sv = (ScrollView) view;
            // scrollTo jumps to the top at once; the smoothScrollTo that follows is then already
            // at 0, so the move is effectively immediate.
            sv.scrollTo(0, 0);
            sv.smoothScrollTo(0, 0);
        }else if(view instanceof PullEndRefreshScrollView){
            final PullEndRefreshScrollView prsv = (PullEndRefreshScrollView) view;
            prsv.getRefreshableView().scrollTo(0, 0);
            prsv.getRefreshableView().smoothScrollTo(0, 0);
        }else if(view instanceof PullToRefreshGridView){
            final PullToRefreshGridView ptgv = (PullToRefreshGridView) view;
            ptgv.getRefreshableView().setSelection(0);
        }else if(view instanceof PullToRefreshExpandableListView){
            final PullToRefreshExpandableListView pelv = (PullToRefreshExpandableListView) view;
            pelv.getRefreshableView().setSelection(0);
        }else if(view instanceof PullToRefreshScrollView){
            final PullToRefreshScrollView ptsv = (PullToRefreshScrollView) view;
            ptsv.getRefreshableView().scrollTo(0, 0);
            ptsv.getRefreshableView().smoothScrollTo(0, 0);
        }else if(view instanceof ListView){
            final ListView lv = (ListView) view;
            lv.setSelection(0);
        }else if(view instanceof GridView){
            final GridView gv = (GridView) view;
            gv.setSelection(0);
        }else if(view instanceof WebView){
            final WebView wv = (WebView) view;
            wv.scrollTo(0,0);
        }
    }
    /**
     * Shows the popup as a drop-down below the anchor view carried in msg.obj, at the xPos/yPos
     * offsets. The null check covers removePopupWindow having run during the delay.
     */
    private Handler popupHandler = new Handler(){
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                if (popupWindow != null)
                {
                    popupWindow.showAsDropDown((View) msg.obj, xPos, yPos);
                    popupWindow.update();
                }
            }
        }
    };

    //判断view容器中有无 滑动方法 有的话 进行监听
    private View.OnTouchListener onTouchListener1 = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // On MOVE the button appears once the offset passes 50; on UP it hides when the offset
            // is below 50. Example: lifting a finger at offset 30 hides the button, while at
            // exactly 50 neither branch changes it. Movement after the finger lifts, such as a
            // fling, is not tracked.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if(view.getScrollY()>scrollYs){
                    isShowIVGlobal(true);
                }
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if(view.getScrollY()<scrollYs){
                    isShowIVGlobal(false);
                }
            }
            // Returning false leaves the event to the view, so scrolling itself is unaffected.
            return false;
        }
    };

     //判断view容器中有无 滑动方法 有的话 进行监听
    private AbsListView.OnScrollListener onScrollListener1 = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int listFirstItem,
                             int listVisibleItems, int listTotalItems) {
            // An empty list has no child 0, so the button state is left unchanged.
            View c = view.getChildAt(0);
            if (c == null) {
                return;
            }
            int firstVisiblePosition = view.getFirstVisiblePosition();
            int top = c.getTop();
            // Estimates the pixel offset assuming every row is as tall as the first visible one.
            // Example: first visible position 3, child top -20, height 40 gives 20 + 120 = 140,
            // which is above 100, so the button shows.
            top = -top + firstVisiblePosition * c.getHeight();

            if (top > scrollYs1)
                isShowIVGlobal(true);
            else
                isShowIVGlobal(false);
        }
    };

    //显示popupWindow
    private void showPopupWindow(View parent ,View.OnClickListener listener) {
        // The guard makes a second call a no-op while a popup exists, so listener and offsets are
        // fixed by the first call.
        if (popupWindow == null) {
            //浮动引导
            View view = (View) ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.layout_global, null);
            ivGlobal = (ImageView) view.findViewById(R.id.ivGlobal);
            ivGlobal.setOnClickListener(listener);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Offsets are relative to the anchor's bottom-left corner. Example: width 1080 gives
            // 1080 - 180 + 10 = 910; height 1920 gives 1920 - 640 + 20 = 1300.
            xPos = screenWidth - screenWidth / 6 + 10;
            yPos = screenHeight - screenHeight / 3 + 20;
            Message message = new Message();
            message.what = 0;
            message.obj = parent;
            // The popup is created now but shown only when popupHandler receives this message 500
            // ms later.
            popupHandler.sendMessageDelayed(message, 500);
        }
    }

    public void removePopupWindow(){
        if(popupWindow != null){
            popupWindow.dismiss();
            popupWindow = null;
            // Clearing ivGlobal makes later isShowIVGlobal calls no-ops, and the null popupWindow
            // lets initTopPopup build a new one.
            ivGlobal = null;
        }
    }
    public boolean isCanScroll() {
        return isCanScroll;
    }

    public void setCanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
