/*
 * Edits the dead zones stored on a held fire-arc filter through a dial: a full compass disc for
 * yaw or a right half disc for pitch, chosen once by the constructor flag. init copies the zones
 * from the stack in the edit hand into mutable lo/hi pairs, computes the dial geometry and adds
 * the add, remove and confirm buttons. renderWindow recomputes the geometry and repaints the
 * chrome, zone wedges, knobs and readouts each frame. Mouse press picks a knob into dragKey, drag
 * moves that bound within per-mode limits, and release lets go. Confirm drops negligible zones,
 * sends them by packet or writes the stack directly when there is no connection, and defers the
 * close to the next tick.
 */
package com.beldario.radar.firearc.client.gui;

import com.beldario.radar.firearc.FireArcItems;
import com.beldario.radar.firearc.codec.FireArcFilterCodec;
import com.beldario.radar.firearc.network.FireArcFilterHandPacket;
import com.beldario.radar.firearc.types.FireArcYawZone;
import com.simibubi.create.foundation.gui.AllIcons;
import com.simibubi.create.foundation.gui.widget.IconButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.createmod.catnip.gui.AbstractSimiScreen;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

/**
 * Pitch editor: player = pole at <strong>left</strong>, <strong>right half disc</strong> =
 * horizontal +X, <strong>elevation up</strong> = −Y (pitch {@code -90}), <strong>depression down</strong> = +Y ({@code +90}).
 *
 * <p>Yaw editor draws compass-style dead wedges on a full disc.</p>
 */
public class ControllerTravelScreen extends AbstractSimiScreen {
	/**
	 * Pitch and yaw windows differ in size, and getWindowW and getWindowH pick the pair by
	 * pitchUi. The footer buttons, the drag readout and the inner panel rule are all measured up
	 * from the bottom of whichever pair is chosen.
	 */
	private static final int WINDOW_PITCH_W = 268;
	private static final int WINDOW_PITCH_H = 168;
	private static final int WINDOW_YAW_W = 240;
	private static final int WINDOW_YAW_H = 248;
	/**
	 * Height of the title strip. drawPanelChrome draws the band and its rules at this offset and
	 * layoutContent starts both dials below it, so changing it moves the header and the content
	 * together.
	 */
	private static final int TITLE_BAND = 26;

	// Palette
	private static final int CHROME_OUTER = 0xFF12141A;
	private static final int CHROME_BORDER = 0xFF353847;
	private static final int CHROME_FACE = 0xFFECEAE4;
	private static final int CHROME_FACE_DEEP = 0xFFE0DED8;
	private static final int CHROME_TITLE_TOP = 0xFFF2F0EA;
	private static final int CHROME_TITLE_MID = 0xFFDAD7CF;
	private static final int CHROME_TITLE_LINE = 0xFFA8A59C;
	private static final int CHROME_INSET_SHADOW = 0xFF8F8C85;
	private static final int CHROME_ACCENT = 0xFFC9A227;

	private static final int COL_MUTED = 0xFF7A8092;
	private static final int COL_DEAD = 0xFFD46363;
	/** Darker red used for layered depth on sector fans. */
	private static final int COL_DEAD_DARK = 0xFF8A3030;
	private static final int COL_KNOB = 0xFFFAF8F2;
	private static final int COL_KNOB_BORDER = 0xFF3E4250;
	private static final int COL_AXIS = 0xFF2C2F38;

	/** Mouse hit-test radius around a knob, in pixels. */
	private static final int KNOB_HIT = 12;
	/**
	 * Smallest wedge, in degrees, that a drag may leave. For yaw it also bounds the clear
	 * remainder of the circle, and a drag that would break either limit is undone.
	 */
	private static final double MIN_WEDGE_DEG = 1.0;

	/** Horizontal space between disc edge and zone text readout. */
	private static final int PITCH_TEXT_GAP = 18;
	/**
	 * For pitch only: move dial + readout block up by this many pixels. Mouse hit-tests use the same
	 * {@link #pitchCx}/{@link #pitchCy} as drawing, so drag stays aligned.
	 */
	private static final int PITCH_VERTICAL_NUDGE = 14;

	/** Yaw dial radius in pixels; recomputed each frame from {@link #getWindowH}. */
	private int yawR = 32;

	/**
	 * Hand whose stack is read in init and written on confirm, either by the packet or by the
	 * local fallback.
	 */
	private final InteractionHand editHand;
	/**
	 * Fixed for the screen's life. It selects which zone list is filled, which dial and readouts
	 * are drawn, which hit test runs and the window size.
	 */
	private final boolean pitchUi;

	/**
	 * One lo/hi pair in degrees, shared by both modes. In yaw mode values lie in -180..180, and lo
	 * greater than hi means the wedge wraps through ±180. In pitch mode drags keep -90 ≤ lo < hi ≤
	 * 90.
	 */
	private static final class MutableYawZone {
		double lo;
		double hi;

		MutableYawZone(double lo, double hi) {
			this.lo = lo;
			this.hi = hi;
		}
	}

	/**
	 * Only the list matching pitchUi is filled and edited; init clears both, and no callback
	 * touches the other list.
	 */
	private final List<MutableYawZone> yawZones = new ArrayList<>();
	private final List<MutableYawZone> pitchZones = new ArrayList<>();

	/** -1 none; else zone index * 2 + knob (0=lo, 1=hi). */
	private int dragKey = -1;
	/**
	 * Set by confirm so that tick, not the button's click callback, closes the screen.
	 */
	private boolean pendingClose;

	/**
	 * Dial centres and pitch radius are written by layoutContent and read by both drawing and hit
	 * testing, so a knob is grabbed where it is painted.
	 */
	private int yawCx, yawCy;
	private int pitchCx, pitchCy;
	private int pitchR;

