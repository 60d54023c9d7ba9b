/*
 * Watches slots 0 to 8 of the player's inventory on each call and, when a slot looks used up,
 * moves the first matching stack from slots 9 to 35 into it through client.field_1761.
 * checkAndRefill compares each slot with the copy saved on the previous call in lastHotbarState,
 * asks shouldRefill whether to act, and then calls refillSlot. Every path past the first guard
 * ends by saving fresh copies through updateHotbarState. slotHistory keeps per-slot counts between
 * calls so that a run of drops can be told from a single drop. setEnabled clears both shared maps
 * when turning off and reseeds the snapshot when turning on.
 */
package net.meldavo.invtweaker;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_746;

@Environment(EnvType.CLIENT)
public class HotbarRefill {
    
    /**
     * Holds what method_7972 returned for each of slots 0 to 8 on the previous call, keyed by slot
     * index. A key is absent only before the first snapshot, and then no refill can happen for
     * that slot.
     */
    private static final Map<Integer, class_1799> lastHotbarState = new HashMap<>();
    /**
     * Per slot, the number of ticks the count dropped since it last rose. It resets to 0 on a
     * refill, an emptied slot, or a count that rose.
     */
    private static final Map<Integer, Integer> slotHistory = new HashMap<>();
    /**
     * Set to the time of the last call that found client.field_1755 non-null. At 0, the 500 ms
     * guard below never triggers.
     */
    private static long lastGuiOpenTime = 0;
    
    /**
     * Runs once per client tick from InvTweakerClient, including while a screen is open, so that
     * the snapshot and lastGuiOpenTime stay current.
     */
    public static void checkAndRefill(class_310 client) {
        if (!InvTweakerConfig.hotbarRefillEnabled || client.field_1724 == null) {
            return;
        }
        
        // While field_1755 is set, only the time and the snapshot are updated, so changes made in
        // that state never count as drops.
        if (client.field_1755 != null) {
            lastGuiOpenTime = System.currentTimeMillis();
            updateHotbarState(client);
            return;
        }
        
        // Skip refilling shortly after a screen was closed
        if (System.currentTimeMillis() - lastGuiOpenTime < 500) {
            // For example, if a screen was last seen at 10000 ms, a call at 10300 ms gives 300 <
            // 500, which refreshes the snapshot and refills nothing; from 10500 ms on, refills can
            // run.
            updateHotbarState(client);
            return;
        }
        
        class_746 player = client.field_1724;
        class_1661 inventory = player.method_31548();
        
        for (int hotbarSlot = 0; hotbarSlot < 9; hotbarSlot++) {
            class_1799 currentStack = inventory.method_5438(hotbarSlot);
            class_1799 lastStack = lastHotbarState.get(hotbarSlot);
            
            if (lastStack != null && shouldRefill(hotbarSlot, lastStack, currentStack)) {
                if (refillSlot(client, hotbarSlot, lastStack)) {
                    InvTweaker.LOGGER.debug("Auto-refilled slot " + hotbarSlot + " with " + lastStack.method_7909());
                }
            }
        }
        
        // The new snapshot becomes the baseline for the next call, whether or not a refill ran.
        updateHotbarState(client);
    }
    
    /**
     * Fires in two cases. The first is a slot whose stack now passes method_7960 after holding at
     * most 16 items, or after earlier drops. The second is at least the third count drop in a row
     * that leaves 5 or fewer items. Each firing resets that slot's history.
     */
    private static boolean shouldRefill(int slot, class_1799 lastStack, class_1799 currentStack) {
        if (lastStack.method_7960()) {
            return false;
        }
        
        Integer history = slotHistory.getOrDefault(slot, 0);
        
        // For example, lastCount 64 with history 0 vanishing at once is ignored, while lastCount
        // 10 vanishing refills. Either way the history goes back to 0.
        if (currentStack.method_7960() && !lastStack.method_7960()) {
            if (history <= 0 && lastStack.method_7947() > 16) {
                slotHistory.put(slot, 0);
                return false;
            }
            slotHistory.put(slot, 0);
            return true;
        }
        
        if (!currentStack.method_7960() && canStacksCombine(lastStack, currentStack)) {
            int lastCount = lastStack.method_7947();
            int currentCount = currentStack.method_7947();
            
            // history is read before it is incremented. For a run of 8, 7, 6, 5, history goes 0,
            // 1, 2, and at 6 to 5 the old value 2 with count 5 returns true. An equal count leaves
            // the history unchanged.
            if (currentCount < lastCount) {
                slotHistory.put(slot, history + 1);
                
                if (currentCount <= 5 && history >= 2) {
                    slotHistory.put(slot, 0);
                    return true;
                }
            } else if (currentCount > lastCount) {
                slotHistory.put(slot, 0);
            }
        }
        
        return false;
    }
    
