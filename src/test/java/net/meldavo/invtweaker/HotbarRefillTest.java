/*
 * Checks hotbar refill. A hotbar stack that is used up, or that drops on several ticks in a row,
 * is expected to be filled from a matching main-inventory stack. Each test sets stacks, then ticks
 * once so the client records the hotbar. It then uses stacks through use and reads the slots with
 * Play.contents. H toggles the feature and its message on the action bar is checked.
 */
package net.meldavo.invtweaker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.lwjgl.glfw.GLFW.GLFW_KEY_H;

import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_9323;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class HotbarRefillTest extends Play {
    /** Past the half second after an earlier test's screen closed. */
    @BeforeEach
    void waitForRefill() throws InterruptedException {
        Thread.sleep(510);
    }

    void use(int hotbarSlot, int count) {
        // The stack shrinks in place, then one tick runs, so the client sees the drop between two
        // ticks.
        inventory.method_5438(hotbarSlot).decrement(count);
        client.method_1574();
    }

    @Test
    void aUsedUpSlotIsRefilledFromTheFirstMatchingStack() {
        put(inventory, 2, STONE, 2);
        put(inventory, 20, DIRT, 64);
        put(inventory, 25, STONE, 64);
        put(inventory, 30, STONE, 10);
        // Without this tick, the recorded hotbar would still be the empty one from Play's
        // initializer, and slot 2 would not count as used up.
        client.method_1574();
        use(2, 2);
        // Slot 25 is the first stone stack after slot 2, so its 64 move to slot 2. Slot 30 keeps
        // its 10 stone, and the dirt at slot 20 is skipped as another item.
        assertEquals("64 stone", contents(inventory, 2, 3));
        assertEquals("64 dirt, -, -, -, -, -, -, -, -, -, 10 stone", contents(inventory, 20, 36));
    }

    @Test
    void hTogglesRefillAndTurningItOnStartsFromAFreshSnapshot() {
        put(inventory, 0, STONE, 1);
        put(inventory, 9, STONE, 64);
        client.method_1574();
        press(GLFW_KEY_H);
        assertEquals("Hotbar auto-refill disabled", player.getActionBar());
        use(0, 1);
        press(GLFW_KEY_H);
        assertEquals("Hotbar auto-refill enabled", player.getActionBar());
        // Refill was turned back on with slot 0 already empty, so this tick leaves slot 0 empty
        // and slot 9's 64 stone in place.
        client.method_1574();
        assertEquals("-, -, -, -, -, -, -, -, -, 64 stone", contents(inventory, 0, 36));

        openChest(1);
        press(GLFW_KEY_H);
        assertEquals("Hotbar auto-refill disabled", player.getActionBar());
        press(GLFW_KEY_H);
        assertEquals("Hotbar auto-refill enabled", player.getActionBar());
    }

    @Test
    void refillRules() throws InterruptedException {
        put(inventory, 0, STONE, 17);
        put(inventory, 1, DIRT, 6);
        inventory.setStack(2, new class_1799(TORCH, 2, new class_9323(Map.of("custom_name", "Lamp"))));
        put(inventory, 3, PEARL, 8);
        put(inventory, 9, STONE, 64);
        put(inventory, 10, DIRT, 64);
        put(inventory, 11, TORCH, 64);
        put(inventory, 12, PEARL, 16);
        client.method_1574();
        inventory.method_5438(0).setCount(0); // more than 16 gone in one tick
        inventory.method_5438(2).setCount(0); // no stack with equal components
        for (int tick = 0; tick < 3; tick++) { // drops on three ticks in a row: 6 to 3 and 8 to 5
            inventory.method_5438(1).decrement(1);
            inventory.method_5438(3).decrement(1);
            client.method_1574();
        }
        // Slots 1 and 3 are expected to trade places with the full stacks at 10 and 12, whose
        // slots then hold the remainders of 3 dirt and 5 pearls. Slots 0 and 2 stay empty.
        assertEquals("-, 64 dirt, -, 16 ender_pearl", contents(inventory, 0, 9));
        assertEquals("64 stone, 3 dirt, 64 torch, 5 ender_pearl", contents(inventory, 9, 36));

        // In creative mode, using up slot 4 is expected not to draw from slot 9's stone, as the
        // final asserts show.
        player.setCreative(true);
        put(inventory, 4, STONE, 1);
        client.method_1574();
        use(4, 1);
        player.setCreative(false);

        put(inventory, 5, STONE, 1);
        put(inventory, 6, DIRT, 1);
        // Slot 5 is used while a screen is open and slot 6 just after it closes. Neither is
        // expected to be refilled, even after the wait and the tick below.
        openChest(1);
        use(5, 1);
        client.method_1507(null);
        use(6, 1); // within half a second of closing the chest
        Thread.sleep(510);
        client.method_1574();
        assertEquals("-, 64 dirt, -, 16 ender_pearl", contents(inventory, 0, 9));
        assertEquals("64 stone, 3 dirt, 64 torch, 5 ender_pearl", contents(inventory, 9, 36));
    }
}
