/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

import java.io.InputStream;

/** A texture: nothing is uploaded, so the image is not kept. */
public class Texture {
    /**
     * The image is never read, unlike jPCT.
     */
    public Texture(InputStream image) {
    }

    public Texture(InputStream image, boolean useAlpha) {
    }

    public void removeAlpha() {
    }
}