	/**
	 * The title key chosen here is reused, in bold, by the header drawn in renderWindow.
	 */
	public ControllerTravelScreen(InteractionHand hand, boolean pitchUi) {
		super(Component.translatable(pitchUi
			? "create_radar_firearc.controller_firearc.pitch_title"
			: "create_radar_firearc.controller_firearc.yaw_title"));
		this.editHand = hand;
		this.pitchUi = pitchUi;
	}

	@Override
	protected void init() {
		// The window size is set before super.init so that the base screen places guiLeft and
		// guiTop for this mode's dimensions.
		setWindowSize(getWindowW(), getWindowH());
		super.init();
		// init can run more than once, such as after a resize, so widgets and both lists are
		// cleared before rebuilding. The zones are then reloaded from the stack, leaving exactly
		// what the item holds at that moment.
		this.clearWidgets();
		yawZones.clear();
		pitchZones.clear();

		var mc = Minecraft.getInstance();
		// Without a player, both lists stay empty and the dial shows no zones.
		if (mc.player != null) {
			ItemStack stack = mc.player.getItemInHand(editHand);
			if (pitchUi) {
				for (FireArcYawZone z : FireArcFilterCodec.readPitchZones(stack)) {
					pitchZones.add(new MutableYawZone(z.lo(), z.hi()));
				}
			} else {
				for (FireArcYawZone z : FireArcFilterCodec.readYawZones(stack)) {
					yawZones.add(new MutableYawZone(z.lo(), z.hi()));
				}
			}
		}

		/* Compute dial geometry before the footer widgets are placed. */
		layoutContent();

		int footerY = footerButtonY();
		if (pitchUi) {
			// New pitch zones start at -10..10, a 20° band centred on level, and are refused once
			// MAX_PITCH_ZONES is reached. The trash button removes the most recently listed zone.
			IconButton addZone = new IconButton(guiLeft + 10, footerY, AllIcons.I_ADD);
			addZone.withCallback((mx, my) -> {
				if (pitchZones.size() < FireArcFilterCodec.MAX_PITCH_ZONES)
					pitchZones.add(new MutableYawZone(-10.0, 10.0));
			});
			addZone.setTooltip(Tooltip.create(Component.translatable("create_radar_firearc.controller_firearc.tooltip_add_zone")));
			addRenderableWidget(addZone);
			IconButton removeZone = new IconButton(guiLeft + 34, footerY, AllIcons.I_TRASH);
			removeZone.withCallback((mx, my) -> {
				if (!pitchZones.isEmpty())
					pitchZones.remove(pitchZones.size() - 1);
			});
			removeZone.setTooltip(Tooltip.create(Component.translatable("create_radar_firearc.controller_firearc.tooltip_remove_zone")));
			addRenderableWidget(removeZone);
		}
		if (!pitchUi) {
			// New yaw zones start at -12..12, a 24° wedge centred on 0° (up), up to MAX_YAW_ZONES.
			// Removal again pops the last zone.
			IconButton addZone = new IconButton(guiLeft + 10, footerY, AllIcons.I_ADD);
			addZone.withCallback((mx, my) -> {
				if (yawZones.size() < FireArcFilterCodec.MAX_YAW_ZONES)
					yawZones.add(new MutableYawZone(-12.0, 12.0));
			});
			addZone.setTooltip(Tooltip.create(Component.translatable("create_radar_firearc.controller_firearc.tooltip_add_zone")));
			addRenderableWidget(addZone);
			IconButton removeZone = new IconButton(guiLeft + 34, footerY, AllIcons.I_TRASH);
			removeZone.withCallback((mx, my) -> {
				if (!yawZones.isEmpty())
					yawZones.remove(yawZones.size() - 1);
			});
			removeZone.setTooltip(Tooltip.create(Component.translatable("create_radar_firearc.controller_firearc.tooltip_remove_zone")));
			addRenderableWidget(removeZone);
		}
		// Confirm sits 34 px in from the right edge, on the same footer row as the add and remove
		// buttons.
		IconButton confirmButton = new IconButton(guiLeft + getWindowW() - 34, footerY, AllIcons.I_CONFIRM);
		confirmButton.withCallback((mx, my) -> applyAndClose());
		confirmButton.setTooltip(Tooltip.create(Component.translatable("create_radar_firearc.controller_firearc.tooltip_confirm")));
		addRenderableWidget(confirmButton);
	}

	@Override
	public void tick() {
		super.tick();
		if (pendingClose) {
			pendingClose = false;
			onClose();
		}
	}

	/**
	 * Footer buttons sit 26 px above the window bottom. The drag readout at 38 px sits above
	 * drawPanelChrome's inner rule at 32 px, and the buttons sit below it.
	 */
	private int footerButtonY() {
		return guiTop + getWindowH() - 26;
	}

	/** Baseline Y for the degree drag HUD. */
	private int dragDegreeHudY() {
		return guiTop + getWindowH() - 38;
	}

	private int getWindowW() {
		return pitchUi ? WINDOW_PITCH_W : WINDOW_YAW_W;
	}

	private int getWindowH() {
		return pitchUi ? WINDOW_PITCH_H : WINDOW_YAW_H;
	}

