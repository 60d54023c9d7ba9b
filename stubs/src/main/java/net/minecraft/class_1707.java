// Stand-in for Minecraft's GenericContainerScreenHandler (class_1707): a chest's rows of 9 slots,
// then the player's main inventory and hotbar.
package net.minecraft;

public class class_1707 extends class_1703 {
    private final int rows;

    public class_1707(int syncId, class_1661 playerInventory, class_1263 inventory, int rows) {
        super(syncId);
        this.rows = rows;
        for (int i = 0; i < rows * 9; i++) addSlot(new class_1735(inventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        addPlayerSlots(playerInventory, 103 + (rows - 4) * 18);
    }

    public int getRows() {
        return rows;
    }
}
