package net.meldavo.invtweaker.mixin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.meldavo.invtweaker.InvTweaker;
import net.meldavo.invtweaker.InventorySorter;
import net.meldavo.invtweaker.SortMode;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_3802;
import net.minecraft.class_3871;
import net.minecraft.class_3873;
import net.minecraft.class_3874;
import net.minecraft.class_3934;
import net.minecraft.class_3979;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_466;
import net.minecraft.class_471;
import net.minecraft.class_472;
import net.minecraft.class_481;
import net.minecraft.class_486;
import net.minecraft.class_490;
import net.minecraft.class_492;
import net.minecraft.class_494;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds sort buttons to class_465 screens, rebuilding them on init and whenever the screen's x
 * position changes between ticks.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_465.class)
public abstract class HandledScreenMixin extends class_437 {

    // Accessor for the private 'x' field
    @Accessor("x")
    protected abstract int getX();

    // Accessor for the private 'y' field
    @Accessor("y")
    protected abstract int getY();

    @Accessor("titleX") 
    protected abstract int getTitleX();

    /**
     * Holds every button this mixin added, so a rebuild can remove the old ones first instead of
     * stacking duplicates.
     */
    private final List<class_4185> invTweakerButtons = new ArrayList<>(); 
    /**
     * -1 means no position has been recorded yet.
     */
    private int lastKnownX = -1; 

    protected HandledScreenMixin(class_2561 title) {
        super(title);
    }

    /**
     * Runs at the end of each screen tick and rebuilds the buttons when the screen has moved.
     */
    @Inject(method = "handledScreenTick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        // Rebuild the buttons when the screen's x position changes
        if (this.lastKnownX != getX()) {
            this.lastKnownX = getX();
            addOrUpdateInvTweakerButtons();
        }
    }

    /**
     * Injects into the end of the init() method of HandledScreen.
     * This is where buttons should be added when a screen is first opened.
     */
    @Inject(method = "init", at = @At("TAIL")) 
    private void onInit(CallbackInfo ci) {
        // Resetting to -1 makes the first tick after init rebuild once more, using the x position
        // current at that tick.
        this.lastKnownX = -1; 
        addOrUpdateInvTweakerButtons();
    }