	/**
	 * Paints the window frame by layering fills from the outside in, so later fills overwrite
	 * earlier ones. The layers are a 3 px dark shadow, a 2 px outer frame, and a bevel with light
	 * top and left edges and shaded bottom and right. Then come the face, a title gradient with
	 * its rule and accent line, and a deeper inner area between the title band and a rule 32 px
	 * above the bottom.
	 */
	private static void drawPanelChrome(GuiGraphics g, int x, int y, int w, int h) {
		g.fill(x - 3, y - 3, x + w + 3, y + h + 3, 0xFF07080C);
		g.fill(x - 2, y - 2, x + w + 2, y + h + 2, CHROME_OUTER);
		g.fill(x - 1, y - 1, x + w + 1, y + 1, CHROME_TITLE_TOP);
		g.fill(x - 1, y + h - 1, x + w + 1, y + h + 1, CHROME_INSET_SHADOW);
		g.fill(x - 1, y - 1, x + 1, y + h + 1, CHROME_TITLE_TOP);
		g.fill(x + w - 1, y - 1, x + w + 1, y + h + 1, CHROME_INSET_SHADOW);

		g.fill(x, y, x + w, y + h, CHROME_FACE);

		int bandBot = y + TITLE_BAND;
		g.fillGradient(x + 1, y + 1, x + w - 1, bandBot - 4, CHROME_TITLE_TOP, CHROME_TITLE_MID);
		g.fill(x + 1, bandBot - 4, x + w - 1, bandBot - 1, CHROME_TITLE_MID);
		g.hLine(x + 1, x + w - 2, bandBot - 1, CHROME_TITLE_LINE);
		g.hLine(x + 8, x + w - 8, bandBot - 1, CHROME_ACCENT);
		g.hLine(x + 1, x + w - 2, bandBot, CHROME_BORDER);

		g.fill(x + 6, y + TITLE_BAND, x + w - 6, y + TITLE_BAND + 1, 0x18FFFFFF);

		int innerBot = y + h - 32;
		g.fill(x + 6, innerBot, x + w - 6, innerBot + 1, CHROME_TITLE_LINE);
		g.fill(x + 6, y + TITLE_BAND + 1, x + w - 6, innerBot, CHROME_FACE_DEEP);
	}

	/**
	 * Computes the dial centre and radius from the window position, font metrics and the pitch
	 * zone count. It runs from init, at the start of every render, and before each press and drag,
	 * so the geometry is fresh whichever comes first.
	 */
	private void layoutContent() {
		if (pitchUi) {
			/* Vertical band between the window title row and the footer. */
			int innerTop = guiTop + TITLE_BAND + 22;
			// Pitch example: innerTop is guiTop + 48 and innerBot is guiTop + 138, giving availH
			// 90 and a pole row of guiTop + 79 after the 14 px nudge.
			int innerBot = guiTop + getWindowH() - 30;
			int availH = innerBot - innerTop;
			/*
			 * pitchCx/pitchCy are the <em>pole</em> (origin / mouth of the arc), not the chord center.
			 * drawPitchArc uses {@link #fillRightSemicircleScanline}, which only draws dx>=0 from cx.
			 */
			pitchCy = (innerTop + innerBot) / 2 - PITCH_VERTICAL_NUDGE;

			int innerW = getWindowW() - 28;
			MutableComponent countLine = Component.translatable(
				"create_radar_firearc.controller_firearc.zones_count",
				pitchZones.size(),
				FireArcFilterCodec.MAX_PITCH_ZONES
			);
			MutableComponent hint =
				Component.translatable("create_radar_firearc.controller_firearc.pitch_readout_multizone");
			// The hint is measured at a wrap width of innerW - 80, kept within 80..190. With
			// innerW 240 that is 160 px, and the widest wrapped row sets the text column width.
			int hintMax = Math.min(190, Math.max(80, innerW - 80));
			int hintColW = 0;
			for (FormattedCharSequence row : this.font.split(hint, hintMax)) {
				hintColW = Math.max(hintColW, this.font.width(row));
			}
			int textW = Math.max(this.font.width(countLine), hintColW);
			int textAndGap = PITCH_TEXT_GAP + textW;
			// The radius must fit within half the band height minus 2, and within the width left
			// after the text column and a 16 px margin; it is then clamped to 36..62. If the text
			// column were 100 px wide, maxR = min(43, 240 - 118 - 16 = 106) = 43, so pitchR is 43.
			int maxR = Math.min(availH / 2 - 2, innerW - textAndGap - 16);
			pitchR = Mth.clamp(maxR, 36, 62);
			/* Center the half disc plus the readout column horizontally in the window. */
			int span = pitchR + textAndGap;
			// Continuing the example, span is 43 + 118 = 161, so the pole lands at guiLeft + 53,
			// inside the clamp range of guiLeft + 14 to guiLeft + 93.
			pitchCx = guiLeft + (getWindowW() - span) / 2;
			/* Keep the dial and readout inside a small margin on both sides. */
			pitchCx = Mth.clamp(pitchCx, guiLeft + 14, guiLeft + getWindowW() - span - 14);
		} else {
			// Yaw example: innerTop is guiTop + 38 and innerBot is guiTop + 208, so availH is 170.
			// (170 - 6) / 2 = 82 clamps to a radius of 48, centred at guiLeft + 120, guiTop + 123.
			int innerTop = guiTop + TITLE_BAND + 12;
			int innerBot = guiTop + getWindowH() - 40;
			int availH = innerBot - innerTop;
			yawR = Mth.clamp((availH - 6) / 2, 26, 48);
			yawCx = guiLeft + getWindowW() / 2;
			yawCy = innerTop + availH / 2;
		}
	}

	/**
	 * Copies the edited pairs into FireArcYawZone values, dropping any that the zone type reports
	 * as negligible. The list goes to the server when a connection exists and is written locally
	 * otherwise.
	 */
	private void applyAndClose() {
		Minecraft mc = Minecraft.getInstance();
		boolean canSendToServer = mc.getConnection() != null;
		if (pitchUi) {
			List<FireArcYawZone> out = new ArrayList<>();
			for (MutableYawZone m : pitchZones) {
				FireArcYawZone z = new FireArcYawZone(m.lo, m.hi);
				// Pitch zones must also have lo ≤ hi. Yaw zones with lo above hi are kept, because
				// that order encodes a wedge wrapping through ±180°.
				if (!z.isNegligible() && m.lo <= m.hi)
					out.add(z);
			}
			if (canSendToServer)
				FireArcFilterHandPacket.sendPitch(editHand, out);
			else
				writeFilterToHandLocalOnly(mc, true, out);
		} else {
			List<FireArcYawZone> out = new ArrayList<>();
			for (MutableYawZone m : yawZones) {
				FireArcYawZone z = new FireArcYawZone(m.lo, m.hi);
				if (!z.isNegligible())
					out.add(z);
			}
			if (canSendToServer)
				FireArcFilterHandPacket.sendYaw(editHand, out);
			else
				writeFilterToHandLocalOnly(mc, false, out);
		}
		pendingClose = true;
	}

