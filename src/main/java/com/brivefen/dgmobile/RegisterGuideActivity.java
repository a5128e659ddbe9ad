/*
 * Lets the user choose individual or enterprise registration through separate touch listeners on
 * two images, and opens the question-and-answer page in WebViewActivity from a text link. In
 * onActivityResult, a result code of 2007 finishes this screen before the base class sees the
 * result.
 */
package com.brivefen.dgmobile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivefen.dgmobile.common.AppConfig;

public class RegisterGuideActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView individualImage;	
	private ImageView enterpriseImage;	
	private TextView questionAnswerView;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
				
		setContentView(R.layout.activity_register_guide);		
		
		setTitleText(R.string.login_register_btn);
		setLeftButtonDefault(R.id.title_backbtn, R.drawable.icon_black_back);
		
		individualImage = (ImageView) findViewById(R.id.ivIndividual);		
		enterpriseImage = (ImageView) findViewById(R.id.ivEnterprise);		
		questionAnswerView = (TextView)findViewById(R.id.tvQuestionAnswer);		
		questionAnswerView.setOnClickListener(this);

		// Each image gets its own listener instance that holds this activity; what a touch starts
		// is decided in those listener classes.
		individualImage.setOnTouchListener(new RegisterGuideFirstTouchListener(this));
		enterpriseImage.setOnTouchListener(new RegisterGuideSecondTouchListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == 2007) 
		{
			finish();
		} 
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View view)
	{
		switch (view.getId()) 
		{
			case R.id.tvQuestionAnswer:
			{
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("title", getString(R.string.question_answer_title));
				// The page address is the CMS host joined with the question-answer path from
				// AppConfig.
				intent.putExtra("url", AppConfig.cmsIp+AppConfig.questionAnswerUrl);
				startActivity(intent);
				break;
			}				
		}
	}
}
