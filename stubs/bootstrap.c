/* Stands in for the native bootstrap that Titanium's module build generates. */
#include <jni.h>

JNIEXPORT void JNICALL Java_com_obsato_stripe_StripeAndroidBootstrap_nativeBootstrap(JNIEnv *env, jobject self)
{
	/* The real one binds this class into the JavaScript runtime; a missing one fails. */
	(*env)->FindClass(env, "com/obsato/stripe/StripeAndroidModule");
}