	/** Client-only write when there is no server connection. */
	private void writeFilterToHandLocalOnly(Minecraft mc, boolean pitchEditor, List<FireArcYawZone> zones) {
		// Writes only when a player exists, the hand holds something, and the item is the filter
		// type matching this editor. In any other case the stack is left untouched with no
		// feedback.
		if (mc.player == null)
			return;
		ItemStack held = mc.player.getItemInHand(editHand);
		if (held.isEmpty())
			return;
		if (pitchEditor) {
			if (held.is(FireArcItems.PITCH_FIRE_ARC_FILTER.get()))
				FireArcFilterCodec.writePitchZones(held, zones);
		} else if (held.is(FireArcItems.YAW_FIRE_ARC_FILTER.get())) {
			FireArcFilterCodec.writeYawZones(held, zones);
		}
	}

	/**
	 * Fills a disc one pixel row at a time. Each row spans 2·half + 1 pixels, where half is
	 * sqrt(r² - dy²) truncated; for r = 3 and dy = 2, half is 2 and the row covers cx-2..cx+2.
	 * Squares are computed in long arithmetic.
	 */
	private static void fillCircleScanline(GuiGraphics g, int cx, int cy, int r, int color) {
		if (r <= 0)
			return;
		final long r2 = (long) r * r;
		for (int dy = -r; dy <= r; dy++) {
			int y = cy + dy;
			final long dy2 = (long) dy * dy;
			if (dy2 > r2)
				continue;
			int half = (int) Math.sqrt(r2 - dy2);
			g.fill(cx - half, y, cx + half + 1, y + 1, color);
		}
	}

	/** Right half disc: horizontal extent is <strong>dx ≥ 0</strong> (toward +X) from the pole. */
	private static void fillRightSemicircleScanline(GuiGraphics g, int cx, int cy, int r, int color) {
		// Same row loop as fillCircleScanline, but each row starts at the pole column cx and runs
		// only rightward to cx + half.
		if (r <= 0)
			return;
		final long r2 = (long) r * r;
		for (int dy = -r; dy <= r; dy++) {
			int y = cy + dy;
			final long dy2 = (long) dy * dy;
			if (dy2 > r2)
				continue;
			int half = (int) Math.sqrt(r2 - dy2);
			g.fill(cx, y, cx + half + 1, y + 1, color);
		}
	}

	/**
	 * Sorts the three vertices by y with three swaps and skips a triangle of zero height. It then
	 * fills the triangle as one flat-bottom or flat-top piece, or splits it at the middle vertex's
	 * row into both. For (0,0), (4,5), (10,10), xM = round(10·5/10) = 5, so the halves meet on row
	 * y = 5 between x = 4 and x = 5.
	 */
	private static void fillTriangle(GuiGraphics g, int x0, int y0, int x1, int y1, int x2, int y2, int col) {
		if (y0 > y1) {
			int tx = x0;
			x0 = x1;
			x1 = tx;
			int ty = y0;
			y0 = y1;
			y1 = ty;
		}
		if (y0 > y2) {
			int tx = x0;
			x0 = x2;
			x2 = tx;
			int ty = y0;
			y0 = y2;
			y2 = ty;
		}
		if (y1 > y2) {
			int tx = x1;
			x1 = x2;
			x2 = tx;
			int ty = y1;
			y1 = y2;
			y2 = ty;
		}
		if (y0 == y2)
			return;
		if (y1 == y2) {
			fillTriangleFlatBottom(g, x0, y0, x1, y1, x2, y2, col);
		} else if (y0 == y1) {
			fillTriangleFlatTop(g, x0, y0, x1, y1, x2, y2, col);
		} else {
			int xM = x0 + (int) Math.round((double) (x2 - x0) * (y1 - y0) / (y2 - y0));
			fillTriangleFlatBottom(g, x0, y0, x1, y1, xM, y1, col);
			fillTriangleFlatTop(g, x1, y1, xM, y1, x2, y2, col);
		}
	}

	/**
	 * The apex is at (x0, y0) and both other vertices are on row y1. Each row fills between two
	 * edges stepped by their inverse slopes. Floor and ceil widen the row so partial pixels are
	 * covered, and the +1 makes the right edge inclusive.
	 */
	private static void fillTriangleFlatBottom(GuiGraphics g, int x0, int y0, int x1, int y1, int x2, int y2, int col) {
		if (y1 == y0) {
			int xl = Math.min(x0, Math.min(x1, x2));
			int xr = Math.max(x0, Math.max(x1, x2));
			g.fill(xl, y0, xr + 1, y0 + 1, col);
			return;
		}
		double invSlope1 = (double) (x1 - x0) / (y1 - y0);
		double invSlope2 = (double) (x2 - x0) / (y2 - y0);
		double curX1 = x0;
		double curX2 = x0;
		for (int y = y0; y <= y1; y++) {
			int xl = Mth.floor(Math.min(curX1, curX2));
			int xr = Mth.ceil(Math.max(curX1, curX2));
			g.fill(xl, y, xr + 1, y + 1, col);
			curX1 += invSlope1;
			curX2 += invSlope2;
		}
	}

