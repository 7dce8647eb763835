/*
 * Exercises ControllerTravelScreen, which opens when a filter is used in the air. Each test
 * renders the screen into a GuiGraphics the size of the GUI and checks single pixels against the
 * colour constants. Buttons are found and clicked by their icon, and knobs are pressed, dragged
 * and released with the mouse. Confirm sends the edited zones, and the client tick that follows
 * lets the server write them into the held stack and closes the screen. Further tests cover the
 * 24-zone cap, writing only the client's held copy when there is no connection, writing only the
 * hand and kind of filter the editor was opened with, and the one-degree minimum width while
 * dragging.
 */
package com.beldario.radar.firearc;

import static com.beldario.radar.firearc.codec.FireArcFilterCodec.readPitchZones;
import static com.beldario.radar.firearc.codec.FireArcFilterCodec.readYawZones;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beldario.radar.firearc.client.gui.ControllerTravelScreen;
import com.beldario.radar.firearc.codec.FireArcFilterCodec;
import com.beldario.radar.firearc.types.FireArcYawZone;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** Job 9: a filter used in the air opens its editor; the mouse edits the zones and confirm writes them. */
class FilterEditorTest {
    /**
     * Exact pixel values the screen is expected to draw for dead-zone fill, the darker dead-zone
     * shade, the knob face and the disc face. Pixels are compared for equality, so any change of
     * colour breaks these asserts.
     */
    static final int DEAD = 0xFFD46363, DEAD_DARK = 0xFF8A3030, KNOB = 0xFFFAF8F2, FACE = 0xFFE0DED8;
    // Window centred in 427 x 240: the yaw disc at (213, 119) with radius 48, the pitch pole at (113, 115), radius 43.
    final TestWorld world = new TestWorld();
    final Minecraft mc = Minecraft.getInstance();

    @Test
    void yawEditorShowsTheZoneAndConfirmWritesTheEditedZonesOnTheServer() {
        world.hold(filter(false, new FireArcYawZone(-30, 30)));
        Screen screen = use(InteractionHand.MAIN_HAND);
        GuiGraphics g = render(screen);
        // The point (220, 95) lies 7 right of and 24 above the disc centre, well inside the
        // radius, in the -30 to 30 zone at the top.
        assertEquals(DEAD_DARK, g.getPixel(220, 95));
        // The point (243, 119) lies 30 to the right on the centre line, at yaw 90, outside the
        // zone.
        assertEquals(FACE, g.getPixel(243, 119));
        // The knobs at (189, 77) and (237, 77) lie 24 to either side of and 42 above the centre,
        // so about 48 out and 30 degrees left and right of the top. This shows that yaw 0 is at
        // the top and grows clockwise.
        assertTrue(knob(g, 189, 77) && knob(g, 237, 77));

        // The added yaw zone defaults to (-12, 12), as the last assert shows.
        click(screen, AllIcons.I_ADD);
        screen.mouseClicked(237, 77, 0);
        // The drag ends 48 to the right of the centre on its line, which is yaw 90, so the label
        // reads 90.0° and hi becomes 90.
        screen.mouseDragged(261, 119, 0, 24, 42);
        assertTrue(render(screen).texts.stream().anyMatch(t -> t.text().equals("90.0\u00b0")));
        screen.mouseReleased(261, 119, 0);
        click(screen, AllIcons.I_CONFIRM);
        mc.tick();

        assertNull(mc.screen);
        // The edited zone comes first, and the added one after it.
        assertEquals(List.of(new FireArcYawZone(-30, 90), new FireArcYawZone(-12, 12)), readYawZones(world.player.getMainHandItem()));
    }

    @Test
    void pitchEditorShowsTheZoneAndConfirmWritesTheEditedZonesOnTheServer() {
        world.hold(filter(true, new FireArcYawZone(-40, -20)));
        Screen screen = use(InteractionHand.MAIN_HAND);
        GuiGraphics g = render(screen);
        // The point (134, 102) lies 21 right of and 13 above the pole, about 32 degrees up, inside
        // the -40 to -20 zone. Negative pitch is therefore drawn above the horizontal.
        assertEquals(DEAD, g.getPixel(134, 102));
        // The point (135, 127) lies about 29 degrees below the horizontal, outside the zone.
        assertEquals(FACE, g.getPixel(135, 127));
        // The knobs sit about 43 out from the pole, at about 40 and 21 degrees above the
        // horizontal, which matches lo -40 and hi -20.
        assertTrue(knob(g, 146, 87) && knob(g, 153, 100));

        click(screen, AllIcons.I_ADD);
        screen.mouseClicked(153, 100, 0);
        // The point (143, 145) lies 30 right of and 30 below the pole, which is pitch 45.
        screen.mouseDragged(143, 145, 0, -10, 45);
        assertTrue(render(screen).texts.stream().anyMatch(t -> t.text().equals("45.0\u00b0")));
        screen.mouseReleased(143, 145, 0);
        click(screen, AllIcons.I_CONFIRM);
        mc.tick();

        assertNull(mc.screen);
        // An added pitch zone defaults to (-10, 10).
        assertEquals(List.of(new FireArcYawZone(-40, 45), new FireArcYawZone(-10, 10)), readPitchZones(world.player.getMainHandItem()));
    }

