// Stand-in for Minecraft 1.21.1's ItemInteractionResult: a block's answer to an item used on it.
package net.minecraft.world;

public enum ItemInteractionResult {
    SUCCESS(InteractionResult.SUCCESS), CONSUME(InteractionResult.CONSUME),
    PASS_TO_DEFAULT_BLOCK_INTERACTION(InteractionResult.PASS), SKIP_DEFAULT_BLOCK_INTERACTION(InteractionResult.PASS),
    FAIL(InteractionResult.FAIL);

    private final InteractionResult result;

    ItemInteractionResult(InteractionResult result) {
        this.result = result;
    }

    public InteractionResult result() {
        return result;
    }
}
