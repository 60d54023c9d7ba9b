/*
 * Registers four key bindings in one category, with R, T, Y and H as defaults, and routes their
 * presses two ways. While a class_465 screen is open, a per-screen allowKeyPress listener matches
 * the raw key and returns false to consume it. With no screen open, an end-of-tick listener
 * handles presses for as long as each binding's method_1436 reports true. The same tick listener
 * calls HotbarRefill.checkAndRefill every tick that field_1724 is set, before it checks for a
 * screen. currentSortMode is shared state that only cycleSortMode changes and that chest sorting
 * receives.
 */
package net.meldavo.invtweaker;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_342;
import net.minecraft.class_3675;
import net.minecraft.class_465;
import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class InvTweakerClient implements ClientModInitializer {

    private static class_304 sortInventoryKey;
    private static class_304 sortChestKey;
    private static class_304 cycleSortModeKey;
    private static class_304 toggleRefillKey;

    /**
     * Held in memory only and starts at COMPACT on each client start; cycleSortMode advances it.
     */
    private static SortMode currentSortMode = SortMode.COMPACT;
    
    @Override
    public void onInitializeClient() {
        InvTweaker.LOGGER.info("Initializing Inventory Tweaker Client v2.0");

        sortInventoryKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.inv-tweaker.sort_inventory",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_R,
            "category.inv-tweaker.general"
        ));
        
        sortChestKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.inv-tweaker.sort_chest",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_T,
            "category.inv-tweaker.general"
        ));
        
        cycleSortModeKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.inv-tweaker.cycle_mode",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_Y,
            "category.inv-tweaker.general"
        ));
        
        toggleRefillKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.inv-tweaker.toggle_refill",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_H,
            "category.inv-tweaker.general"
        ));
        
        InvTweaker.LOGGER.info("Keybindings registered successfully");

        // BEFORE_INIT runs for each screen being set up, and the key listener is attached only to
        // screens that are a class_465.
        ScreenEvents.BEFORE_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
            if (screen instanceof class_465<?>) {
                ScreenKeyboardEvents.allowKeyPress(screen).register((s, key, scancode, modifiers) -> {
                    // A key typed into a focused text field, such as an anvil's name, is left to the
                    // screen.
                    if (s.method_25399() instanceof class_342) return true;
                    // Bindings are tried in a fixed order and the first match wins. Its action
                    // runs and false is returned, so the screen does not also handle the key.
                    if (sortInventoryKey.method_1417(key, scancode)) {
                        InvTweaker.LOGGER.info("Inventory sort key pressed in screen!");
                        InventorySorter.sortPlayerInventory(class_310.method_1551());
                        return false;
                    } else if (sortChestKey.method_1417(key, scancode)) {
                        InvTweaker.LOGGER.info("Chest sort key pressed in screen!");
                        InventorySorter.sortCurrentContainer(class_310.method_1551(), currentSortMode);
                        return false;
                    } else if (cycleSortModeKey.method_1417(key, scancode)) {
                        cycleSortMode(class_310.method_1551());
                        return false;
                    } else if (toggleRefillKey.method_1417(key, scancode)) {
                        toggleHotbarRefill(class_310.method_1551());
                        return false;
                    }
                    
                    // Any key that matches no binding is passed on to the screen unchanged.
                    return true;
                });
            }
        });
        
        // Handles key presses while no screen is open
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Nothing runs until field_1724 is set, and that includes the refill check.
            if (client.field_1724 == null) return;
            
            // Called before the screen check, so checkAndRefill can see an open screen and record
            // lastGuiOpenTime.
            HotbarRefill.checkAndRefill(client);
            
            // While a screen is open, bindings are handled only by the allowKeyPress path above.
            if (client.field_1755 != null) return;
            
            // Each loop repeats until method_1436 returns false, so several pending presses run
            // the action several times within one tick.
            while (sortInventoryKey.method_1436()) {
                InvTweaker.LOGGER.info("Inventory sort key pressed (no screen)!");
                InventorySorter.sortPlayerInventory(client);
            }
            while (sortChestKey.method_1436()) {
                InvTweaker.LOGGER.info("Chest sort key pressed (no screen)!");
            }
            while (cycleSortModeKey.method_1436()) cycleSortMode(client);
            while (toggleRefillKey.method_1436()) toggleHotbarRefill(client);
        });
    }
    
    /**
     * Advances through SortMode.next. The chat message needs field_1724, but the log line is
     * always written.
     */
    private static void cycleSortMode(class_310 client) {
        currentSortMode = currentSortMode.next();
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470("Sort mode: " + currentSortMode.getDisplayName()), true);
        }
        InvTweaker.LOGGER.info("Switched to sort mode: " + currentSortMode);
    }
    
    /**
     * toggleEnabled also clears or reseeds HotbarRefill's tracking. The status shown is then read
     * back from isEnabled, so it reports the state after the flip.
     */
    private static void toggleHotbarRefill(class_310 client) {
        HotbarRefill.toggleEnabled();
        if (client.field_1724 != null) {
            String status = HotbarRefill.isEnabled() ? "enabled" : "disabled";
            client.field_1724.method_7353(class_2561.method_43470("Hotbar auto-refill " + status), true);
        }
        InvTweaker.LOGGER.info("Hotbar refill " + (HotbarRefill.isEnabled() ? "enabled" : "disabled"));
    }
    
    /**
     * The only read access to the mode from outside this class, since the field is private.
     */
    public static SortMode getCurrentSortMode() {
        return currentSortMode;
    }
}
