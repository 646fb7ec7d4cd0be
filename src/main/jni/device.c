/*
 * Token（com.sl.ixdaza.engine.util.Token）的本地方法。
 * deviceInfo1(json)：把设备信息保存在 Token.cachedInfo 中，并作为请求的 data 返回；
 * deviceInfo(id)：返回已保存的设备信息，尚未保存时为 null。
 */
#include <jni.h>

static jfieldID cachedInfo(JNIEnv *env, jclass cls)
{
	return (*env)->GetStaticFieldID(env, cls, "cachedInfo", "Ljava/lang/String;");
}

JNIEXPORT jstring JNICALL
Java_com_sl_ixdaza_engine_util_Token_deviceInfo1(JNIEnv *env, jobject self, jstring json)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	(*env)->SetStaticObjectField(env, cls, cachedInfo(env, cls), json);
	return json;
}

JNIEXPORT jstring JNICALL
Java_com_sl_ixdaza_engine_util_Token_deviceInfo(JNIEnv *env, jobject self, jstring id)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	return (jstring) (*env)->GetStaticObjectField(env, cls, cachedInfo(env, cls));
}
