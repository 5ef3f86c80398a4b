/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

public final class Config {
    public static boolean unloadImmediately = false;
    public static boolean glIgnoreNearPlane = true;
    public static boolean viewportOffsetAffectsRenderTarget = false;
    public static float viewportOffsetY = 0f;

    private Config() {
    }
}
