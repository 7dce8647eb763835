/*
 * Zone-list access for yaw controllers; the angle command passes a one-zone list to the setter.
 */
package com.beldario.radar.firearc;

import com.beldario.radar.firearc.types.FireArcYawZone;

import java.util.List;

public interface FireArcYawControllerZones {
    List<FireArcYawZone> fireArcGetYawDeadZones();

    void fireArcSetYawDeadZones(List<FireArcYawZone> zones);
}
