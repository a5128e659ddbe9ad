/*
 * Plain stand-in for the Tencent QQ open SDK's result listener (com.tencent.tauth.IUiListener),
 * with the three callbacks the app implements. See Tencent.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
