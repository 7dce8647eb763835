/*
 * Lets a player use the yaw filter on a block, or on air to open a controller screen. Block clicks
 * go first to FireArcBlockInteractions.yawFilterUseOnBlock. Default Item handling runs only if
 * that handler answers PASS. Using it in the air opens ControllerTravelScreen with false on the
 * client, while the server just passes.
 */
package com.beldario.radar.firearc.item;

import com.beldario.radar.firearc.block.FireArcBlockInteractions;
import com.beldario.radar.firearc.client.gui.ControllerTravelScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

public class YawFireArcFilterItem extends Item {

    public YawFireArcFilterItem(Properties properties) {
        // The stack size is forced to 16 whatever size the given properties carried.
        super(properties.stacksTo(16));
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        InteractionResult onController = FireArcBlockInteractions.yawFilterUseOnBlock(ctx);
        // PASS means the block handler did not take the click.
        if (onController != InteractionResult.PASS) {
            return onController;
        }
        return super.useOn(ctx);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Server returns pass; the client branch below returns success after opening the screen.
        if (!level.isClientSide()) {
            return InteractionResultHolder.pass(player.getItemInHand(hand));
        }
        openClientGui(hand);
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }

    /**
     * Kept client-only; use calls it only once the level is known to be client side.
     */
    @OnlyIn(Dist.CLIENT)
    private static void openClientGui(InteractionHand hand) {
        Minecraft.getInstance().setScreen(new ControllerTravelScreen(hand, false));
    }
}
