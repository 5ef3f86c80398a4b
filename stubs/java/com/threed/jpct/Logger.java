/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

public final class Logger {
    private Logger() {
    }

    public static void log(String message) {
        System.out.println("[jPCT stand-in] " + message);
    }
}
