/*
 * Plain stand-in for the Tencent QQ open SDK's error value (com.tencent.tauth.UiError). The app
 * only receives it in IUiListener.onError and reads nothing from it.
 */
package com.tencent.tauth;

public class UiError {
}