	/**
	 * The top edge runs from x0 to x1 on row y0, and both edges converge on (x2, y2). A
	 * zero-height case falls back to one row covering all three x values.
	 */
	private static void fillTriangleFlatTop(GuiGraphics g, int x0, int y0, int x1, int y1, int x2, int y2, int col) {
		if (y2 == y0) {
			int xl = Math.min(x0, Math.min(x1, x2));
			int xr = Math.max(x0, Math.max(x1, x2));
			g.fill(xl, y0, xr + 1, y0 + 1, col);
			return;
		}
		double invSlope1 = (double) (x2 - x0) / (y2 - y0);
		double invSlope2 = (double) (x2 - x1) / (y2 - y1);
		double curX1 = x0;
		double curX2 = x1;
		for (int y = y0; y <= y2; y++) {
			int xl = Mth.floor(Math.min(curX1, curX2));
			int xr = Mth.ceil(Math.max(curX1, curX2));
			g.fill(xl, y, xr + 1, y + 1, col);
			curX1 += invSlope1;
			curX2 += invSlope2;
		}
	}

	/** Yaw: 0° = up (−Y on screen), clockwise, matching the 2D disc. */
	private static void fillSectorFan(GuiGraphics g, int cx, int cy, int r, double loDeg, double hiDeg, int color) {
		// Subtracting 90° turns compass degrees into screen radians, because screen y grows
		// downward and sin(-90°) = -1 points up. The fan uses about one triangle per 6°, clamped
		// to 4..36: a 24° wedge gets 4 triangles and a 300° wedge gets 36.
		double lo = Math.toRadians(-90.0 + loDeg);
		double hi = Math.toRadians(-90.0 + hiDeg);
		int segs = Mth.clamp(Mth.ceil((hiDeg - loDeg) / 6.0), 4, 36);
		for (int i = 0; i < segs; i++) {
			double t0 = lo + (hi - lo) * ((double) i / segs);
			double t1 = lo + (hi - lo) * ((double) (i + 1) / segs);
			int x0 = cx + (int) Math.round(r * Math.cos(t0));
			int y0 = cy + (int) Math.round(r * Math.sin(t0));
			int x1 = cx + (int) Math.round(r * Math.cos(t1));
			int y1 = cy + (int) Math.round(r * Math.sin(t1));
			fillTriangle(g, cx, cy, x0, y0, x1, y1, color);
		}
	}

	/** Solid fan between two angles in <strong>radians</strong>, measured in screen {@code (cos, sin)} space. */
	private static void fillCircularSectorRad(GuiGraphics g, int cx, int cy, int r, double a0, double a1, int color) {
		// Orders the angles ascending, ignores spans under 1e-4 rad, and uses about one triangle
		// per 3°, clamped to 8..72. A 20° pitch zone gets ceil(6.7) = 7, raised to 8.
		if (a1 < a0) {
			double t = a0;
			a0 = a1;
			a1 = t;
		}
		double span = a1 - a0;
		if (span < 1.0e-4)
			return;
		int segs = Mth.clamp(Mth.ceil(Math.toDegrees(span) / 3.0), 8, 72);
		for (int i = 0; i < segs; i++) {
			double t0 = a0 + span * ((double) i / segs);
			double t1 = a0 + span * ((double) (i + 1) / segs);
			int x0 = cx + (int) Math.round(r * Math.cos(t0));
			int y0 = cy + (int) Math.round(r * Math.sin(t0));
			int x1 = cx + (int) Math.round(r * Math.cos(t1));
			int y1 = cy + (int) Math.round(r * Math.sin(t1));
			fillTriangle(g, cx, cy, x0, y0, x1, y1, color);
		}
	}

	/**
	 * Converts a screen offset from the dial centre to compass degrees. atan2 measures clockwise
	 * from +X because screen y points down, and adding 90° moves zero to straight up. Up (0, -1)
	 * gives 0°, right gives 90° and down gives 180°; left gives 270°, which is folded to -90°.
	 */
	private static double yawDeltaDegFromVector(double dx, double dy) {
		double theta = Math.atan2(dy, dx);
		double deg = Math.toDegrees(theta + Math.PI / 2.0);
		deg %= 360.0;
		if (deg > 180.0)
			deg -= 360.0;
		if (deg < -180.0)
			deg += 360.0;
		return deg;
	}

	/**
	 * Clockwise width of a dead wedge from lo to hi. When lo > hi the wedge wraps through ±180°,
	 * so lo 170 and hi -170 give 360 - 170 - 170 = 20°.
	 */
	private static double yawForbiddenDeg(double lo, double hi) {
		if (lo <= hi)
			return hi - lo;
		return 360.0 + hi - lo;
	}

	/**
	 * The live remainder of the circle; the 20° example leaves 340°.
	 */
	private static double yawClearDeg(double lo, double hi) {
		return 360.0 - yawForbiddenDeg(lo, hi);
	}

	/**
	 * fillSectorFan only sweeps upward in angle, so a wrapping wedge is drawn as two fans meeting
	 * at ±180°. For the example above these are 170..180 and -180..-170.
	 */
	private static void fillYawDeadZoneFan(GuiGraphics g, int cx, int cy, int r, double lo, double hi, int color) {
		if (lo <= hi) {
			fillSectorFan(g, cx, cy, r, lo, hi, color);
		} else {
			fillSectorFan(g, cx, cy, r, lo, 180.0, color);
			fillSectorFan(g, cx, cy, r, -180.0, hi, color);
		}
	}

	/**
	 * Traces the rim in 56 steps. Each step fills the small box spanned by two consecutive rim
	 * points, and the ±1 extends it to include the end point whichever way the step runs.
	 */
	private static void drawCircleOutline(GuiGraphics g, int cx, int cy, int r, int color) {
		int steps = 56;
		for (int i = 0; i < steps; i++) {
			double a0 = (double) i / steps * Mth.TWO_PI;
			double a1 = (double) (i + 1) / steps * Mth.TWO_PI;
			int x0 = cx + (int) Math.round(r * Math.cos(a0));
			int y0 = cy + (int) Math.round(r * Math.sin(a0));
			int x1 = cx + (int) Math.round(r * Math.cos(a1));
			int y1 = cy + (int) Math.round(r * Math.sin(a1));
			g.fill(x0, y0, x1 + (x1 >= x0 ? 1 : -1), y1 + (y1 >= y0 ? 1 : -1), color);
		}
	}

