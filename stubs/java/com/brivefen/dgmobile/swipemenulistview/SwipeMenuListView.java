/*
 * Stand-in for SwipeMenuListView of the SwipeMenuListView library (relocated here, not served by
 * any registry): a ListView whose rows slide left on a horizontal drag to show a menu that the
 * SwipeMenuCreator builds for each row. A tap on a menu button calls the OnMenuItemClickListener
 * with the row's adapter position, the menu and the button index.
 */
package com.brivefen.dgmobile.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** Returns true to keep the menu open; false closes it. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /** Told when a row starts and ends being dragged. */
    public interface OnScrollStateListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    /** Told when a row's menu opens and closes. */
    public interface OnMenuStateChangeListener {
        void onMenuOpen(int position);

        void onMenuClose(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnScrollStateListener swipeListener;
    private OnMenuStateChangeListener menuStateListener;
    private ListAdapter innerAdapter;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int startOffset;
    private SwipeRow touchRow;
    private SwipeRow openRow;
    private boolean swiping;
    private boolean blocking;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    /**
     * The library calls the interface taken here OnSwipeListener. This stub's
     * OnScrollStateListener has the same two callbacks, onSwipeStart and onSwipeEnd.
     */
    public void setOnSwipeListener(OnScrollStateListener listener) {
        this.swipeListener = listener;
    }

    public void setOnMenuStateChangeListener(OnMenuStateChangeListener listener) {
        this.menuStateListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        innerAdapter = adapter;
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                swiping = false;
                blocking = false;
                touchRow = rowAt((int) x, (int) y);
                // A tap anywhere but on the open row's menu closes that menu.
                if (openRow != null && (openRow != touchRow || x < openRow.getWidth() + openRow.offset)) {
                    closeOpenRow();
                    blocking = true;
                    return true;
                }
                startOffset = touchRow == null ? 0 : touchRow.offset;
                break;
            case MotionEvent.ACTION_MOVE:
                if (blocking) {
                    return true;
                }
                if (!swiping && touchRow != null && touchRow.menuWidth() > 0
                        && isSwipeEnabled(touchRow.position)) {
                    float dx = x - downX;
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(y - downY)) {
                        swiping = true;
                        if (getParent() != null) {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        if (swipeListener != null) {
                            swipeListener.onSwipeStart(touchRow.position);
                        }
                    }
                }
                if (swiping) {
                    touchRow.setOffset(startOffset + (int) (x - downX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (blocking) {
                    blocking = false;
                    return true;
                }
                if (swiping) {
                    swiping = false;
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchRow.position);
                    }
                    // Here the menu opens only once the row is dragged past half the menu's width,
                    // and setOffset snaps the row straight to its end place. The library also
                    // opens the menu on a fast fling in the swipe direction, and it scrolls the
                    // row smoothly to its open or closed place.
                    if (touchRow.offset < -touchRow.menuWidth() / 2) {
                        touchRow.setOffset(-touchRow.menuWidth());
                        openRow = touchRow;
                        if (menuStateListener != null) {
                            menuStateListener.onMenuOpen(touchRow.position);
                        }
                    } else {
                        touchRow.setOffset(0);
                        if (openRow == touchRow) {
                            openRow = null;
                            if (menuStateListener != null) {
                                menuStateListener.onMenuClose(touchRow.position);
                            }
                        }
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private SwipeRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    private boolean isSwipeEnabled(int position) {
        return !(innerAdapter instanceof BaseSwipListAdapter)
                || ((BaseSwipListAdapter) innerAdapter).getSwipEnableByPosition(position);
    }

    private void closeOpenRow() {
        SwipeRow row = openRow;
        openRow = null;
        row.setOffset(0);
        if (menuStateListener != null) {
            menuStateListener.onMenuClose(row.position);
        }
    }

    /** Wraps the caller's adapter so that every row carries its swipe menu. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row;
            if (convertView instanceof SwipeRow) {
                row = (SwipeRow) convertView;
                if (row == openRow) {
                    openRow = null;
                }
                row.setOffset(0);
                View content = adapter.getView(position, row.content, row);
                row.setContent(content);
            } else {
                row = new SwipeRow(getContext());
                row.setContent(adapter.getView(position, null, row));
                // The library gives the menu the row's getItemViewType before it calls the
                // creator, so one creator can build a different menu for each row type. This
                // stub's SwipeMenu carries no view type, so every row gets the same menu.
                SwipeMenu menu = new SwipeMenu(getContext());
                if (menuCreator != null) {
                    menuCreator.create(menu);
                }
                row.setMenu(menu);
            }
            row.position = position;
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    /** One row: the caller's view, with the menu laid out just past its right edge. */
    private class SwipeRow extends ViewGroup {
        View content;
        LinearLayout menuView;
        int position;
        int offset;

        SwipeRow(Context context) {
            super(context);
        }

        void setContent(View view) {
            if (view == content) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            content = view;
            addView(view, 0);
        }

        void setMenu(final SwipeMenu menu) {
            menuView = new LinearLayout(getContext());
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                SwipeMenuItem item = menu.getMenuItems().get(i);
                LinearLayout button = new LinearLayout(getContext());
                button.setOrientation(LinearLayout.VERTICAL);
                button.setGravity(Gravity.CENTER);
                button.setBackground(item.background);
                if (item.icon != null) {
                    ImageView iconView = new ImageView(getContext());
                    iconView.setImageDrawable(item.icon);
                    button.addView(iconView);
                }
                if (!TextUtils.isEmpty(item.title)) {
                    TextView titleView = new TextView(getContext());
                    titleView.setText(item.title);
                    titleView.setTextSize(item.titleSize);
                    titleView.setTextColor(item.titleColor);
                    titleView.setGravity(Gravity.CENTER);
                    button.addView(titleView);
                }
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean keepOpen = menuItemClickListener != null
                                && menuItemClickListener.onMenuItemClick(position, menu, index);
                        if (!keepOpen && openRow == SwipeRow.this) {
                            closeOpenRow();
                        }
                    }
                });
                menuView.addView(button, new LinearLayout.LayoutParams(item.width,
                        LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menuView);
        }

        int menuWidth() {
            return menuView == null ? 0 : menuView.getMeasuredWidth();
        }

        void setOffset(int value) {
            offset = Math.max(-menuWidth(), Math.min(0, value));
            content.setTranslationX(offset);
            menuView.setTranslationX(offset);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            int heightSpec = params != null && params.height > 0
                    ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            int height = content.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            content.layout(0, 0, width, height);
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }
}
