/*
 * Forwards each MQTT message to open screens. It walks the application's activity stack and hands
 * the text to every OnlineTradeDetailActivity and OnlineBidActivity it finds there.
 */
package com.brivefen.dgmobile.push;

import com.brivefen.dgmobile.DgApplication;
import com.brivefen.dgmobile.OnlineBidActivity;
import com.brivefen.dgmobile.OnlineTradeDetailActivity;
import com.brivefen.dgmobile.common.ActivityInfo;

class PushMessageListener implements PushConnection.MessageListener{

    final PushManager pushManager;
    final DgApplication application;
    PushMessageListener(PushManager pushManager,DgApplication application){
        this.pushManager=pushManager;
        this.application=application;
    }

    @Override
    public void onMessage(String text) {
        // Entries are matched by their class-name string, so renaming or moving either activity
        // class stops delivery without any error; an entry whose activity is null is skipped.
        if(application.activityStack!=null && application.activityStack.size()>0){
            for(int i=0; i<application.activityStack.size(); i++){
                ActivityInfo ai=application.activityStack.get(i);
                if("com.brivefen.dgmobile.OnlineTradeDetailActivity".equals(ai.getClassname())){
                    OnlineTradeDetailActivity oa=(OnlineTradeDetailActivity)ai.getActivity();
                    if(oa!=null){
                        // Every matching entry receives the text, so two stacked instances of the
                        // same screen both handle it.
                        oa.handleJsonString(text);
                    }
                }
                if("com.brivefen.dgmobile.OnlineBidActivity".equals(ai.getClassname())){
                    OnlineBidActivity ob=(OnlineBidActivity)ai.getActivity();
                    if(ob!=null){
                        ob.handleBidResponseText(text);
                    }
                }
            }
        }
    }
}
