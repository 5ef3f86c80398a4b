/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;

/** Base of the app's vertex controllers: apply() reads the source arrays and writes the destination ones. */
public abstract class GenericVertexController implements Serializable {
    private static final long serialVersionUID = 1L;

    private SimpleVector[] source, destination, sourceNormals, destinationNormals;

    public abstract void apply();

    void init(Mesh mesh) {
        source = copy(mesh.vertices);
        destination = copy(mesh.vertices);
        sourceNormals = copy(mesh.normals);
        destinationNormals = copy(mesh.normals);
    }

    static SimpleVector[] copy(SimpleVector[] from) {
        SimpleVector[] to = new SimpleVector[from.length];
        for (int i = 0; i < from.length; i++) {
            to[i] = new SimpleVector(from[i].x, from[i].y, from[i].z);
        }
        return to;
    }

    public SimpleVector[] getSourceMesh() {
        return source;
    }

    public SimpleVector[] getDestinationMesh() {
        return destination;
    }

    public SimpleVector[] getSourceNormals() {
        return sourceNormals;
    }

    public SimpleVector[] getDestinationNormals() {
        return destinationNormals;
    }
}
