// Stand-in for Create Big Cannons' mounted cannon contraption: the direction it was assembled facing.
package rbasamoyai.createbigcannons.cannon_control.contraption;

import net.minecraft.core.Direction;

public abstract class AbstractMountedCannonContraption {
    private final Direction initialOrientation;

    protected AbstractMountedCannonContraption(Direction initialOrientation) {
        this.initialOrientation = initialOrientation;
    }

    public Direction initialOrientation() {
        return initialOrientation;
    }
}
