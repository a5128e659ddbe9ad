/*
 * Lets the user choose individual or enterprise password recovery, with two images acting as
 * buttons through touch listeners. A press dims the image; releasing it restores the image and
 * starts ForgotPasswordActivity with type 1, or ForgetPasswordForComActivity, using
 * RESULT_FINISH_CODE as the request code. The screen closes itself only when a child returns that
 * same value as its result code.
 */
package com.brivefen.dgmobile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class FindPassWordActivity extends BaseActivity {

	private ImageView	ivIndividual;
	private ImageView	ivEnterprise;
	private TextView	tvQuestionAnswer;

	/**
	 * Used both as the request code and as the result code that closes this screen, so a child
	 * must set exactly this value.
	 */
	public static final int	RESULT_FINISH_CODE = 2007;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_find_pass_word );
		setTitleText( R.string.forgot_pass_find_title );
		setLeftButtonDefault( R.id.title_backbtn, R.drawable.icon_black_back );

		ivIndividual = (ImageView) findViewById( R.id.ivIndividual );
		ivEnterprise = (ImageView) findViewById( R.id.ivEnterprise );

		ivIndividual.setOnTouchListener( new View.OnTouchListener() {

			@Override
			public boolean onTouch( View v, MotionEvent event ) {
				Intent intent = new Intent();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Launching happens only on ACTION_UP, so a cancelled gesture opens nothing;
					// returning true keeps the gesture here so the up event arrives.
					v.setAlpha( 0.4F );
					break;
				case MotionEvent.ACTION_UP:
					v.setAlpha( 1.0F );
					intent.setClass( FindPassWordActivity.this, ForgotPasswordActivity.class );
					// Only the individual flow gets the type extra.
					intent.putExtra( "type", 1 );
					startActivityForResult( intent, RESULT_FINISH_CODE );
					break;
				case MotionEvent.ACTION_CANCEL:
					v.setAlpha( 1.0F );
					break;
				}

				return true;
			}
		} );

		ivEnterprise.setOnTouchListener( new View.OnTouchListener() {

			@Override
			public boolean onTouch( View v, MotionEvent event ) {
				Intent intent = new Intent();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					v.setAlpha( 0.4F );
					break;
				case MotionEvent.ACTION_UP:
					v.setAlpha( 1.0F );
					intent.setClass( FindPassWordActivity.this, ForgetPasswordForComActivity.class );
					startActivityForResult( intent, RESULT_FINISH_CODE );
					break;
				case MotionEvent.ACTION_CANCEL:
					v.setAlpha( 1.0F );
					break;
				}
				return true;
			}
		} );
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		// This tests the result code, not the request code, so a child closed by back without
		// setting a result leaves this screen open.
		if (resultCode == RESULT_FINISH_CODE)
			finish();
		super.onActivityResult( requestCode, resultCode, data );
	}
}
