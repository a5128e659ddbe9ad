/*
 * Mirrors the left-image button but anchors both the icon and the label to the right edge,
 * vertically centred, with a 30 px right margin. initView runs from every constructor and creates
 * both children. The image setters show the icon and hide the label, while the text setters show
 * the label and hide the icon, so the last such call decides what is visible. Before any of them
 * runs, both children are visible on top of each other. setEnabled forwards its state to both
 * children so state-list colours follow it.
 */
package com.brivefen.dgmobile.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.R;

/**
 * 右侧图标按钮
 *
 */
public class DgRightImageButton extends FrameLayout {

    /**
     * Created in initView; each content setter makes one of these two visible and sets the other
     * to GONE.
     */
    private ImageView imageView;
    private TextView textView;

    public DgRightImageButton(Context context) {
        super(context, null, 0);
        initView(context);
    }

    public DgRightImageButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initView(context);
    }

    public DgRightImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 创建图标和文字组件
     */
    private void initView(Context context) {
        // 创建图标
        LayoutParams params_iconView = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_iconView.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        // The 30 px right margin is in raw pixels and is not scaled by density.
        params_iconView.setMargins(0, 0, 30, 0);
        imageView = new ImageView(context);
        imageView.setLayoutParams(params_iconView);
        addView(imageView);

        // 创建文字
        LayoutParams params_textView = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params_textView.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        params_textView.setMargins(0, 0, 30, 0);
        textView = new TextView(context);
        textView.setLayoutParams(params_textView);
        // Not clickable or focusable, so taps on the label are handled by the enclosing frame.
        textView.setClickable(false);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        // The value is in sp, the unit TextView.setTextSize(float) uses; setTextSize below can
        // replace it later.
        textView.setTextSize(18);
        // The colour state list is only loaded outside the layout editor preview.
        if (!isInEditMode()) {
            textView.setTextColor(context.getResources().
                    getColorStateList(R.color.dg_title_btn_text));
        }
        addView(textView);
    }

    /**
     * 设置文本显示图标
     *
     * @param resId id
     */
    public final void setImage(int resId) {
        // Loads the drawable by id and then hides the label through setImageDrawable.
        setImageDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * 设置可用和不可用
     *
     * @param enabled 是否可用标识
     */
    @Override
    public void setEnabled(boolean enabled) {
        // Children do not inherit enabled state from a FrameLayout, so it is set on each one
        // explicitly.
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        imageView.setEnabled(enabled);
    }

    /**
     * 设置图标
     *
     * @param drawable 图标资源
     */
    public final void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
    }

    public final void setText(int resId) {
        textView.setText(resId);
        textView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
    }

    public final void setText(String text) {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        // The icon is set to GONE, so only the label takes part in layout.
        imageView.setVisibility(View.GONE);
    }

    public final void setTextSize(float size) {
        textView.setTextSize(size);
    }

    public final void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public final void setTextColor(ColorStateList color) {
        textView.setTextColor(color);
    }
}