    @Test
    void withoutConnectionConfirmWritesTheHeldFilterAndAddStopsAt24() {
        world.hold(filter(true, new FireArcYawZone(-40, -20)));
        // Joins with null as the second argument, which the test name takes as no connection.
        // Confirm then writes only the filter the client holds.
        mc.joinWorld(world.server, null, world.clientPlayer);
        Screen screen = use(InteractionHand.MAIN_HAND);
        // 25 clicks, one more than the 24-zone cap: the single starting zone plus 23 adds reaches
        // 24, and the rest are ignored.
        for (int i = 0; i < 25; i++) {
            click(screen, AllIcons.I_ADD);
        }
        assertTrue(render(screen).texts.stream().anyMatch(t -> t.text().equals("Zones: 24 / 24")));
        // Trash removes one zone, so 24 becomes 23.
        click(screen, AllIcons.I_TRASH);
        click(screen, AllIcons.I_CONFIRM);
        mc.tick();

        assertNull(mc.screen);
        assertEquals(23, readPitchZones(world.clientPlayer.getMainHandItem()).size());
        // Nothing reached the server, so the server's stack keeps its single zone.
        assertEquals(1, readPitchZones(world.player.getMainHandItem()).size());
    }

    @Test
    void confirmWritesOnlyTheHandTheEditorWasOpenedWithAndOnlyTheMatchingFilter() {
        ItemStack yaw = filter(false, new FireArcYawZone(-30, 30));
        world.hold(yaw);
        world.player.setItemInHand(InteractionHand.OFF_HAND, filter(true));
        // Both copies of the player need the filter in the off hand: the editor opens from the
        // client copy, and confirm writes on the server copy.
        world.clientPlayer.setItemInHand(InteractionHand.OFF_HAND, filter(true));
        click(use(InteractionHand.OFF_HAND), AllIcons.I_ADD);
        click(mc.screen, AllIcons.I_CONFIRM);
        mc.tick();
        // Only the off-hand pitch filter got the added default zone, and the main-hand yaw filter
        // kept its zone.
        assertEquals(List.of(new FireArcYawZone(-10, 10)), readPitchZones(world.player.getOffhandItem()));
        assertEquals(List.of(new FireArcYawZone(-30, 30)), readYawZones(world.player.getMainHandItem()));

        // The server's hand now holds the other kind of filter: the yaw editor's payload is dropped.
        Screen screen = use(InteractionHand.MAIN_HAND);
        world.player.setItemInHand(InteractionHand.MAIN_HAND, filter(true));
        click(screen, AllIcons.I_CONFIRM);
        mc.tick();
        // The fresh pitch filter now in that hand has no yaw zones, so nothing was written into
        // it.
        assertEquals(List.of(), readYawZones(world.player.getMainHandItem()));
    }

    @Test
    void knobsKeepEveryZoneAtLeastOneDegreeWideAndOpen() {
        world.hold(filter(false, new FireArcYawZone(-30, 30)));
        Screen screen = use(InteractionHand.MAIN_HAND);
        screen.mouseClicked(237, 77, 0);
        screen.mouseDragged(189, 77, 0, -48, 0);    // onto the lo knob from inside: 0.26 degrees blocked, refused
        screen.mouseDragged(188, 77, 0, -1, 0);     // just past it: 0.76 degrees left clear, refused
        screen.mouseReleased(188, 77, 0);
        click(screen, AllIcons.I_CONFIRM);
        mc.tick();
        // Both refused drags leave the zone as it was.
        assertEquals(List.of(new FireArcYawZone(-30, 30)), readYawZones(world.player.getMainHandItem()));

        world.hold(filter(true, new FireArcYawZone(-40, -20)));
        screen = use(InteractionHand.MAIN_HAND);
        screen.mouseClicked(153, 100, 0);
        screen.mouseDragged(143, 72, 0, -10, -28);  // hi aimed at -55, above lo: it stops 1 degree past lo
        screen.mouseReleased(143, 72, 0);
        click(screen, AllIcons.I_CONFIRM);
        mc.tick();
        // hi stops at -39, one degree past lo at -40.
        assertEquals(List.of(new FireArcYawZone(-40, -39)), readPitchZones(world.player.getMainHandItem()));
    }

    Screen use(InteractionHand hand) {
        // Uses the held item as the client would, then fails unless the screen that opened is the
        // editor.
        ServerPlayerGameMode.useItem(world.clientPlayer, hand);
        return assertInstanceOf(ControllerTravelScreen.class, mc.screen);
    }

    /**
     * Builds a filter of either kind and writes the given zones with the codec. With no zones, it
     * writes an empty list.
     */
    static ItemStack filter(boolean pitch, FireArcYawZone... zones) {
        ItemStack stack = new ItemStack(pitch ? FireArcItems.PITCH_FIRE_ARC_FILTER.get() : FireArcItems.YAW_FIRE_ARC_FILTER.get());
        if (pitch) {
            FireArcFilterCodec.writePitchZones(stack, List.of(zones));
        } else {
            FireArcFilterCodec.writeYawZones(stack, List.of(zones));
        }
        return stack;
    }

    static GuiGraphics render(Screen screen) {
        // The canvas has the GUI's size, 427 by 240 as noted above. The mouse sits at (0, 0) and
        // the partial tick is 0.
        GuiGraphics g = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
        screen.render(g, 0, 0, 0);
        return g;
    }

    static void click(Screen screen, AllIcons icon) {
        // Every child is cast to IconButton, so the screen's children must all be icon buttons.
        // orElseThrow fails the test when no button has the icon.
        IconButton b = screen.children().stream().map(IconButton.class::cast).filter(w -> w.icon == icon).findFirst().orElseThrow();
        // Clicks 9 pixels in from the button's top-left corner.
        screen.mouseClicked(b.x + 9, b.y + 9, 0);
    }

    /** The knob centred at x, y: its face shows at the lower right, clear of the highlight. */
    static boolean knob(GuiGraphics g, int x, int y) {
        // Checks one pixel 4 right of and 4 below the knob's centre.
        return g.getPixel(x + 4, y + 4) == KNOB;
    }
}