	/** Arc from t = -π/2 to +π/2 opening toward +X from the pole, plus the vertical chord at the pole. */
	private static void drawRightSemicircleOutline(GuiGraphics g, int cx, int cy, int r, int color) {
		// Same stepping over a half turn from straight up to straight down through +X, followed by
		// the vertical chord through the pole.
		int steps = 56;
		for (int i = 0; i < steps; i++) {
			double a0 = -Math.PI / 2 + (double) i / steps * Math.PI;
			double a1 = -Math.PI / 2 + (double) (i + 1) / steps * Math.PI;
			int x0 = cx + (int) Math.round(r * Math.cos(a0));
			int y0 = cy + (int) Math.round(r * Math.sin(a0));
			int x1 = cx + (int) Math.round(r * Math.cos(a1));
			int y1 = cy + (int) Math.round(r * Math.sin(a1));
			g.fill(x0, y0, x1 + (x1 >= x0 ? 1 : -1), y1 + (y1 >= y0 ? 1 : -1), color);
		}
		g.vLine(cx, cy - r, cy + r + 1, color);
	}

	/**
	 * Draws an 11 by 11 knob face centred on the point, wrapped in two border rings, with a
	 * translucent highlight and a small dark centre dot.
	 */
	private static void drawKnob(GuiGraphics g, int cx, int cy) {
		int s = 5;
		g.fill(cx - s - 2, cy - s - 2, cx + s + 3, cy + s + 3, COL_KNOB_BORDER);
		g.fill(cx - s - 1, cy - s - 1, cx + s + 2, cy + s + 2, 0xFF9A9DAA);
		g.fill(cx - s, cy - s, cx + s + 1, cy + s + 1, COL_KNOB);
		g.fill(cx - s + 1, cy - s + 1, cx + s - 1, cy + s - 2, 0x55FFFFFF);
		g.fill(cx - 1, cy - 1, cx + 1, cy + 1, 0x33000000);
	}

	/**
	 * Paint order sets the stacking: face, deep face inset 1 px, dead wedges, outlines, the 0°
	 * marker and finally the knobs. Each wedge is filled at r-1 in the lighter red and again at
	 * r-2 in the darker red, leaving a 1 px lighter edge. Wedges under 0.25° are not filled, but
	 * their knobs are still drawn.
	 */
	private void drawYawDisc(GuiGraphics g) {
		int r = yawR;
		fillCircleScanline(g, yawCx, yawCy, r, CHROME_FACE);
		fillCircleScanline(g, yawCx, yawCy, r - 1, CHROME_FACE_DEEP);

		for (MutableYawZone z : yawZones) {
			if (yawForbiddenDeg(z.lo, z.hi) >= 0.25) {
				fillYawDeadZoneFan(g, yawCx, yawCy, r - 1, z.lo, z.hi, COL_DEAD);
				fillYawDeadZoneFan(g, yawCx, yawCy, r - 2, z.lo, z.hi, COL_DEAD_DARK);
			}
		}

		drawCircleOutline(g, yawCx, yawCy, r, COL_KNOB_BORDER);
		drawCircleOutline(g, yawCx, yawCy, r - 1, 0xFF6F7380);
		// GuiGraphics.fill orders its corners, so this paints a 2 px wide bar from just above the
		// centre out past the rim, marking 0°.
		g.fill(yawCx - 1, yawCy - 5, yawCx + 1, yawCy - r - 4, COL_AXIS);

		for (MutableYawZone z : yawZones) {
			int[] loKnob = knobAt(z.lo);
			int[] hiKnob = knobAt(z.hi);
			drawKnob(g, loKnob[0], loKnob[1]);
			drawKnob(g, hiKnob[0], hiKnob[1]);
		}
	}

	/**
	 * Places a yaw knob on the rim using the same compass-to-screen conversion as fillSectorFan.
	 * 90° gives rad 0 and lands at (yawCx + yawR, yawCy).
	 */
	private int[] knobAt(double userDeg) {
		double rad = Math.toRadians(-90.0 + userDeg);
		int kx = yawCx + (int) Math.round(yawR * Math.cos(rad));
		int ky = yawCy + (int) Math.round(yawR * Math.sin(rad));
		return new int[] { kx, ky };
	}

	/** Knob on the half-disc: +X is {@code dx = r, dy = 0}, up is {@code dy = -r} per {@code (cos, sin)}. */
	private int[] pitchKnobAtDeg(double pitchDeg) {
		// Pitch degrees are used directly as the screen angle, so -90 is straight up, 0 points
		// right and +90 is straight down. With pitchR 43, pitch -30 lands at (pitchCx + 37,
		// pitchCy - 21).
		double phi = Math.toRadians(Mth.clamp(pitchDeg, -90.0, 90.0));
		return new int[] {
			pitchCx + (int) Math.round(pitchR * Math.cos(phi)),
			pitchCy + (int) Math.round(pitchR * Math.sin(phi))
		};
	}

