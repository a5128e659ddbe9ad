/*
 * Stand-in for the native library "helper" that push/NativeRuntime loads (libhelper.so).
 * It returns the stand-in's own values, made for the stand-in server in stubs/server:
 * its app key, the password of the keystores that stubs/server/make-keystores.sh makes,
 * and the public half of its own RSA key (the stand-in server holds the private half).
 * None of them is a value of the product.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_brivefen_dgmobile_push_NativeRuntime_GetLPD(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "stand-in-app-key");
}

JNIEXPORT jstring JNICALL Java_com_brivefen_dgmobile_push_NativeRuntime_GetKeyStorePassword(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "stand-in-keystore");
}

JNIEXPORT jstring JNICALL Java_com_brivefen_dgmobile_push_NativeRuntime_GetCK(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCn+I3rD5DvrzmU9q7SvXS0qaUriReeSZzov6cOWggGQPnKe4a/bC4IBxT9ciJRNgKgkGvdgdy1NVtBt50JACTrDzH6wWXMw/6Psmk7rOUFvzNBEuyHF4u4HkxTqQw2IVEhPvKvocP4edyUZkQpGc6/bNAFs9xdKz79vEdn098g1wIDAQAB");
}
