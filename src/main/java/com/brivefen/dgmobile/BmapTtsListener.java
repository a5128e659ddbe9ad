package com.brivefen.dgmobile;

import com.baidu.navisdk.adapter.BaiduNaviManager;

/**
 * Receives speech playback start and end events from the navigation SDK; both are ignored.
 */
final class BmapTtsListener implements BaiduNaviManager.TTSPlayStateListener {
    final BmapActivity activity;
    BmapTtsListener(final BmapActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void playEnd() {
    }

    @Override
    public void playStart() {
    }
}
