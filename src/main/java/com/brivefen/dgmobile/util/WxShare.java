package com.brivefen.dgmobile.util;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class WxShare {

	/**
	 * @param api 微信api
	 * @param link 分享链接
	 * @param title 标题
	 * @param desc 描述
	 * @param friend 是否分享到朋友圈
	 */
	public static void shareWebpage(IWXAPI api, String link, String title, String desc, boolean friend) {
		// init WXWebpageObject
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = link;
		// init WXMediaMessage
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;
		msg.title = title;
		msg.description = desc;
		// construct a Req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("webpage");
		req.message = msg;
		req.scene = friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}
	
	private static String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
}
