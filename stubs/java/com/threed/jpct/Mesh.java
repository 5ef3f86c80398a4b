/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;

/** The vertices and normals of an object; a vertex controller rewrites them. */
public class Mesh implements Serializable {
    private static final long serialVersionUID = 1L;

    SimpleVector[] vertices;
    SimpleVector[] normals;
    private GenericVertexController controller;

    Mesh(SimpleVector[] vertices, SimpleVector[] normals) {
        this.vertices = vertices;
        this.normals = normals;
    }

    /** Attaches the controller; modify=true makes each apply start from the last result. */
    public boolean setVertexController(GenericVertexController controller, boolean modify) {
        // modify is ignored, so each result always replaces the source vertices; jPCT with false
        // keeps the source mesh unchanged.
        this.controller = controller;
        controller.init(this);
        return true;
    }

    /** Runs the controller on the current vertices and keeps its result as the mesh. */
    public void applyVertexController() {
        if (controller == null) {
            return;
        }
        controller.init(this);
        controller.apply();
        // init() gives the controller fresh arrays before each apply, so its result can be kept as is.
        vertices = controller.getDestinationMesh();
        normals = controller.getDestinationNormals();
    }
}
