/*
 * Shows the login name, license name and license number that the lookup screen passes in as intent
 * extras, then closes when the button is tapped. Nothing is fetched here; the screen only displays
 * what the launching intent carried.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class DoneFindLoginNameActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * FindLoginNameActivity puts these extras using the same literal strings rather than these
	 * constants, so a key changed here must also change there.
	 */
	public static final String	INTENT_LOGINNAME		= "loginname";
	public static final String	INTENT_LICENSENAME		= "licensename";
	public static final String	INTENT_LICENSENUM		= "licensenum";

	private TextView			tvLoginName;
	private TextView			tvLicenseName;
	private TextView			tvLicenseNum;
	private TextView			tvBtn;

	/**
	 * Defaults are empty strings so a missing extra leaves a blank field rather than passing null
	 * to setText.
	 */
	private String				loginname				= "";
	private String				licensename				= "";
	private String				licensenum				= "";

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_done_find_login_name );
		init();
	}

	private void init() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle!=null) {
			if (mBundle.containsKey( INTENT_LOGINNAME )) {
				loginname = mBundle.getString( INTENT_LOGINNAME );
			}
			if (mBundle.containsKey( INTENT_LICENSENAME )) {
				licensename = mBundle.getString( INTENT_LICENSENAME );
			}
			if (mBundle.containsKey( INTENT_LICENSENUM )) {
				licensenum = mBundle.getString( INTENT_LICENSENUM );
			}
		}

		setTitleText( R.string.forgot_loginname_find_title );
		tvLoginName = (TextView) findViewById( R.id.tvLoginName );
		tvLicenseName = (TextView) findViewById( R.id.tvLicenseName );
		tvLicenseNum = (TextView) findViewById( R.id.tvLicenseNum );
		tvBtn = (TextView) findViewById( R.id.tvBtn );

		tvLoginName.setText( loginname );
		tvLicenseName.setText( licensename );
		tvLicenseNum.setText( licensenum );

		tvBtn.setOnClickListener( this );
	}

	@Override
	public void onClick( View view ) {
		switch (view.getId()) {
		case R.id.tvBtn:
			Intent intent = new Intent();
			// The caller finishes itself for its request code whatever the result code is, so
			// closing here also closes the lookup screen behind it.
			setResult( RESULT_CANCELED );
			finish();
			break;
		}
	}

}
