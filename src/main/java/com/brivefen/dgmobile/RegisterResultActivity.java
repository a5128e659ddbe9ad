/*
 * Shows the outcome of a successful registration using the extras set by
 * RegisterActivity.onRegisterResponse: type picks the title, username fills the tip text, and Role
 * is shown unchanged. adjustNavHeight does all the extra reading and view setup, and the confirm
 * button leads back to MainActivity.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

public class RegisterResultActivity extends BaseActivity implements View.OnClickListener
{
	private String role = "";
	private String userName = "";
	/**
	 * Defaults to 1, so a missing type extra still shows the individual title; a type other than 1
	 * or 2 leaves the title unset.
	 */
	private int registerType = 1;
	private TextView userTipsView;
	private TextView roleView;
	private TextView confirmButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_register_result);
		
		adjustNavHeight();
	}
	
	private void adjustNavHeight()
	{
		Bundle bundle = this.getIntent().getExtras();
		
		if (bundle != null) 
		{
			if (bundle.containsKey("type"))
			{
				registerType = bundle.getInt("type");
			}
			if (bundle.containsKey("Role")) 
			{
				role = bundle.getString("Role");
			}
			if (bundle.containsKey("username"))
			{
				userName = bundle.getString("username");
			}
		}
		if (registerType == 1) 
		{
			setTitleText(R.string.register_authentication);
		}
		else if (registerType == 2)
		{
			setTitleText(R.string.register_certification);			
		}

		userTipsView = (TextView) findViewById(R.id.tvUserTips);
		roleView = (TextView)findViewById(R.id.tvRole);
		confirmButton = (TextView)findViewById(R.id.tvBtn);
		
		// tips_role_service is a format string whose placeholder receives the user name, which
		// holds the real name for individual forms or the enterprise name for enterprise forms.
		userTipsView.setText(String.format(getString(R.string.tips_role_service),userName));	
		roleView.setText(role);
		confirmButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.tvBtn:// Back to homepage
			{
				Intent intent = new Intent(this,MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task, so
                // Back does not lead into the registration screens. Push is turned on before the
                // switch.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                DgApplication.pushEnabled = true;
                startActivity(intent);
                finish();
                break;				
			}
		}
	}
}
