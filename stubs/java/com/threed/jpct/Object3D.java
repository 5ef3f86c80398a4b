/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An object: a mesh with a scale, a rotation and a translation. A world point is
 * (vertex * scale) * rotation + translation. Ids are unique in the process and never 0.
 */
public class Object3D implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final int id = NEXT_ID.getAndIncrement();
    private final Mesh mesh;
    private final SimpleVector translation = new SimpleVector();
    private Matrix rotation = new Matrix();
    private float scale = 1f;
    private final List<Object3D> children = new ArrayList<Object3D>();
    int collisionMode;
    private boolean visible = true;
    private String textureName;
    private RGBColor additionalColor;

    Object3D(Mesh mesh) {
        this.mesh = mesh;
    }

    /** One object whose mesh is the meshes of objs joined in array order. */
    public static Object3D mergeAll(Object3D[] objs) {
        List<SimpleVector> vertices = new ArrayList<SimpleVector>();
        List<SimpleVector> normals = new ArrayList<SimpleVector>();
        for (Object3D o : objs) {
            for (SimpleVector v : o.mesh.vertices) {
                vertices.add(v);
            }
            for (SimpleVector n : o.mesh.normals) {
                normals.add(n);
            }
        }
        return new Object3D(new Mesh(GenericVertexController.copy(vertices.toArray(new SimpleVector[0])),
                GenericVertexController.copy(normals.toArray(new SimpleVector[0]))));
    }

    public int getID() {
        return id;
    }

    public Mesh getMesh() {
        return mesh;
    }

    public void translate(SimpleVector v) {
        translate(v.x, v.y, v.z);
    }

    public void translate(float x, float y, float z) {
        translation.x += x;
        translation.y += y;
        translation.z += z;
    }

    public SimpleVector getTranslation() {
        return new SimpleVector(translation.x, translation.y, translation.z);
    }

    public void clearTranslation() {
        translation.x = translation.y = translation.z = 0f;
    }

    public void rotateX(float angle) {
        rotation.matMul(Matrix.rotation(0, angle));
    }

    public void rotateY(float angle) {
        rotation.matMul(Matrix.rotation(1, angle));
    }

    public void rotateZ(float angle) {
        rotation.matMul(Matrix.rotation(2, angle));
    }

    public void clearRotation() {
        rotation = new Matrix();
    }

    public Matrix getRotationMatrix() {
        return rotation;
    }

    public void setRotationMatrix(Matrix m) {
        rotation = m;
    }

    public void scale(float factor) {
        scale *= factor;
    }

    /** The centre of the mesh's bounding box, in object space. */
    public SimpleVector getCenter() {
        float[] box = bounds(false);
        return new SimpleVector((box[0] + box[3]) / 2f, (box[1] + box[4]) / 2f, (box[2] + box[5]) / 2f);
    }

    public SimpleVector getTransformedCenter() {
        return toWorld(getCenter());
    }

    SimpleVector toWorld(SimpleVector v) {
        // This rotates about the object-space origin with no rotation pivot and no parent
        // transform, unlike jPCT, which rotates about a pivot and places children relative to
        // their parents.
        SimpleVector w = new SimpleVector(v.x * scale, v.y * scale, v.z * scale).times(rotation);
        w.x += translation.x;
        w.y += translation.y;
        w.z += translation.z;
        return w;
    }

    /** min x, y, z then max x, y, z of the vertices, in object or in world space. */
    float[] bounds(boolean world) {
        float[] box = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (SimpleVector v : mesh.vertices) {
            SimpleVector p = world ? toWorld(v) : v;
            float[] c = {p.x, p.y, p.z};
            for (int i = 0; i < 3; i++) {
                box[i] = Math.min(box[i], c[i]);
                box[i + 3] = Math.max(box[i + 3], c[i]);
            }
        }
        return box;
    }

    public void addChild(Object3D child) {
        // Children are only listed and never change toWorld here, unlike jPCT, where a child's
        // transform is relative to its parent.
        children.add(child);
    }

    public void setCollisionMode(int mode) {
        collisionMode = mode;
    }

    public void setCollisionOptimization(boolean optimize) {
    }

    public void setVisibility(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisibility() {
        return visible;
    }

    /**
     * Does nothing here, while jPCT computes normals and the bounding box; this stub derives
     * bounds from the vertices on every call instead.
     */
    public void build() {
    }

    public void strip() {
    }

    public void touch() {
    }

    public void setTexture(String name) {
        textureName = name;
    }

    public void setAdditionalColor(RGBColor color) {
        additionalColor = color;
    }

    public void setAdditionalColor(int r, int g, int b) {
        additionalColor = new RGBColor(r, g, b);
    }

    public void setLighting(int mode) {
    }

    public void setSpecularLighting(boolean specular) {
    }

    public void setTransparency(int transparency) {
    }
}
