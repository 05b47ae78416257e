/*
 * Stand-in for the native speed engine (libLBenHook.so and libaspruntime.so), which is
 * device-side code that cannot be had here. It is not the engine: it holds only the two native
 * methods that AiShouYou declares, keeps what it is given and reports each call on one line of
 * standard error. The build compiles this file once and puts it under both library names.
 */
#include <jni.h>
#include <stdio.h>

static float speed_multiple = 1.0f;

JNIEXPORT jint JNICALL Java_com_obrevex_speedlib_AiShouYou_aiShouYouInit(
        JNIEnv *env, jclass clazz, jobject context, jstring path, jboolean time_trigger, jboolean clock_trigger) {
    const char *dir = path == NULL ? NULL : (*env)->GetStringUTFChars(env, path, NULL);
    fprintf(stderr, "speed engine stand-in: init path=%s dayTime=%d clockTime=%d\n",
            dir == NULL ? "(null)" : dir, time_trigger, clock_trigger);
    if (dir != NULL) {
        (*env)->ReleaseStringUTFChars(env, path, dir);
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_obrevex_speedlib_AiShouYou_aiShouYouSpeed(JNIEnv *env, jclass clazz, jfloat multiple) {
    speed_multiple = multiple;
    fprintf(stderr, "speed engine stand-in: speed x%.1f\n", speed_multiple);
}
