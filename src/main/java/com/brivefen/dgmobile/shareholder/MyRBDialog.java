/*
 * Builds a single-choice list dialog entirely in code: create() stacks a centered title, a
 * ListView fed by a MyRBAdapter over the builder's entities, and a row of up to two buttons on a
 * white vertical panel. The Builder stores its settings until create() reads them. It keeps the
 * adapter that create() makes, so clearSingleOptionStatus can refresh the list it shows. Setters
 * must therefore run before create(), and the caller's item listener usually calls
 * clearSingleOptionStatus and then checks the tapped entity.
 */
package com.brivefen.dgmobile.shareholder;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Single-choice dialog over MyRBEntity rows (MyRBAdapter), with a title and up to two buttons.
 * A row tap goes to the caller's listener, which marks the chosen entity; a button runs its
 * listener, if any, and closes the dialog.
 */
public class MyRBDialog extends Dialog {

	public MyRBDialog(Context context) {
		super(context);
	}

	public static class Builder {
		private Context context;
		private String title;
		private List<MyRBEntity> entities;
		private MyRBAdapter adapter;
		private AdapterView.OnItemClickListener itemClickListener;
		private String positiveText;
		private String negativeText;
		private DialogInterface.OnClickListener positiveListener;
		private DialogInterface.OnClickListener negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * The builder keeps the caller's list itself, so clearSingleOptionStatus changes the
		 * caller's own entity objects.
		 */
		public Builder setSingleChoiceItems(List<MyRBEntity> entities, AdapterView.OnItemClickListener listener) {
			this.entities = entities;
			this.itemClickListener = listener;
			return this;
		}

		/**
		 * Unchecks every entity, so that the caller can mark the one just tapped.
		 */
		public void clearSingleOptionStatus() {
			// With no entities set, there is nothing to uncheck.
			if (entities != null) {
				for (MyRBEntity entity : entities) {
					entity.setChecked(false);
				}
			}
			// Before create() the adapter is null, so only the flags change and no view is
			// refreshed.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveText = text;
			this.positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeText = text;
			this.negativeListener = listener;
			return this;
		}

		public MyRBDialog create() {
			final MyRBDialog dialog = new MyRBDialog(context);
			// Must run before setContentView, because the platform refuses window features once
			// content is set. The TextView below stands in for the title.
			dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setBackgroundColor(Color.WHITE);
			// Converts 12 dp to pixels. For example, a density of 2.0 gives 24 px and 1.5 gives 18
			// px.
			int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
			TextView titleView = new TextView(context);
			titleView.setText(title);
			titleView.setTextColor(Color.BLACK);
			titleView.setGravity(Gravity.CENTER);
			titleView.setPadding(padding, padding, padding, padding);
			root.addView(titleView);
			ListView listView = new ListView(context);
			// Each create() makes a new adapter and overwrites this field, so
			// clearSingleOptionStatus refreshes only the most recently created dialog.
			adapter = new MyRBAdapter(context, entities);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(parent, view, position, id);
					}
					// The refresh runs after the caller's listener, so its setChecked calls are
					// visible. It also runs when no listener was given.
					adapter.notifyDataSetChanged();
				}
			});
			root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			// The negative button is added first, so it sits on the left and the positive button
			// on the right.
			addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
			addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
			root.addView(buttons);
			dialog.setContentView(root);
			return dialog;
		}

		private void addButton(final MyRBDialog dialog, LinearLayout buttons, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A null text means no button. With both texts null, the button row stays empty.
			if (text == null) {
				return;
			}
			Button button = new Button(context);
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// which is BUTTON_NEGATIVE or BUTTON_POSITIVE, so one listener can serve
						// both buttons.
						listener.onClick(dialog, which);
					}
					// The dialog always closes after a button tap, even when the listener is null.
					dialog.dismiss();
				}
			});
			// Zero width with weight 1 splits the row equally between the buttons; a single button
			// fills it.
			buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
