/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct.util;

public final class MemoryHelper {
    private MemoryHelper() {
    }

    public static void compact() {
        System.gc();
    }
}
