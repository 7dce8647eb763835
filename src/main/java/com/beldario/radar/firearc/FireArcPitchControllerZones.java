/*
 * Zone-list access for pitch controllers; the angle command writes one zone here and reads it
 * back.
 */
package com.beldario.radar.firearc;

import com.beldario.radar.firearc.types.FireArcYawZone;

import java.util.List;

public interface FireArcPitchControllerZones {
    List<FireArcYawZone> fireArcGetPitchFireDeadZones();

    void fireArcSetPitchFireDeadZones(List<FireArcYawZone> zones);
}
