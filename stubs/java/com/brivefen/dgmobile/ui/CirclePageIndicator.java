/*
 * Stand-in for the CirclePageIndicator library view (relocated into ui/, not served by any
 * registry): one circle per page of a ViewPager, the current page's circle filled.
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private float radius;
    private int orientation = LinearLayout.HORIZONTAL;
    private boolean centered = true;
    private boolean snap;
    private int currentPage;
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        // The attrs go to View, but no indicator attributes are read, unlike the library, which
        // takes radius, colors, stroke, snap, centered and orientation from XML. The fixed colors
        // below also differ from its defaults (transparent page, white fill, light gray stroke of
        // 1dp).
        super(context, attrs);
        radius = 3 * context.getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.DKGRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStrokeWidth(0);
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        // No adapter check: the library throws IllegalStateException when the pager has none,
        // while here the indicator draws no circles until it has one.
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        refresh();
    }

    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        refresh();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        refresh();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    private int pageCount() {
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = pageCount();
        int along = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * radius) + 1;
        int across = (int) Math.ceil(2 * radius + strokePaint.getStrokeWidth()) + 1;
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int width = (horizontal ? along : across) + getPaddingLeft() + getPaddingRight();
        int height = (horizontal ? across : along) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pageCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = orientation == LinearLayout.HORIZONTAL;
        int length = horizontal ? getWidth() : getHeight();
        int startPadding = horizontal ? getPaddingLeft() : getPaddingTop();
        int endPadding = horizontal ? getPaddingRight() : getPaddingBottom();
        float step = 3 * radius;
        float start = startPadding + radius;
        if (centered) {
            start += ((length - startPadding - endPadding) - (count * 2 * radius + (count - 1) * radius)) / 2f;
        }
        float across = (horizontal ? getPaddingTop() : getPaddingLeft()) + radius
                + strokePaint.getStrokeWidth() / 2;
        for (int i = 0; i < count; i++) {
            float along = start + i * step;
            drawCircle(canvas, horizontal, along, across, pagePaint);
            if (strokePaint.getStrokeWidth() > 0) {
                drawCircle(canvas, horizontal, along, across, strokePaint);
            }
        }
        float filled = start + (currentPage + (snap ? 0 : pageOffset)) * step;
        drawCircle(canvas, horizontal, filled, across, fillPaint);
    }

    private void drawCircle(Canvas canvas, boolean horizontal, float along, float across, Paint paint) {
        if (horizontal) {
            canvas.drawCircle(along, across, radius, paint);
        } else {
            canvas.drawCircle(across, along, radius, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!snap) {
            currentPage = position;
            pageOffset = positionOffset;
            invalidate();
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (snap) {
            currentPage = position;
            pageOffset = 0;
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