    /**
     * Helper method to clear existing buttons and add new ones based on the current screen.
     */
    private void addOrUpdateInvTweakerButtons() {
        // Remove existing buttons from the screen and from our list
        invTweakerButtons.forEach(button -> this.method_37066(button));
        // Clear only after each button has left the screen; otherwise old widgets would stay drawn
        // with no record of them.
        invTweakerButtons.clear();

        class_465<?> handledScreen = (class_465<?>) (Object) this; // This cast is safe as this mixin is applied to HandledScreen

        int currentX = getX();
        int currentY = getY();
        int spacing = 2;

        // List of screen classes where we should NOT add InvTweaker buttons in the default placement.
        List<Class<?>> excludedScreenClasses = Arrays.asList(
            class_481.class,
            class_3873.class,
            class_3874.class,
            class_3871.class,
            class_471.class,
            class_3802.class,
            class_3979.class,
            class_494.class,
            class_3934.class,
            class_492.class,
            class_486.class,
            class_466.class,
            class_472.class
        );

        // Skip adding buttons if the current screen is in the excluded list.
        if (excludedScreenClasses.contains(handledScreen.getClass())) {
            // Old buttons were already removed above, so an excluded screen ends up with none of
            // ours.
            return;
        }

        // Button width and height
        final int BUTTON_SIZE = 12;

        // --- Sort Player Inventory Button Placement Logic ---
        class_1735 topRightPlayerSlot = null;
        // Find the player inventory slot with index 17 among the handler's slots
        for (class_1735 slot : handledScreen.method_17577().field_7761) 
        {
            // Matches by reference to the player's inventory object and by index 17 within that
            // inventory, not by handler slot position.
            if (slot.field_7871 == class_310.method_1551().field_1724.method_31548() && slot.method_34266() == 17) 
            {
                topRightPlayerSlot = slot;
                break;
            }
        }

        // Stays null when the handler has no slot for index 17 of the player's inventory; then no
        // player button is added.
        if (topRightPlayerSlot != null) {
            int buttonX = currentX + topRightPlayerSlot.field_7873;
            // The button is left-aligned with the slot and its bottom sits 2 pixels above it, e.g.
            // y 50 and slot y 84 give 50 + 84 - 12 - 2 = 120.
            int buttonY = currentY + topRightPlayerSlot.field_7872 - BUTTON_SIZE - spacing;

            class_4185 playerInvButton = class_4185.method_46430(
                    class_2561.method_30163("S"),
                    button -> {
                        InvTweaker.LOGGER.info("Sort Player Inventory button clicked!");
                        InventorySorter.sortPlayerInventory(class_310.method_1551());
                    })
                    .method_46434(buttonX, buttonY, BUTTON_SIZE, BUTTON_SIZE)
                    .method_46431();

            this.method_37063(playerInvButton);
            invTweakerButtons.add(playerInvButton);
        }

        // Only add container buttons if the screen has at least one slot outside the player's inventory.
        boolean isPlayerJustInventory = true;
        // With an empty slot list the flag stays true, so no container buttons are added.
        for (class_1735 slot : handledScreen.method_17577().field_7761) 
        {
            if (slot.field_7871 != class_310.method_1551().field_1724.method_31548()) 
            {
                isPlayerJustInventory = false;
                break;
            }
        }

        // --- Container-specific Button Placement Logic ---
        if (!(handledScreen instanceof class_490) && !isPlayerJustInventory) {
            // Place the buttons to the right of the container title
            int baseContainerX = currentX + getTitleX();
            int baseContainerY = currentY + 6;
            int titleTextWidth = field_22793.method_27525(handledScreen.method_25440());
            // For x 100, titleX 8 and a 40-pixel title this gives 154; the three buttons then sit
            // at 154, 168 and 182, each BUTTON_SIZE + spacing = 14 apart.
            int startX = baseContainerX + titleTextWidth + spacing + 4;

            class_4185 compactButton = class_4185.method_46430(
                    class_2561.method_30163("S"),
                    button -> {
                        InvTweaker.LOGGER.info("Compact Sort button clicked!");
                        InventorySorter.sortCurrentContainer(class_310.method_1551(), SortMode.COMPACT);
                    })
                    .method_46434(startX, baseContainerY, BUTTON_SIZE, BUTTON_SIZE)
                    .method_46431();

            class_4185 rowButton = class_4185.method_46430(
                    class_2561.method_30163("\u2192"),
                    button -> {
                        InvTweaker.LOGGER.info("Row Grouped Sort button clicked!");
                        InventorySorter.sortCurrentContainer(class_310.method_1551(), SortMode.ROW_GROUPED);
                    })
                    .method_46434(startX + BUTTON_SIZE + spacing, baseContainerY, BUTTON_SIZE, BUTTON_SIZE)
                    .method_46431();

            class_4185 columnButton = class_4185.method_46430(
                    class_2561.method_30163("\u2193"),
                    button -> {
                        InvTweaker.LOGGER.info("Column Grouped Sort button clicked!");
                        InventorySorter.sortCurrentContainer(class_310.method_1551(), SortMode.COLUMN_GROUPED);
                    })
                    .method_46434(startX + 2 * (BUTTON_SIZE + spacing), baseContainerY, BUTTON_SIZE, BUTTON_SIZE)
                    .method_46431();

            // Each button must be both added to the screen and recorded below, or the next rebuild
            // cannot remove it.
            this.method_37063(compactButton);
            this.method_37063(rowButton);
            this.method_37063(columnButton);

            invTweakerButtons.add(compactButton);
            invTweakerButtons.add(rowButton);
            invTweakerButtons.add(columnButton);
        }
    }
}
