// Stand-in for Minecraft 1.21.1's Entity: level, position, yaw and pitch, the view ray and picking along it.
package net.minecraft.world.entity;

import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    protected Level level;
    private Vec3 position = Vec3.ZERO;
    private float yRot;
    private float xRot;

    public Entity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.position = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 position() {
        return position;
    }

    public float getEyeHeight() {
        return 0;
    }

    public Vec3 getEyePosition() {
        return position.add(new Vec3(0, getEyeHeight(), 0));
    }

    /** Yaw 0 looks south (+Z) and grows toward west; pitch grows downward. */
    public Vec3 getViewVector(float partialTick) {
        // partialTick is unused; Minecraft interpolates the rotation with it.
        double p = Math.toRadians(xRot);
        double y = Math.toRadians(-yRot);
        return new Vec3(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    public double distanceToSqr(double x, double y, double z) {
        return position.subtract(new Vec3(x, y, z)).lengthSqr();
    }

    public HitResult pick(double distance, float partialTick, boolean fluids) {
        Vec3 eye = getEyePosition();
        Vec3 end = eye.add(getViewVector(partialTick).scale(distance));
        // The fluids argument is ignored: Minecraft clips with Fluid.ANY when it is true.
        return level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, this));
    }
}
