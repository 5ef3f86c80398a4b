/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;

public class SimpleVector implements Serializable {
    private static final long serialVersionUID = 1L;

    public float x, y, z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void set(SimpleVector s) {
        x = s.x;
        y = s.y;
        z = s.z;
    }

    /** A new vector of length 1 in this direction (this one if it is zero). */
    public SimpleVector normalize() {
        float len = (float) Math.sqrt(x * x + y * y + z * z);
        return len == 0f ? new SimpleVector(x, y, z) : new SimpleVector(x / len, y / len, z / len);
    }

    /** This vector taken as a row vector times the 3x3 part of m. */
    SimpleVector times(Matrix m) {
        return new SimpleVector(x * m.get(0, 0) + y * m.get(1, 0) + z * m.get(2, 0),
                x * m.get(0, 1) + y * m.get(1, 1) + z * m.get(2, 1),
                x * m.get(0, 2) + y * m.get(1, 2) + z * m.get(2, 2));
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
