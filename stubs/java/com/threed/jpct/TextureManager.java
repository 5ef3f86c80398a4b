/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The process-wide registry of textures by name. */
public class TextureManager {
    private static final TextureManager INSTANCE = new TextureManager();

    private final Map<String, Texture> textures = new ConcurrentHashMap<String, Texture>();

    public static TextureManager getInstance() {
        return INSTANCE;
    }

    public boolean containsTexture(String name) {
        return textures.containsKey(name);
    }

    /** Adds the texture; a name that is already there keeps its texture, as jPCT only logs that case. */
    public void addTexture(String name, Texture texture) {
        if (textures.putIfAbsent(name, texture) != null) {
            Logger.log("A texture with the name '" + name + "' has been declared twice!");
        }
    }

    public void replaceTexture(String name, Texture texture) {
        textures.put(name, texture);
    }

    public void removeAndUnload(String name, FrameBuffer buffer) {
        textures.remove(name);
    }

    /**
     * Does nothing, as nothing is ever uploaded; jPCT frees the texture's memory on the device.
     */
    public void unloadTexture(FrameBuffer buffer, Texture texture) {
    }
}
