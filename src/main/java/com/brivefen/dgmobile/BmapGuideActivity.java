package com.brivefen.dgmobile;

import android.os.Bundle;
import android.os.Looper;

import com.baidu.navisdk.adapter.BNRouteGuideManager;
import com.baidu.navisdk.adapter.BNRoutePlanNode;

/**
 * 导航: the route guidance for the route that BmapActivity planned. The extra routePlanNode is the
 * node handed over by the route plan callback.
 */
public class BmapGuideActivity extends BaseActivity {

	BNRoutePlanNode destination;

	private BmapGuideHandler guideHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			destination = (BNRoutePlanNode) bundle.getSerializable("routePlanNode");
		}
		guideHandler = new BmapGuideHandler(this, Looper.getMainLooper());
		guideHandler.sendEmptyMessage(1);
	}

	/** Shows the guidance view, which ends the screen when guidance ends. */
	void startNavigation() {
		setContentView(BNRouteGuideManager.getInstance().onCreate(this, new BmapGuideNavigationListener(this)));
	}

	@Override
	public void onBackPressed() {
		BNRouteGuideManager.getInstance().onBackPressed();
	}

	@Override
	protected void onDestroy() {
		guideHandler.removeCallbacksAndMessages(null);
		BNRouteGuideManager.getInstance().onDestroy();
		super.onDestroy();
	}
}
