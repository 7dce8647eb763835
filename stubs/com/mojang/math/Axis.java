// Stand-in for Minecraft 1.21.1's Axis: rotations about the unit axes as JOML quaternions.
package com.mojang.math;

import org.joml.Quaternionf;

public interface Axis {
    Axis XP = angle -> new Quaternionf().rotationX(angle);
    Axis YP = angle -> new Quaternionf().rotationY(angle);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}
