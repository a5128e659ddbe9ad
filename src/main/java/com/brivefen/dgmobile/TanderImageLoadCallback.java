/*
 * Records the outcome of loading one tender row's image. Success stores the bitmap and state 9992,
 * while failure or cancellation stores state 9990; either way message 1 is then posted to the list
 * activity's adapterHandler.
 */
package com.brivefen.dgmobile;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class TanderImageLoadCallback implements ImageLoadingListener
{

	TanderImageLoadCallback(TanderImageLoadRunnable runnable)
	{
		super();
		parent = runnable;
	}
	
	final TanderImageLoadRunnable parent;
	
	@Override
	public void onLoadingStarted(String paramString, View paramView)
	{

	}

	@Override
	public void onLoadingFailed(String paramString, View paramView,
			FailReason paramFailReason)
	{
		this.parent.info.setImage_state(9990);
		this.parent.activity.adapterHandler.sendEmptyMessage(1);
	}

	@Override
	public void onLoadingComplete(String paramString, View paramView,
			Bitmap paramBitmap)
	{
		this.parent.info.setBmp(paramBitmap);
		this.parent.info.setImage_state(9992);
		this.parent.activity.adapterHandler.sendEmptyMessage(1);
		// The cache key is the item's stored image URL rather than the loader's uri argument, and
		// the bitmap is cached only after the redraw message is queued.
		this.parent.activity.imageLoader.putBitmap(this.parent.info.getImage_url(), paramBitmap);
	}

	@Override
	public void onLoadingCancelled(String paramString, View paramView)
	{
		this.parent.info.setImage_state(9990);
		this.parent.activity.adapterHandler.sendEmptyMessage(1);
	}

}
