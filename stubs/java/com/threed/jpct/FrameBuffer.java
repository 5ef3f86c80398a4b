/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

/** Keeps its size; needs no GL context and draws nothing. */
public class FrameBuffer {
    final int width, height;

    public FrameBuffer(GL10 gl, int width, int height) {
        this(width, height);
    }

    public FrameBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void clear(RGBColor color) {
    }

    public void display() {
    }

    public void dispose() {
    }

    public void freeMemory() {
    }
}
