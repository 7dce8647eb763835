// Stand-in for Sable's sub-level pose: the rotation from a sub-level's frame into the world.
package dev.ryanhcode.sable.companion;

import org.joml.Quaterniond;
import org.joml.Vector3d;

public record Pose3d(Quaterniond orientation) {
    public Vector3d transformNormal(Vector3d v) {
        return orientation.transform(v);
    }

    public Vector3d transformNormalInverse(Vector3d v) {
        return orientation.transformInverse(v);
    }
}
