/*
 * Plays one scripted session on the client that Play provides and prints the state after each step
 * instead of asserting it. Each step sets stacks with put. Then step presses a key, or only ticks,
 * and passes the chest or null to print. print shows the chest rows, the main rows 9–35, the
 * hotbar row 0–8 and the action bar, using rows. The steps run in order: sorting with no screen
 * open, a chest sorted with T and cycled with Y, the chest screen's buttons clicked, the chest
 * closed, H pressed twice, and finally hotbar use that waits out the refill delay.
 */
package net.meldavo.invtweaker;

import net.minecraft.SimpleInventory;
import net.minecraft.class_1263;
import net.minecraft.class_1799;
import net.minecraft.class_4185;
import org.lwjgl.glfw.GLFW;

/**
 * The example: one session of play in the stand-in client, printing the inventory, the chest and the
 * action bar after each step.
 */
public class Example extends Play {
    public static void main(String[] args) throws InterruptedException {
        new Example().play();
    }

    void play() throws InterruptedException {
        put(inventory, 12, STONE, 20);
        put(inventory, 15, DIRT, 64);
        put(inventory, 20, PEARL, 3);
        put(inventory, 27, STONE, 50);
        put(inventory, 33, TORCH, 7);
        put(inventory, 35, PEARL, 16);
        put(inventory, 0, STONE, 3);
        step("A mixed inventory; R pressed with no screen open", GLFW.GLFW_KEY_R, null);

        put(inventory, 30, DIRT, 10); // picked up on the way to the chest
        put(inventory, 22, TORCH, 5);
        SimpleInventory chest = openChest(3);
        // With i from 0 to 10 this fills the odd slots 1, 3, … 21 with full stacks of stone,
        // leaving the even slots between them for the puts below.
        for (int i = 0; i < 11; i++) put(chest, i * 2 + 1, STONE, 64);
        put(chest, 0, TORCH, 30);
        put(chest, 4, DIRT, 64);
        put(chest, 26, TORCH, 10);
        put(chest, 18, DIRT, 64);
        // A key of -1 makes step only tick, so this prints the chest as filled, before any sort.
        step("A chest opened", -1, chest);
        step("T pressed", GLFW.GLFW_KEY_T, chest);
        step("Y pressed", GLFW.GLFW_KEY_Y, chest);
        step("T pressed", GLFW.GLFW_KEY_T, chest);

        System.out.println("== The chest screen's buttons");
        for (class_4185 button : client.field_1755.children()) System.out.println("  " + button);
        // Buttons 2 and 3 change the chest, so the chest is printed after them. Button 0 is
        // printed without it, since SortButtonsTest expects button 0 to sort the player inventory.
        for (int index : new int[] {2, 3, 0}) {
            class_4185 button = client.field_1755.children().get(index);
            click(button);
            System.out.println("== Button " + button.getMessage() + " clicked");
            print(index == 0 ? null : chest);
        }
        step("Escape pressed: the chest closed", GLFW.GLFW_KEY_ESCAPE, null);

        step("H pressed", GLFW.GLFW_KEY_H, null);
        step("H pressed", GLFW.GLFW_KEY_H, null);

        Thread.sleep(600); // refill waits half a second after a screen closes
        client.method_1574();
        class_1799 used = inventory.method_5438(0);
        // The check compares stack objects by reference. One item is used per tick until the slot
        // holds a different object from the one captured before the loop.
        while (inventory.method_5438(0) == used) {
            used.decrement(1);
            client.method_1574();
            System.out.println("== Hotbar slot 0 used once: now " + inventory.method_5438(0));
        }
        print(null);
    }

    /** Presses the key (none if -1) and ticks once, then prints. */
    void step(String title, int key, class_1263 chest) {
        // Both branches tick exactly once, because press itself ticks after pressing the key.
        if (key >= 0) press(key);
        else client.method_1574();
        System.out.println("== " + title);
        print(chest);
    }

    void print(class_1263 chest) {
        if (chest != null) {
            System.out.println("  chest:");
            rows(chest, 0, 3);
        }
        System.out.println("  inventory (main, then hotbar):");
        rows(inventory, 9, 3);
        rows(inventory, 0, 1);
        System.out.println("  action bar: " + player.getActionBar());
    }

    static void rows(class_1263 inventory, int start, int rows) {
        for (int row = 0; row < rows; row++) {
            StringBuilder line = new StringBuilder("   ");
            for (int col = 0; col < 9; col++) {
                class_1799 stack = inventory.method_5438(start + row * 9 + col);
                // substring(10) drops the first ten characters, the length of the "minecraft:"
                // prefix each Play item is created with; an empty slot prints as a dot.
                String name = stack.method_7960() ? "." : stack.method_7909().toString().substring(10) + " " + stack.method_7947();
                // Each cell is padded to 14 characters so the nine columns line up.
                line.append(String.format(" %-14s", name));
            }
            System.out.println(line);
        }
    }
}
