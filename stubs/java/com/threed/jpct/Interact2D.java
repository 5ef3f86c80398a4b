/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

public final class Interact2D {
    private Interact2D() {
    }

    /** The world-space direction from the camera through pixel (x, y) of the buffer. */
    public static SimpleVector reproject2D3DWS(Camera camera, FrameBuffer buffer, int x, int y) {
        float halfWidth = buffer.width / 2f;
        float perPixel = camera.getFOV() / 2f / halfWidth;
        return camera.direction((x - halfWidth) * perPixel, (y - buffer.height / 2f) * perPixel);
    }
}
