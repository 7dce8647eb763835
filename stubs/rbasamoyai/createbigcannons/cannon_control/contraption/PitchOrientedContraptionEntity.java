// Stand-in for Create Big Cannons' mounted contraption entity: the cannon's current pitch and yaw in degrees.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class PitchOrientedContraptionEntity extends Entity {
    public float pitch;
    public float yaw;
    private final AbstractMountedCannonContraption contraption;

    public PitchOrientedContraptionEntity(Level level, AbstractMountedCannonContraption contraption) {
        super(level);
        this.contraption = contraption;
    }

    public AbstractMountedCannonContraption getContraption() {
        return contraption;
    }
}
