/*
 * Routes each message posted to this handler to a caller-supplied PerformInterface, along with the
 * Context given at construction, so the work runs on the handler's looper thread.
 */
package com.brivefen.dgmobile.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * 自定义handler
 */
public class PerformHandler extends Handler {

	private PerformInterface mPerformInterface;

	private Context mContext;

	public PerformHandler(Context context, PerformInterface performInterface) {
		mContext = context;
		mPerformInterface = performInterface;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		/**
		 * 执行具体业务
		 */
		mPerformInterface.performSomething(mContext, msg);
	}

	public interface PerformInterface {

		void performSomething(Context context, Message msg);

	}

}