    /**
     * Takes only the first stack in slots 9 to 35 that canStacksCombine accepts. It returns false
     * when method_68878 is true, when nothing matches, when player.field_7512 or client.field_1761
     * is null, or when method_2906 throws.
     */
    private static boolean refillSlot(class_310 client, int hotbarSlot, class_1799 itemToMatch) {
        class_746 player = client.field_1724;
        class_1661 inventory = player.method_31548();
        
        if (player.method_68878()) {
            return false;
        }
        
        // Slots 0 to 8 are never used as sources, so one slot of the range can't refill another.
        for (int invSlot = 9; invSlot < 36; invSlot++) {
            class_1799 invStack = inventory.method_5438(invSlot);
            
            if (!invStack.method_7960() && canStacksCombine(itemToMatch, invStack)) {
                if (player.field_7512 != null && client.field_1761 != null) {
                    try {
                        int syncId = player.field_7512.field_7763;
                        
                        client.field_1761.method_2906(
                            syncId,
                            invSlot,
                            hotbarSlot,
                            class_1713.field_7791,
                            player
                        );
                        
                        // InvTweakerConfig sets showRefillNotification to false by default, so no
                        // message shows unless it is changed.
                        if (InvTweakerConfig.showRefillNotification) {
                            player.method_7353(class_2561.method_43470("Auto-refilled " + itemToMatch.method_7964().getString()), true);
                        }
                        
                        return true;
                    } catch (Exception e) {
                        InvTweaker.LOGGER.error("Error during hotbar refill: ", e);
                        return false;
                    }
                }
                // The first match ends the search even when no click can be sent; later slots are
                // not tried.
                return false;
            }
        }
        
        return false;
    }
    
    /**
     * Overwrites keys 0 to 8 with method_7972 of each slot. Callers must make sure
     * client.field_1724 is non-null, and both callers check that first.
     */
    private static void updateHotbarState(class_310 client) {
        class_1661 inventory = client.field_1724.method_31548();
        
        for (int i = 0; i < 9; i++) {
            class_1799 stack = inventory.method_5438(i);
            lastHotbarState.put(i, stack.method_7972());
        }
    }
    
    /**
     * Counts are not compared. Both stacks must fail method_7960, have the same method_7909 object
     * (compared with ==), and have method_57353 values that are equal under equals.
     */
    private static boolean canStacksCombine(class_1799 stack1, class_1799 stack2) {
        if (stack1.method_7960() || stack2.method_7960()) {
            return false;
        }
        
        return stack1.method_7909() == stack2.method_7909() &&
               stack1.method_57353().equals(stack2.method_57353());
    }
    
    /**
     * Writes the shared config flag directly. Disabling drops all tracked state, so a later enable
     * starts fresh. Enabling takes a snapshot at once when field_1724 is set, so the next tick
     * compares against the present state.
     */
    public static void setEnabled(boolean enabled) {
        InvTweakerConfig.hotbarRefillEnabled = enabled;
        if (!enabled) {
            lastHotbarState.clear();
            slotHistory.clear();
        } else {
            class_310 client = class_310.method_1551();
            if (client.field_1724 != null) {
                updateHotbarState(client);
            }
        }
    }
    
    public static boolean isEnabled() {
        return InvTweakerConfig.hotbarRefillEnabled;
    }
    
    public static void toggleEnabled() {
        setEnabled(!InvTweakerConfig.hotbarRefillEnabled);
    }
}
