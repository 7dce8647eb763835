// Stand-in for Create 6's AllIcons: the icons this mod's buttons show.
package com.simibubi.create.foundation.gui;

public record AllIcons(String name) {
    public static final AllIcons I_ADD = new AllIcons("add");
    public static final AllIcons I_TRASH = new AllIcons("trash");
    public static final AllIcons I_CONFIRM = new AllIcons("confirm");
}
