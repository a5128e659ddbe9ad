/*
 * Shows the attachments handed over by the caller as a tappable list. onCreate reads a serialized
 * list of annex records from the "intent_attachment" extra, turns each one into a FileListInfo
 * holding its name and a URL string, and gives the list to ApprovalAttachmentAdapter. Taps on rows
 * go to AttachmentItemClickListener.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;

import com.brivefen.dgmobile.adapter.ApprovalAttachmentAdapter;
import com.brivefen.dgmobile.data.FileListInfo;
import com.brivefen.dgmobile.ui.InsideListview;
import com.brivefen.dgmobile.vo.BigFundsVo;

import java.util.ArrayList;
import java.util.List;

public class AttachmentActivity extends BaseActivity {
	private InsideListview listView;
	ApprovalAttachmentAdapter adapter;
	private List<FileListInfo> fileList;
	private ArrayList<BigFundsVo.AnnexVo> annexList;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_attachment);

		showBackButton();
		setTitleText(R.string.attachment);
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("intent_attachment")) {
				annexList = (ArrayList<BigFundsVo.AnnexVo>) extras
						.getSerializable("intent_attachment");
			}
		}

		listView = (InsideListview) findViewById(R.id.mListView);
		fileList = new ArrayList<FileListInfo>();
		// If there are no extras, no key or an empty list, the adapter still gets an empty list,
		// so the screen shows no rows instead of failing.
		if (annexList != null && annexList.size()>0) {
			for (BigFundsVo.AnnexVo datum : annexList) {
				FileListInfo info = new FileListInfo();
				info.setName(datum.getAnnex_nam());
				// The URL is "_" + file id + ":1", so an annex with id 123 gets "_123:1".
				info.setUrl("_"+datum.getAnnex_fid()+":1");
				fileList.add(info);
			}
		}
		adapter = new ApprovalAttachmentAdapter(this, fileList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AttachmentItemClickListener(this));
	}
}
