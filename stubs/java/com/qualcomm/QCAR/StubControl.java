/*
 * Part of the stand-in for the Vuforia SDK and the app's native camera/tracker layer
 * (stubs/native/ImageTargetsNative.c): the results and the marker pose that the stand-ins hand to
 * the app, settable by whoever runs it. The native stand-in reads and writes these fields through JNI.
 */
package com.qualcomm.QCAR;

public final class StubControl {
    /** The marker 400 units in front of the camera, turned 180 degrees about x (column-major, GL layout). */
    public static final float[] DEFAULT_POSE = {1, 0, 0, 0, 0, -1, 0, 0, 0, 0, -1, 0, 0, 0, 400, 1};

    /** What QCAR.init() returns on successive calls; the last value repeats (a value in [0,100) ends as 100). */
    public static volatile int[] initProgress;
    public static volatile boolean requiresAlpha;
    public static volatile int initTrackerResult;
    public static volatile int loadTrackerDataResult;
    public static volatile boolean setFocusModeResult;
    public static volatile boolean startExtendedTrackingResult;
    /** The frame from which renderFrame() hands over the pose: 0 = never (no marker in view). */
    public static volatile int markerFoundAtFrame;
    public static volatile float[] pose;
    public static volatile float fov;
    public static volatile float fovy;
    /** The camera's video size that startCamera() reports; 0 = none. */
    public static volatile int videoWidth;
    public static volatile int videoHeight;

    /** Written by the native stand-in: frames rendered since initApplicationNative, and the camera state. */
    public static volatile int frames;
    public static volatile boolean cameraRunning;

    static {
        reset();
    }

    private StubControl() {
    }

    public static void reset() {
        initProgress = new int[] {100};
        requiresAlpha = false;
        initTrackerResult = 1;
        loadTrackerDataResult = 1;
        setFocusModeResult = true;
        startExtendedTrackingResult = true;
        markerFoundAtFrame = 2;
        pose = DEFAULT_POSE.clone();
        fov = 1.04f;
        fovy = 0.81f;
        videoWidth = 640;
        videoHeight = 480;
        frames = 0;
        cameraRunning = false;
    }
}
