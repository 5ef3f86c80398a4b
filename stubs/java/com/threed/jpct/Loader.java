/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 *
 * Model format read by both loaders (in place of 3DS files and jPCT's serialized objects), UTF-8 text:
 *   o                    starts the next object (the first object needs none)
 *   x y z                a vertex
 *   x y z nx ny nz       a vertex with its normal (the normal is (0,0,1) when left out)
 *   # ...                a comment; blank lines are skipped
 */
package com.threed.jpct;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Loader {
    private Loader() {
    }

    public static Object3D[] load3DS(InputStream in, float scale) {
        return read(in, scale);
    }

    /** Reads the objects of the stream's current entry; the stream is left open. */
    public static Object3D[] loadSerializedObjectArray(InputStream in) {
        return read(in, 1f);
    }

    private static Object3D[] read(InputStream in, float scale) {
        List<Object3D> objects = new ArrayList<Object3D>();
        List<SimpleVector> vertices = new ArrayList<SimpleVector>();
        List<SimpleVector> normals = new ArrayList<SimpleVector>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        try {
            for (String line; (line = reader.readLine()) != null; ) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                if (line.equals("o")) {
                    if (!vertices.isEmpty()) {
                        objects.add(build(vertices, normals));
                    }
                    continue;
                }
                String[] f = line.split("\\s+");
                vertices.add(new SimpleVector(Float.parseFloat(f[0]) * scale, Float.parseFloat(f[1]) * scale, Float.parseFloat(f[2]) * scale));
                normals.add(f.length >= 6 ? new SimpleVector(Float.parseFloat(f[3]), Float.parseFloat(f[4]), Float.parseFloat(f[5])).normalize()
                        : new SimpleVector(0f, 0f, 1f));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (!vertices.isEmpty()) {
            objects.add(build(vertices, normals));
        }
        return objects.toArray(new Object3D[0]);
    }

    private static Object3D build(List<SimpleVector> vertices, List<SimpleVector> normals) {
        Object3D obj = new Object3D(new Mesh(vertices.toArray(new SimpleVector[0]), normals.toArray(new SimpleVector[0])));
        vertices.clear();
        normals.clear();
        return obj;
    }
}
