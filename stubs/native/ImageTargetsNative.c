/*
 * Stand-in for the app's native camera/tracker layer libImageTargetsNative.so (a device layer over
 * the Vuforia SDK, not rebuilt). Each native method of ImageTargets and ImageTargetsRenderer reports
 * the result set in com.qualcomm.QCAR.StubControl, and renderFrame() hands the renderer the FOV and
 * the marker pose through the app's callbacks. It uses no GL and no camera.
 */
#include <jni.h>
#include <stdarg.h>

#define CONTROL "com/qualcomm/QCAR/StubControl"

static jclass control(JNIEnv *env) {
    return (*env)->FindClass(env, CONTROL);
}

static jint getInt(JNIEnv *env, const char *name) {
    jclass c = control(env);
    jint v = (*env)->GetStaticIntField(env, c, (*env)->GetStaticFieldID(env, c, name, "I"));
    (*env)->DeleteLocalRef(env, c);
    return v;
}

static void setInt(JNIEnv *env, const char *name, jint v) {
    jclass c = control(env);
    (*env)->SetStaticIntField(env, c, (*env)->GetStaticFieldID(env, c, name, "I"), v);
    (*env)->DeleteLocalRef(env, c);
}

static jboolean getBool(JNIEnv *env, const char *name) {
    jclass c = control(env);
    jboolean v = (*env)->GetStaticBooleanField(env, c, (*env)->GetStaticFieldID(env, c, name, "Z"));
    (*env)->DeleteLocalRef(env, c);
    return v;
}

static void setBool(JNIEnv *env, const char *name, jboolean v) {
    jclass c = control(env);
    (*env)->SetStaticBooleanField(env, c, (*env)->GetStaticFieldID(env, c, name, "Z"), v);
    (*env)->DeleteLocalRef(env, c);
}

static jfloat getFloat(JNIEnv *env, const char *name) {
    jclass c = control(env);
    jfloat v = (*env)->GetStaticFloatField(env, c, (*env)->GetStaticFieldID(env, c, name, "F"));
    (*env)->DeleteLocalRef(env, c);
    return v;
}

static void call(JNIEnv *env, jobject obj, const char *name, const char *sig, ...) {
    va_list args;
    jclass c = (*env)->GetObjectClass(env, obj);
    jmethodID m = (*env)->GetMethodID(env, c, name, sig);
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, obj, m, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, c);
}

#define IT(ret, name) JNIEXPORT ret JNICALL Java_com_peltero_dfs_ImageTargets_##name
#define ITR(ret, name) JNIEXPORT ret JNICALL Java_com_peltero_dfs_ImageTargetsRenderer_##name

IT(jint, initTracker)(JNIEnv *env, jobject thiz) { return getInt(env, "initTrackerResult"); }
IT(void, deinitTracker)(JNIEnv *env, jobject thiz) {}
IT(jint, loadTrackerData)(JNIEnv *env, jobject thiz) { return getInt(env, "loadTrackerDataResult"); }
IT(void, destroyTrackerData)(JNIEnv *env, jobject thiz) {}
IT(void, initApplicationNative)(JNIEnv *env, jobject thiz, jint width, jint height) { setInt(env, "frames", 0); }
IT(void, deinitApplicationNative)(JNIEnv *env, jobject thiz) { setInt(env, "frames", 0); }
IT(void, setActivityPortraitMode)(JNIEnv *env, jobject thiz, jboolean portrait) {}
IT(void, setProjectionMatrix)(JNIEnv *env, jobject thiz) {}
IT(jboolean, setFocusMode)(JNIEnv *env, jobject thiz, jint mode) { return getBool(env, "setFocusModeResult"); }
IT(jboolean, startExtendedTracking)(JNIEnv *env, jobject thiz) { return getBool(env, "startExtendedTrackingResult"); }
IT(void, onQCARInitializedNative)(JNIEnv *env, jobject thiz) {}

/* The camera starts and reports its video size, as the real layer does when it sets up the video background. */
IT(void, startCamera)(JNIEnv *env, jobject thiz, jint camera) {
    jint w = getInt(env, "videoWidth"), h = getInt(env, "videoHeight");
    setBool(env, "cameraRunning", JNI_TRUE);
    if (w > 0) {
        call(env, thiz, "setVideoSize", "(II)V", w, h);
    }
}

IT(void, stopCamera)(JNIEnv *env, jobject thiz) { setBool(env, "cameraRunning", JNI_FALSE); }

ITR(void, initRendering)(JNIEnv *env, jobject thiz) {}
ITR(void, updateRendering)(JNIEnv *env, jobject thiz, jint width, jint height) {}

/* Each frame: the FOV, then, once the marker is found, its pose in a new array. */
ITR(void, renderFrame)(JNIEnv *env, jobject thiz) {
    jint frame = getInt(env, "frames") + 1;
    jint found = getInt(env, "markerFoundAtFrame");
    setInt(env, "frames", frame);
    call(env, thiz, "setFov", "(F)V", (jdouble) getFloat(env, "fov"));
    call(env, thiz, "setFovy", "(F)V", (jdouble) getFloat(env, "fovy"));
    if (found > 0 && frame >= found) {
        jclass c = control(env);
        jfloatArray pose = (jfloatArray) (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, "pose", "[F"));
        jfloatArray mat = (*env)->NewFloatArray(env, 16);
        jfloat values[16];
        (*env)->GetFloatArrayRegion(env, pose, 0, 16, values);
        (*env)->SetFloatArrayRegion(env, mat, 0, 16, values);
        call(env, thiz, "updateModelviewMatrix", "([F)V", mat);
        (*env)->DeleteLocalRef(env, mat);
        (*env)->DeleteLocalRef(env, pose);
        (*env)->DeleteLocalRef(env, c);
    }
}
