// Stand-in for Sable's companion API: the sub-levels of each level, and which one holds a block.
package dev.ryanhcode.sable.companion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class SableCompanion {
    public static final SableCompanion INSTANCE = new SableCompanion();

    private final Map<Level, List<SubLevelAccess>> subLevels = new HashMap<>();

    public void addSubLevel(Level level, SubLevelAccess subLevel) {
        subLevels.computeIfAbsent(level, l -> new ArrayList<>()).add(subLevel);
    }

    public SubLevelAccess getContaining(Level level, BlockPos pos) {
        for (SubLevelAccess s : subLevels.getOrDefault(level, List.of())) {
            if (s.blocks().contains(pos)) {
                return s;
            }
        }
        return null;
    }
}
