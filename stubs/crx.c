/*
 * Plain stand-in for the native engine libcrx, which is not part of this project. It gives the
 * one native method that the Java layer declares, MyNativeActivity.pongUrl, which takes the URL
 * as the engine would and keeps it in the system property "crx.pongUrl".
 */
#include <jni.h>

JNIEXPORT void JNICALL Java_local_mediav_MyNativeActivity_pongUrl(JNIEnv *env, jobject activity, jstring url)
{
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID setProperty = (*env)->GetStaticMethodID(env, system, "setProperty",
		"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallStaticObjectMethod(env, system, setProperty, (*env)->NewStringUTF(env, "crx.pongUrl"), url);
}
