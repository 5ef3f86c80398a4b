/*
 * Stand-in for the jPCT-AE 3D engine (no registry serves it): only the members that the app calls.
 * It keeps geometry, transforms, ids and names for real and draws nothing.
 */
package com.threed.jpct;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/** The objects by id, the camera, and picking by ray; rendering draws nothing. */
public class World {
    private static final float COLLISION_NONE = 1e12f;

    private final Map<Integer, Object3D> objects = new ConcurrentSkipListMap<Integer, Object3D>();
    private final Camera camera = new Camera();

    public int addObject(Object3D obj) {
        objects.put(obj.getID(), obj);
        return obj.getID();
    }

    public Object3D getObject(int id) {
        return objects.get(id);
    }

    public void removeObject(int id) {
        objects.remove(id);
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * The nearest object that checks collisions with others (mode bit 1) whose world bounding box the
     * ray org + t * dir (t >= 0) meets: { Float distance, Object3D } or { COLLISION_NONE, null }.
     */
    public Object[] calcMinDistanceAndObject3D(SimpleVector org, SimpleVector dir, float ignoreIfLarger) {
        float best = COLLISION_NONE;
        Object3D hit = null;
        for (Object3D obj : objects.values()) {
            if ((obj.collisionMode & 1) == 0) {
                continue;
            }
            // Only the world bounding box is tested, unlike jPCT, which tests polygons, so a ray
            // through an empty corner of the box still counts as a hit here.
            float t = rayBox(org, dir, obj.bounds(true));
            if (t >= 0f && t <= ignoreIfLarger && t < best) {
                best = t;
                hit = obj;
            }
        }
        return new Object[] {Float.valueOf(best), hit};
    }

    /** Slab test: the ray's entry distance into the box, or -1 if it misses. */
    private static float rayBox(SimpleVector o, SimpleVector d, float[] box) {
        float[] org = {o.x, o.y, o.z};
        float[] dir = {d.x, d.y, d.z};
        float near = 0f, far = Float.MAX_VALUE;
        for (int i = 0; i < 3; i++) {
            if (dir[i] == 0f) {
                if (org[i] < box[i] || org[i] > box[i + 3]) {
                    return -1f;
                }
                continue;
            }
            float t1 = (box[i] - org[i]) / dir[i], t2 = (box[i + 3] - org[i]) / dir[i];
            near = Math.max(near, Math.min(t1, t2));
            far = Math.min(far, Math.max(t1, t2));
            if (near > far) {
                return -1f;
            }
        }
        return near;
    }

    public void setAmbientLight(int r, int g, int b) {
    }

    public void setClippingPlanes(float near, float far) {
    }

    public void setObjectsVisibility(boolean visible) {
        for (Object3D obj : objects.values()) {
            obj.setVisibility(visible);
        }
    }

    public void renderScene(FrameBuffer buffer) {
    }

    public void draw(FrameBuffer buffer) {
    }
}
