/*
 * Base class for the tests and Example. Each instance takes the client from
 * class_310.method_1551(), joins it with a fresh player and keeps that player's inventory. The
 * fields are set in this order before the initializer block ticks. JUnit creates a new instance
 * per test method, so each test gets its own player and inventory. The static helpers read and
 * write any class_1263, and the others drive the client by key, screen or click.
 */
package net.meldavo.invtweaker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.SimpleInventory;
import net.minecraft.class_1263;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_476;
import net.minecraft.class_746;

/** What the tests and the example share: the one client, a fresh player each, items and readings. */
abstract class Play {
    /**
     * The second argument is the item's stack limit; the tests rely on pearls stopping at 16.
     */
    static final class_1792 STONE = new class_1792("minecraft:stone", 64);
    static final class_1792 DIRT = new class_1792("minecraft:dirt", 64);
    static final class_1792 TORCH = new class_1792("minecraft:torch", 64);
    static final class_1792 PEARL = new class_1792("minecraft:ender_pearl", 16);

    final class_310 client = class_310.method_1551();
    final class_746 player = client.joinWorld();
    final class_1661 inventory = player.method_31548();

    {
        client.method_1574(); // refill's snapshot now holds the new, empty hotbar
    }

    static void put(class_1263 inventory, int index, class_1792 item, int count) {
        inventory.setStack(index, new class_1799(item, count));
    }

    /** The stacks from index `from` up to `to`, as "64 stone", "-" for empty, trailing empties left out. */
    static String contents(class_1263 inventory, int from, int to) {
        List<String> stacks = new ArrayList<>();
        for (int i = from; i < to; i++) stacks.add(inventory.method_5438(i).toString().replace("minecraft:", ""));
        while (!stacks.isEmpty() && stacks.get(stacks.size() - 1).equals("-")) stacks.remove(stacks.size() - 1);
        return String.join(", ", stacks);
    }

    SimpleInventory openChest(int rows) {
        // There are nine slots per row, so openChest(3) gives 27.
        SimpleInventory chest = new SimpleInventory(rows * 9);
        client.method_1507(new class_476(new class_1707(1, inventory, chest, rows), inventory, class_2561.method_43470("Chest")));
        return chest;
    }

    void press(int key) {
        client.pressKey(key);
        // The tick after the key lets its effect show before the caller reads the state.
        client.method_1574();
    }

    void click(class_4185 button) {
        // Six pixels in from the top-left corner lands inside the 12 by 12 buttons.
        client.field_1755.mouseClicked(button.getX() + 6, button.getY() + 6);
    }

    void useMode(SortMode mode) {
        while (InvTweakerClient.getCurrentSortMode() != mode) press(org.lwjgl.glfw.GLFW.GLFW_KEY_Y);
    }
}
