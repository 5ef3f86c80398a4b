/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

import java.io.Serializable;

/** A 4x4 matrix, row-major; a point is a row vector multiplied from the left. */
public class Matrix implements Serializable {
    private static final long serialVersionUID = 1L;

    private final float[] m = new float[16];

    public Matrix() {
        m[0] = m[5] = m[10] = m[15] = 1f;
    }

    public float get(int row, int col) {
        return m[row * 4 + col];
    }

    public void set(int row, int col, float value) {
        m[row * 4 + col] = value;
    }

    public void setDump(float[] dump) {
        System.arraycopy(dump, 0, m, 0, 16);
    }

    /** this := this * other. */
    void matMul(Matrix other) {
        float[] r = new float[16];
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                float s = 0f;
                for (int k = 0; k < 4; k++) {
                    s += m[i * 4 + k] * other.m[k * 4 + j];
                }
                r[i * 4 + j] = s;
            }
        }
        System.arraycopy(r, 0, m, 0, 16);
    }

    /** The rotation by angle about the axis (0 = x, 1 = y, 2 = z). */
    static Matrix rotation(int axis, float angle) {
        Matrix r = new Matrix();
        float c = (float) Math.cos(angle), s = (float) Math.sin(angle);
        int a = (axis + 1) % 3, b = (axis + 2) % 3;
        r.set(a, a, c);
        r.set(a, b, s);
        r.set(b, a, -s);
        r.set(b, b, c);
        return r;
    }
}
