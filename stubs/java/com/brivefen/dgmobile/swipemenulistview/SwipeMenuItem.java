/*
 * Stand-in for SwipeMenuItem of the SwipeMenuListView library (relocated here, not served by any
 * registry): one button of a row's swipe menu.
 */
package com.brivefen.dgmobile.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    private final Context context;
    String title;
    int titleColor = Color.WHITE;
    int titleSize = 15;
    Drawable icon;
    Drawable background;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the background of the button. */
    public void setBackground(Drawable background) {
        this.background = background;
    }

    /** Sets the title text size, in sp. */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /** Sets the title text colour. */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /** Sets the icon from a drawable resource. */
    public void setIcon(int iconResource) {
        this.icon = context.getResources().getDrawable(iconResource);
    }

    /** Sets the width of the button, in pixels. */
    public void setWidth(int width) {
        this.width = width;
    }
}