	/**
	 * Pitch zones are filled like yaw ones but in the opposite colour order, darker at r-1 and
	 * lighter at r-2, so the 1 px edge is dark. Zones narrower than 0.25°, including any with hi
	 * below lo, are skipped, though their knobs are still drawn.
	 */
	private void drawPitchArc(GuiGraphics g) {
		int r = pitchR;
		int cy = pitchCy;
		int cx = pitchCx;

		fillRightSemicircleScanline(g, cx, cy, r, CHROME_FACE);
		fillRightSemicircleScanline(g, cx, cy, r - 1, CHROME_FACE_DEEP);

		for (MutableYawZone z : pitchZones) {
			double span = z.hi - z.lo;
			if (span < 0.25)
				continue;
			double a0 = Math.toRadians(z.lo);
			double a1 = Math.toRadians(z.hi);
			fillCircularSectorRad(g, cx, cy, r - 1, a0, a1, COL_DEAD_DARK);
			fillCircularSectorRad(g, cx, cy, r - 2, a0, a1, COL_DEAD);
		}

		drawRightSemicircleOutline(g, cx, cy, r, COL_KNOB_BORDER);
		drawRightSemicircleOutline(g, cx, cy, r - 1, 0xFF6F7380);
		// Short vertical tick on the rim at 0°, the level direction.
		g.vLine(cx + r - 1, cy - 3, cy + 4, COL_AXIS);

		for (MutableYawZone z : pitchZones) {
			int[] loKnob = pitchKnobAtDeg(z.lo);
			int[] hiKnob = pitchKnobAtDeg(z.hi);
			drawKnob(g, loKnob[0], loKnob[1]);
			drawKnob(g, hiKnob[0], hiKnob[1]);
		}
	}

	/**
	 * Decodes dragKey into a zone index and a knob, so key 5 means zone 2's hi bound. The index is
	 * checked against the current list before reading. Locale.ROOT keeps the decimal point a dot
	 * in every locale, and the value is centred horizontally at dragDegreeHudY.
	 */
	private void drawDragDegreeHud(GuiGraphics g) {
		if (dragKey < 0)
			return;
		int zi = dragKey / 2;
		int kn = dragKey % 2;
		double deg;
		if (pitchUi) {
			if (zi < 0 || zi >= pitchZones.size())
				return;
			MutableYawZone z = pitchZones.get(zi);
			deg = kn == 0 ? z.lo : z.hi;
		} else {
			if (zi < 0 || zi >= yawZones.size())
				return;
			MutableYawZone z = yawZones.get(zi);
			deg = kn == 0 ? z.lo : z.hi;
		}
		String s = String.format(Locale.ROOT, "%.1f\u00b0", deg);
		int fy = dragDegreeHudY();
		int fx = guiLeft + getWindowW() / 2 - this.font.width(s) / 2;
		g.drawString(this.font, s, fx, fy, 0x575F7A, false);
	}

	/**
	 * Places the text column PITCH_TEXT_GAP to the right of the half disc. The zone count sits
	 * just above the pole row, and the hint is wrapped below it. The wrap width is the space left
	 * before 10 px from the window's right edge, but never less than 40 px.
	 */
	private void drawPitchReadout(GuiGraphics g) {
		MutableComponent countLine = Component.translatable(
			"create_radar_firearc.controller_firearc.zones_count",
			pitchZones.size(),
			FireArcFilterCodec.MAX_PITCH_ZONES
		);
		int textX = pitchCx + pitchR + PITCH_TEXT_GAP;
		int textY = pitchCy - this.font.lineHeight - 2;
		g.drawString(this.font, countLine, textX, textY, 0x575F7A, false);
		MutableComponent hint =
			Component.translatable("create_radar_firearc.controller_firearc.pitch_readout_multizone");
		int maxHintW = Math.max(40, guiLeft + getWindowW() - textX - 10);
		int y = textY + this.font.lineHeight + 2;
		for (FormattedCharSequence row : this.font.split(hint, maxHintW)) {
			g.drawString(this.font, row, textX, y, COL_MUTED, false);
			y += this.font.lineHeight;
		}
	}

	@Override
	protected void renderWindow(GuiGraphics graphics, int mouseX, int mouseY, float partialTicks) {
		// Layout is redone every frame because the count line, and with it the radius and pole
		// position, changes as zones are added or removed.
		layoutContent();
		drawPanelChrome(graphics, guiLeft, guiTop, getWindowW(), getWindowH());

		MutableComponent header = Component.translatable(pitchUi
			? "create_radar_firearc.controller_firearc.pitch_title"
			: "create_radar_firearc.controller_firearc.yaw_title").withStyle(ChatFormatting.BOLD);
		// Title and hint are centred on the window at guiTop + 5 and guiTop + 16, both inside the
		// title band.
		int titleX = guiLeft + getWindowW() / 2 - this.font.width(header) / 2;
		graphics.drawString(this.font, header, titleX, guiTop + 5, 0x575F7A, false);

		Component hint = Component.translatable("create_radar_firearc.controller_firearc.hint");
		graphics.drawString(this.font, hint, guiLeft + getWindowW() / 2 - this.font.width(hint) / 2, guiTop + 16,
			COL_MUTED, false);

		if (pitchUi) {
			drawPitchArc(graphics);
			drawPitchReadout(graphics);
		} else {
			drawYawDisc(graphics);
		}
		/* Draw the HUD last so it stays on top of the dial and readout. */
		drawDragDegreeHud(graphics);
	}

	/** Encoded: {@code zi*2 + knob} with knob 0 = {@code lo}, 1 = {@code hi}; -1 = miss. */
	private int pitchHit(double mx, double my) {
		// Returns the knob closest to the pointer within KNOB_HIT pixels, encoded like dragKey.
		// bestD starts just beyond the hit radius, and only a strictly closer knob replaces the
		// best. So at equal distance a lo knob wins over its hi, and an earlier zone wins over a
		// later one.
		int best = -1;
		double bestD = KNOB_HIT + 1.0;
		for (int zi = 0; zi < pitchZones.size(); zi++) {
			MutableYawZone z = pitchZones.get(zi);
			int[] loKnob = pitchKnobAtDeg(z.lo);
			int[] hiKnob = pitchKnobAtDeg(z.hi);
			double d0 = dist(mx, my, loKnob[0], loKnob[1]);
			double d1 = dist(mx, my, hiKnob[0], hiKnob[1]);
			if (d0 <= KNOB_HIT && d0 < bestD) {
				bestD = d0;
				best = zi * 2;
			}
			if (d1 <= KNOB_HIT && d1 < bestD) {
				bestD = d1;
				best = zi * 2 + 1;
			}
		}
		return best;
	}

