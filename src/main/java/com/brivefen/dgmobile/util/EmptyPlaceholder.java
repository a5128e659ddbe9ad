package com.brivefen.dgmobile.util;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivefen.dgmobile.R;
import com.brivefen.dgmobile.messaging.CallbackHandler;

/**
 * 空数据提示: the llNothing block (ivNothing, tvNothing) of the screen's layout, or of the given
 * view. postMessage may be called from any thread; the visibility is set on the thread that
 * built this object.
 */
public class EmptyPlaceholder {

	LinearLayout layout;
	private ImageView image;
	private TextView text;
	private CallbackHandler handler;

	public EmptyPlaceholder(Activity activity) {
		this(activity, activity.getWindow().getDecorView());
	}

	public EmptyPlaceholder(Activity activity, View view) {
		layout = (LinearLayout) view.findViewById(R.id.llNothing);
		image = (ImageView) view.findViewById(R.id.ivNothing);
		text = (TextView) view.findViewById(R.id.tvNothing);
		handler = new CallbackHandler(activity, new ViewVisibilityHandler(this));
	}

	public void setContent(int drawableId, int stringId) {
		image.setImageResource(drawableId);
		text.setText(stringId);
	}

	/**
	 * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE
	 */
	public void postMessage(int visibility) {
		handler.sendEmptyMessage(visibility);
	}

	public LinearLayout getLayout() {
		return layout;
	}

	public ImageView getImage() {
		return image;
	}

	public TextView getText() {
		return text;
	}
}
