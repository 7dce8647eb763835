/*
 * Gates cannon firing on the fire arc. Every call to tryFireCannon inside WeaponFiringControl.tick
 * is redirected to a check in FireArcWeaponGates. The original fire call goes through when the
 * weapon is within its allowed arc, and stopFireCannon is called instead when it is not.
 */
package com.beldario.radar.firearc.mixin;

import com.beldario.radar.block.behavior.networks.WeaponFiringControl;
import com.beldario.radar.firearc.logic.FireArcWeaponGates;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(value = WeaponFiringControl.class, remap = false)
public abstract class WeaponFiringControlMixin {

    /**
     * The invokers expose the target's tryFireCannon and stopFireCannon, so the redirect can still
     * call them.
     */
    @Invoker("tryFireCannon")
    protected abstract void invokeTryFireCannon();

    @Invoker("stopFireCannon")
    protected abstract void invokeStopFireCannon();

    @Redirect(
            method = "tick",
            at = @At(
                    value = "INVOKE",
                    target = "Lcom/beldario/radar/block/behavior/networks/WeaponFiringControl;tryFireCannon()V",
                    remap = false
            ),
            remap = false
    )
    private void createRadarFirearc$guardTryFireCannon(WeaponFiringControl self) {
        // Outside the arc, stopFireCannon is called rather than the fire call simply being
        // skipped.
        if (FireArcWeaponGates.withinAllowedFireArc(self)) {
            ((WeaponFiringControlMixin) (Object) self).invokeTryFireCannon();
        } else {
            ((WeaponFiringControlMixin) (Object) self).invokeStopFireCannon();
        }
    }
}