	/**
	 * Same search as pitchHit, using the yaw knob positions from knobAt.
	 */
	private int yawHit(double mx, double my) {
		int best = -1;
		double bestD = KNOB_HIT + 1.0;
		for (int zi = 0; zi < yawZones.size(); zi++) {
			MutableYawZone z = yawZones.get(zi);
			int[] loKnob = knobAt(z.lo);
			int[] hiKnob = knobAt(z.hi);
			double d0 = dist(mx, my, loKnob[0], loKnob[1]);
			double d1 = dist(mx, my, hiKnob[0], hiKnob[1]);
			if (d0 <= KNOB_HIT && d0 < bestD) {
				bestD = d0;
				best = zi * 2;
			}
			if (d1 <= KNOB_HIT && d1 < bestD) {
				bestD = d1;
				best = zi * 2 + 1;
			}
		}
		return best;
	}

	private static double dist(double mx, double my, int x, int y) {
		double dx = mx - x;
		double dy = my - y;
		return Math.sqrt(dx * dx + dy * dy);
	}

	/**
	 * Ignores pointers within 3 px of the centre (9 is 3 squared), where the angle is unstable. A
	 * knob may pass the other freely, since lo above hi just means a wrapping wedge. With lo -12
	 * and hi 12, dragging lo to 20 gives a 352° dead wedge and an 8° clear gap, which is allowed.
	 * The change is undone only if either part falls below MIN_WEDGE_DEG.
	 */
	private void updateYawDrag(double mx, double my) {
		if (yawZones.isEmpty())
			return;
		int zi = dragKey / 2;
		int kn = dragKey % 2;
		if (zi < 0 || zi >= yawZones.size())
			return;
		MutableYawZone z = yawZones.get(zi);
		double dx = mx - yawCx;
		double dy = my - yawCy;
		if (dx * dx + dy * dy < 9.0)
			return;
		double d = yawDeltaDegFromVector(dx, dy);
		double oldLo = z.lo;
		double oldHi = z.hi;
		if (kn == 0)
			z.lo = Mth.clamp(d, -180.0, 180.0);
		else
			z.hi = Mth.clamp(d, -180.0, 180.0);
		if (yawForbiddenDeg(z.lo, z.hi) < MIN_WEDGE_DEG || yawClearDeg(z.lo, z.hi) < MIN_WEDGE_DEG) {
			z.lo = oldLo;
			z.hi = oldHi;
		}
	}

	/**
	 * Keeps pitch bounds ordered: lo is clamped to at most hi - 1° and hi to at least lo + 1°.
	 * With lo -10 and hi 10, dragging lo to 25 stops it at 9.
	 */
	private void updatePitchDrag(double mx, double my) {
		if (pitchZones.isEmpty())
			return;
		int zi = dragKey / 2;
		int kn = dragKey % 2;
		if (zi < 0 || zi >= pitchZones.size())
			return;
		MutableYawZone z = pitchZones.get(zi);
		double dx = mx - pitchCx;
		double dy = my - pitchCy;
		/*
		 * Half-disc: only ±90° across the mouth (dx ≥ 0); clamp to the shown right half.
		 * On or left of the pole line use vertical direction only (up vs down).
		 */
		double phi = Math.atan2(dy, dx);
		// At or left of the pole, the angle snaps to straight up or straight down by the sign of
		// dy, and pointers within 6 px of the pole are ignored (36 is 6 squared). Right of the
		// pole, the angle is clamped to the half disc.
		if (dx < 0.5) {
			if (dx * dx + dy * dy < 36.0)
				return;
			phi = dy > 0.0 ? Math.PI / 2 : -Math.PI / 2;
		} else {
			phi = Mth.clamp(phi, -Math.PI / 2, Math.PI / 2);
		}
		double d = Mth.clamp(Math.toDegrees(phi), -90.0, 90.0);
		double oldLo = z.lo;
		double oldHi = z.hi;
		if (kn == 0)
			z.lo = Mth.clamp(d, -90.0, z.hi - MIN_WEDGE_DEG);
		else
			z.hi = Mth.clamp(d, z.lo + MIN_WEDGE_DEG, 90.0);
		// Undoes the move if clamping could not keep the minimum gap.
		if (z.hi - z.lo < MIN_WEDGE_DEG) {
			z.lo = oldLo;
			z.hi = oldHi;
		}
	}

	/**
	 * Knob hits are tested before super, so a knob lying under a button takes the press; a miss
	 * falls through to the widgets.
	 */
	@Override
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		if (button == 0) {
			layoutContent();
			if (pitchUi) {
				dragKey = pitchHit(mouseX, mouseY);
			} else {
				dragKey = yawHit(mouseX, mouseY);
			}
			if (dragKey >= 0)
				return true;
		}
		return super.mouseClicked(mouseX, mouseY, button);
	}

	@Override
	public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
		// Only a held knob consumes drags. Layout is refreshed first so the angle is measured from
		// the current pole or centre.
		if (button == 0 && dragKey >= 0) {
			layoutContent();
			if (pitchUi)
				updatePitchDrag(mouseX, mouseY);
			else
				updateYawDrag(mouseX, mouseY);
			return true;
		}
		return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
	}

	@Override
	public boolean mouseReleased(double mouseX, double mouseY, int button) {
		// Any left release ends a drag, and the event is still forwarded to the widgets.
		if (button == 0)
			dragKey = -1;
		return super.mouseReleased(mouseX, mouseY, button);
	}

	/**
	 * Returning false keeps a singleplayer game running while the editor is open.
	 */
	@Override
	public boolean isPauseScreen() {
		return false;
	}
}
