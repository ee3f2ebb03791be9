// Stand-in for Minecraft 1.21.1 (not served here): a stack of one item type (EMPTY holds no item here, not air).
package net.minecraft.world.item;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);

    private final Item item;

    public ItemStack(Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }
}
