// Stand-in for Create 6's AllIcons: the icons this mod's buttons show.
package com.simibubi.create.foundation.gui;

public final class AllIcons {
    public static final AllIcons I_ADD = new AllIcons();
    public static final AllIcons I_TRASH = new AllIcons();
    public static final AllIcons I_CONFIRM = new AllIcons();
}
