/*
 * Checks the keys through the client. R sorts the player's main inventory, T sorts an open
 * container in the current SortMode, and Y moves to the next mode, each reporting on the action
 * bar. Results are read with Play.contents. There, stacks appear in item-id order, with partial
 * stacks merged up to their item's limit.
 */
package net.meldavo.invtweaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_R;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_T;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_Y;

import java.util.Map;

import net.minecraft.SimpleInventory;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_471;
import net.minecraft.class_476;
import net.minecraft.class_9323;
import org.junit.jupiter.api.Test;

class InventorySortingTest extends Play {
    @Test
    void rWithNoScreenSortsTheMainInventoryAndLeavesTheHotbar() {
        inventory.setStack(9, new class_1799(STONE, 40, new class_9323(Map.of("custom_name", "Keep"))));
        put(inventory, 12, STONE, 20);
        put(inventory, 15, DIRT, 64);
        put(inventory, 20, PEARL, 3);
        put(inventory, 27, STONE, 50);
        put(inventory, 35, PEARL, 16);
        put(inventory, 4, TORCH, 1);
        put(inventory, 0, STONE, 5);
        press(GLFW_KEY_R);
        // Worked case: 20 + 50 unnamed stone merge into 64 and 6. The 40 stone named Keep stays
        // apart, and the pearls stay 16 and 3 because their limit is 16.
        assertEquals("64 dirt, 16 ender_pearl, 3 ender_pearl, 64 stone, 40 stone, 6 stone", contents(inventory, 9, 36));
        // The hotbar slots 0 and 4 are expected to be left as placed.
        assertEquals("5 stone, -, -, -, 1 torch", contents(inventory, 0, 9));
        assertEquals("Inventory sorted!", player.getActionBar());
    }

    @Test
    void rInAChestSortsThePlayersPartAndLeavesTheChest() {
        SimpleInventory chest = openChest(3);
        put(chest, 0, STONE, 10);
        put(chest, 5, DIRT, 3);
        put(inventory, 9, TORCH, 2);
        put(inventory, 20, DIRT, 30);
        put(inventory, 30, STONE, 10);
        press(GLFW_KEY_R);
        assertEquals("30 dirt, 10 stone, 2 torch", contents(inventory, 9, 36));
        // The chest's slots 0 and 5 are expected to be left as placed.
        assertEquals("10 stone, -, -, -, -, 3 dirt", contents(chest, 0, 27));
    }

    @Test
    void aKeyTypedIntoAnAnvilsNameFieldIsLeftToTheScreen() {
        put(inventory, 20, STONE, 5);
        client.method_1507(new class_471(player.field_7498, inventory, class_2561.method_43470("Repair & Name")));
        // The test expects this R to go to the screen instead of sorting, so the stone stays at
        // slot 20.
        press(GLFW_KEY_R);
        assertEquals("-, -, -, -, -, -, -, -, -, -, -, 5 stone", contents(inventory, 9, 36));
    }

    @Test
    void tSortsTheChestInTheCurrentModeAndWithNoScreenChangesNothing() {
        useMode(SortMode.COMPACT);
        // useMode presses Y, which writes to the action bar, so the bar is read only after it.
        String actionBar = player.getActionBar();
        put(inventory, 20, STONE, 5);
        put(inventory, 9, DIRT, 5);
        press(GLFW_KEY_T);
        // With no screen open, T leaves slots 9 and 20 as they were and writes nothing to the
        // action bar.
        assertEquals("5 dirt, -, -, -, -, -, -, -, -, -, -, 5 stone", contents(inventory, 9, 36));
        assertEquals(actionBar, player.getActionBar());

        SimpleInventory chest = openChest(2);
        put(chest, 17, STONE, 30);
        put(chest, 3, TORCH, 1);
        put(chest, 9, STONE, 40);
        press(GLFW_KEY_T);
        // Compact merges 30 + 40 stone into 64 and 6 and packs everything from slot 0, stone
        // before torch.
        assertEquals("64 stone, 6 stone, 1 torch", contents(chest, 0, 18));
        assertEquals("Container sorted! (Compact)", player.getActionBar());
    }

    @Test
    void yCyclesTheModesAndTheNextTUsesTheNewOne() {
        useMode(SortMode.COMPACT);
        SimpleInventory chest = openChest(2);
        put(chest, 0, STONE, 64);
        put(chest, 1, DIRT, 64);
        put(chest, 2, STONE, 64);
        press(GLFW_KEY_Y);
        assertEquals("Sort mode: Row Grouped", player.getActionBar());
        press(GLFW_KEY_T);
        // In Row Grouped, the one dirt stack takes row 0 and the two stone stacks start row 1 at
        // slot 9.
        assertEquals("64 dirt, -, -, -, -, -, -, -, -, 64 stone, 64 stone", contents(chest, 0, 18));
        assertEquals("Container sorted! (Row Grouped)", player.getActionBar());
        press(GLFW_KEY_Y);
        assertEquals("Sort mode: Column Grouped", player.getActionBar());
        press(GLFW_KEY_Y);
        // From Column Grouped, Y wraps to Compact, since SortMode.next takes the ordinal plus one
        // modulo the three values.
        assertEquals("Sort mode: Compact", player.getActionBar());
    }

    @Test
    void partialStacksMergeAndAGroupOverflowingItsRowPushesTheNextOneDown() {
        useMode(SortMode.ROW_GROUPED);
        String actionBar = player.getActionBar();
        // This screen is built on a container of zero slots, and T is expected to change nothing,
        // not even the action bar.
        client.method_1507(new class_476(new class_1707(2, inventory, new SimpleInventory(0), 0), inventory, class_2561.method_43470("No slots of its own")));
        press(GLFW_KEY_T);
        assertEquals(actionBar, player.getActionBar());

        SimpleInventory chest = openChest(3);
        put(chest, 5, STONE, 40);
        put(chest, 26, STONE, 40);
        for (int i = 0; i < 10; i++) put(chest, 8 + i, DIRT, 64);
        press(GLFW_KEY_T);
        // Ten dirt stacks fill row 0 and run on into slot 9, so row 1 is taken. The stone, 40 + 40
        // merged into 64 and 16, then starts row 2 at slot 18.
        assertEquals("64 dirt, 64 dirt, 64 dirt, 64 dirt, 64 dirt, 64 dirt, 64 dirt, 64 dirt, 64 dirt, "
                + "64 dirt, -, -, -, -, -, -, -, -, 64 stone, 16 stone", contents(chest, 0, 27));
    }
}
