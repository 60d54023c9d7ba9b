// Stand-in for Minecraft's PlayerScreenHandler (class_1723): crafting result 0, grid 1-4, armour
// 5-8, main inventory 9-35, hotbar 36-44, offhand 45.
package net.minecraft;

public class class_1723 extends class_1703 {
    public class_1723(class_1661 inventory) {
        super(0);
        // Here the result slot is a plain one-slot inventory that no recipe fills, unlike the
        // game.
        addSlot(new class_1735(new SimpleInventory(1), 0, 154, 28));
        SimpleInventory craftingGrid = new SimpleInventory(4);
        for (int i = 0; i < 4; i++) addSlot(new class_1735(craftingGrid, i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) addSlot(new class_1735(inventory, 39 - i, 8, 8 + i * 18));
        addPlayerSlots(inventory, 84);
        addSlot(new class_1735(inventory, 40, 77, 62));
    }
}
