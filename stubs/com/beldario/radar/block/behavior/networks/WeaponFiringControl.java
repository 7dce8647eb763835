// Stand-in for the create_radar mod's weapon firing control: each tick it fires the mounted cannon while it
// has a target, and stops it otherwise.
package com.beldario.radar.block.behavior.networks;

import com.beldario.radar.block.controller.pitch.AutoPitchControllerBlockEntity;
import com.beldario.radar.block.controller.yaw.AutoYawControllerBlockEntity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import rbasamoyai.createbigcannons.cannon_control.cannon_mount.CannonMountBlockEntity;

public class WeaponFiringControl {
    public CannonMountBlockEntity cannonMount;
    public Level level;
    public AutoPitchControllerBlockEntity pitchController;
    public AutoYawControllerBlockEntity yawController;
    public Vec3 target;
    private boolean firing;

    public boolean isFiring() {
        return firing;
    }

    public void tick() {
        if (target != null) {
            tryFireCannon();
        } else {
            stopFireCannon();
        }
    }

    private void tryFireCannon() {
        firing = true;
    }

    private void stopFireCannon() {
        firing = false;
    }
}
