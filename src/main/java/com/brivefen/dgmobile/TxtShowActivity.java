/*
 * Displays a titled block of text, taken from the "content" extra when it is non-empty and
 * otherwise read from the file named by filePath and fileName through StorageUtils.readGb2312File.
 */
package com.brivefen.dgmobile;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.brivefen.dgmobile.util.StorageUtils;

public class TxtShowActivity extends BaseActivity {

	/**
	 * Each field defaults to "" so absent extras leave empty strings rather than null.
	 */
	private String title = "";
	private String filePath = "";
	private String fileName = "";
	private String content = "";
	private TextView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_txtshow);
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null && bundle.containsKey("title")) {
			title = bundle.getString("title");
		}
		if (bundle != null && bundle.containsKey("filePath")) {
			filePath = bundle.getString("filePath");
		}
		if (bundle != null && bundle.containsKey("fileName")) {
			fileName = bundle.getString("fileName");
		}
		if (bundle != null && bundle.containsKey("content")) {
			content = bundle.getString("content");
		}
		setTitleText(title);
		showBackButton();

		contentView = (TextView) findViewById(R.id.content);
		// TextUtils.isEmpty treats both null and "" as empty, so either case falls back to reading
		// the file.
		if (!TextUtils.isEmpty(content)) {
			contentView.setText(content);
		} else {
			String readText = StorageUtils.readGb2312File(filePath,
					fileName);
			contentView.setText(readText);
		}
	}

}
