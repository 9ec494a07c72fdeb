/*
 * Plain stand-in for the native engine libcrx, which is not part of this project. It gives the
 * one native method that the Java layer declares, MyNativeActivity.pongUrl, and takes the URL as
 * the engine would: it prints it and keeps it in the system property "crx.pongUrl".
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_local_mediav_MyNativeActivity_pongUrl(JNIEnv *env, jobject activity, jstring url)
{
	const char *chars = (*env)->GetStringUTFChars(env, url, NULL);
	printf("crx: pongUrl %s\n", chars);
	fflush(stdout);
	(*env)->ReleaseStringUTFChars(env, url, chars);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID setProperty = (*env)->GetStaticMethodID(env, system, "setProperty",
		"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	(*env)->CallStaticObjectMethod(env, system, setProperty, (*env)->NewStringUTF(env, "crx.pongUrl"), url);
}
