/*
 * Stand-in for the game's native library (libcocos2djs): the ad results that the game receives
 * through AndroidAdHelper's native methods. Each one logs its name through android.util.Log.
 */
#include <jni.h>

static void report(JNIEnv *env, const char *name) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, d, (*env)->NewStringUTF(env, "cocos2djs"),
                                (*env)->NewStringUTF(env, name));
}

JNIEXPORT void JNICALL Java_com_welnotor_monsterrun_ad_AndroidAdHelper_AdInterstitialSuccess(JNIEnv *env, jobject self) {
    report(env, "AdInterstitialSuccess");
}

JNIEXPORT void JNICALL Java_com_welnotor_monsterrun_ad_AndroidAdHelper_AdInterstitialFailure(JNIEnv *env, jobject self) {
    report(env, "AdInterstitialFailure");
}

JNIEXPORT void JNICALL Java_com_welnotor_monsterrun_ad_AndroidAdHelper_AdRewardedSuccess(JNIEnv *env, jobject self) {
    report(env, "AdRewardedSuccess");
}

JNIEXPORT void JNICALL Java_com_welnotor_monsterrun_ad_AndroidAdHelper_AdRewardedFailure(JNIEnv *env, jobject self) {
    report(env, "AdRewardedFailure");
}
