/*
 * Handles a tap on a row of a file list shown in a dialog. It closes the dialog, takes the
 * FileListInfo at that position from the activity's adpMeAttach adapter, and starts its download
 * through FileOpener.
 */
package com.brivefen.dgmobile;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.util.FileOpener;

class ApplyProjectFileItemClickListener implements AdapterView.OnItemClickListener {

	final ApplyProjectActivity activity;
	final Dialog dialog;
	
	ApplyProjectFileItemClickListener(ApplyProjectActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.dismiss();
		
		FileListInfo fileBean = activity.adpMeAttach.getItemAt(position);
		new FileOpener(activity, fileBean).download();
	}
	
}
