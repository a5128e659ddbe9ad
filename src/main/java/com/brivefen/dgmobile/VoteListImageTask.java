/*
 * Runnable that starts an image load for one vote row and passes itself to a
 * VoteListImageLoadListener, which later reads its activity, info and tag.
 */
package com.brivefen.dgmobile;

import com.brivefen.dgmobile.data.VoteListInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 图片读取任务
 */
class VoteListImageTask implements Runnable {

    final VoteListActivity activity;

    final VoteListInfo info;

    final String tag;

    VoteListImageTask(VoteListActivity activity, VoteListInfo info, String tag) {
        this.activity = activity;
        this.info = info;
        this.tag = tag;
    }

    @Override
    public void run() {
        // Loads only while the state is 9991; once the listener sets 9990 or 9992, running again
        // does nothing.
        if (info.getImage_state() == 9991) {
            ImageLoader.getInstance().loadImage(info.getImage_url(), new VoteListImageLoadListener(VoteListImageTask.this));
        }
    }
}
