/*
 * Sorts the slots of the open screen handler by sending clicks through
 * client.field_1761.method_2906, always with button 0 and action class_1713.field_7790.
 * sortPlayerInventory and sortCurrentContainer pick a slot range and pass it to performCompactSort
 * or performGroupedSort. Compact sorting merges partial stacks, shifts non-empty stacks to the
 * front and orders them by getSortKey. Grouped sorting compacts first, splits the result into runs
 * of equal item keys and lays them out in rows or columns through executePlacements. Every step
 * reads slot contents again after its clicks instead of caching them, and expects the held stack
 * to be empty between steps, which ensureCursorEmpty tries to restore.
 */
package net.meldavo.invtweaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1703;
import net.minecraft.class_1713;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Holds only static methods and no state; the annotation keeps it to the client side.
 */
@Environment(EnvType.CLIENT)
public class InventorySorter {

    /**
     * Fallback used by getContainerWidth for a container of at most one slot, so the grouped
     * layouts never divide by or take a remainder of zero there.
     */
    private static final int DEFAULT_CONTAINER_WIDTH = 9;

    /**
     * Takes the first handler slot that is backed by the object from method_31548 and whose
     * method_34266 value is 9, and sorts from its field_7874 index through the next 26 slots, end
     * exclusive. Example: if that slot has index 27 in the handler, slots 27 to 53 are
     * compact-sorted.
     */
    public static void sortPlayerInventory(class_310 client) {
        // Both checks are needed because every click goes through field_1761 and every step reads
        // the handler from field_1724.
        if (client.field_1724 == null || client.field_1761 == null) return;

        class_1703 handler = client.field_1724.field_7512;
        if (handler == null) return;

        int playerInvStartSlot = -1;

        // The search stops at the first match, and the range starts at that slot's handler index,
        // not at its method_34266 value.
        for (class_1735 slot : handler.field_7761) {
            if (slot.field_7871 == client.field_1724.method_31548() &&
                    slot.method_34266() == 9) {
                playerInvStartSlot = slot.field_7874;
                break;
            }
        }

        // With no such slot nothing is clicked and the player gets no message, only a log warning.
        if (playerInvStartSlot == -1) {
            InvTweaker.LOGGER.warn("Could not find player inventory start slot in current screen handler.");
            return;
        }

        int playerInvEndSlot = playerInvStartSlot + 27;
        performCompactSort(client, handler.field_7763, playerInvStartSlot, playerInvEndSlot);
        client.field_1724.method_7353(class_2561.method_43470("Inventory sorted!"), true);

    }

    /**
     * Sorts handler indices 0 up to the number of non-player slots, so the container's slots must
     * come first in the handler. The mode only chooses the algorithm; all of them get the same
     * range and the width from getContainerWidth.
     */
    public static void sortCurrentContainer(class_310 client, SortMode sortMode) {
        // Unlike sortPlayerInventory, this also needs field_1755 to be non-null.
        if (client.field_1724 == null || client.field_1761 == null || client.field_1755 == null) return;

        class_1703 handler = client.field_1724.field_7512;
        if (handler == null) return;

        // Every slot not backed by the player inventory belongs to the container
        int containerSize = 0;
        for(class_1735 slot : handler.field_7761) {
            if (slot.field_7871 != client.field_1724.method_31548()) {
                containerSize++;
            }
        }

        // No container slots means nothing is clicked and no message is shown.
        if (containerSize == 0) return;

        int containerWidth = getContainerWidth(handler, containerSize);

        // A null sortMode throws here. A constant other than these three sorts nothing but still
        // shows the message.
        switch (sortMode) {
            case COMPACT:
                performCompactSort(client, handler.field_7763, 0, containerSize);
                break;
            case ROW_GROUPED:
                performGroupedSort(client, handler.field_7763, 0, containerSize, containerWidth, true);
                break;
            case COLUMN_GROUPED:
                performGroupedSort(client, handler.field_7763, 0, containerSize, containerWidth, false);
                break;
        }

        client.field_1724.method_7353(class_2561.method_43470("Container sorted! (" + sortMode.getDisplayName() + ")"), true);
    }

    // The width is the number of slots before the first slot placed on a lower row
    private static int getContainerWidth(class_1703 handler, int containerSize){
        // Example: in a 27-slot container where slot 9 is the first with a larger field_7872 than
        // slot 0, the width is 9.
        if(containerSize <= 1) return DEFAULT_CONTAINER_WIDTH;

        class_1735 firstSlot = handler.method_7611(0);
        for(int i = 1; i < containerSize; i++) {
            class_1735 slot = handler.method_7611(i);
            if(slot.field_7872 > firstSlot.field_7872) {
                return i;
            }
        }

        // No slot sits lower than slot 0, so all slots form one row.
        return containerSize;
    }


    /**
     * Runs the merge, compact and order steps twice over startSlot to endSlot, and the second pass
     * works on the state the first pass left. Ordering covers only the first itemCount slots,
     * which hold the non-empty stacks after compacting. An exception is logged, the cursor is
     * emptied once more, and the slots stay partly sorted.
     */
    private static void performCompactSort(class_310 client, int syncId, int startSlot, int endSlot) {
        class_1703 handler = client.field_1724.field_7512;
        if (handler == null || client.field_1761 == null) return;

        try {
            for(int pass = 0; pass < 2; pass++) {
                // Both merging and compacting treat a stack still held after their clicks as one
                // to put back, so each pass starts and ends by emptying the cursor.
                ensureCursorEmpty(client, syncId, startSlot, endSlot);
                mergeSimilarItems(client, syncId, startSlot, endSlot);
                int itemCount = compactItems(client, syncId, startSlot, endSlot);
                sortItemsCompact(client, syncId, startSlot, startSlot + itemCount);
                ensureCursorEmpty(client, syncId, startSlot, endSlot);
            }
        }catch (Exception e){
            InvTweaker.LOGGER.error("Error during compact sort", e);
            ensureCursorEmpty(client, syncId, startSlot, endSlot);
        }
    }

    /**
     * Compact-sorts first so that equal item keys sit next to each other, then copies the stacks
     * in slot order and starts a new group wherever the key changes. Example: keys A, A, B give
     * groups [A, A] and [B]. The row or column layout turns the groups into target slots, and
     * executePlacements does the clicks.
     */
    private static void performGroupedSort(class_310 client, int syncId, int startSlot, int endSlot, int width, boolean byRow) {
        class_1703 handler = client.field_1724.field_7512;
        if (handler == null || client.field_1761 == null) return;

        try {

            performCompactSort(client, syncId, startSlot, endSlot);
            ensureCursorEmpty(client, syncId, startSlot, endSlot);

            List<class_1799> sortedItems = new ArrayList<>();
            for (int i = startSlot; i < endSlot; i++) {
                class_1799 stack = handler.method_7611(i).method_7677();
                if (!stack.method_7960()) {
                    sortedItems.add(stack.method_7972());
                }
            }

            // An empty range returns from inside the try, so the final ensureCursorEmpty call is
            // skipped.
            if (sortedItems.isEmpty()) return;

            List<ItemGroup> itemGroups = new ArrayList<>();
            String currentType = null;
            ItemGroup currentGroup = null;

            for (class_1799 stack : sortedItems) {
                String itemType = getItemKey(stack);
                // currentType starts as null, so the first stack always opens a group.
                if (!itemType.equals(currentType)) {
                    if (currentGroup != null) {
                        itemGroups.add(currentGroup);
                    }
                    currentType = itemType;
                    currentGroup = new ItemGroup(itemType);
                }
                currentGroup.addStack(stack);
            }

            // The loop only closes a group when the key changes, so the last group is added here.
            if (currentGroup != null) {
                itemGroups.add(currentGroup);
            }

            if (byRow) {
                rearrangeByRow(client, syncId, startSlot, endSlot, width, itemGroups, sortedItems.size());
            } else {
                rearrangeByColumn(client, syncId, startSlot, endSlot, width, itemGroups, sortedItems.size());
            }

            ensureCursorEmpty(client, syncId, startSlot, endSlot);

        }catch (Exception e){
            InvTweaker.LOGGER.error("Error during grouped sort", e);
            ensureCursorEmpty(client, syncId, startSlot, endSlot);
        }
    }

    /**
     * Places each group's stacks in consecutive slots, starting every group after the first at the
     * beginning of a new row. Example: with width 9 and startSlot 0, a group of 3 fills slots 0 to
     * 2 and the next group starts at 9. A stack that would land at or past endSlot gets no
     * placement.
     */
    private static void rearrangeByRow(class_310 client, int syncId, int startSlot, int endSlot, int width, List<ItemGroup> itemGroups, int totalItems) {
        List<ItemPlacement> placements = new ArrayList<>();
        int nextAvailableSlot = startSlot;

        for (ItemGroup group : itemGroups) {
            // A group that ends exactly on a row boundary needs no skip, because the next slot
            // already starts a row.
            if (nextAvailableSlot > startSlot && (nextAvailableSlot - startSlot) % width != 0) {
                int currentRow = (nextAvailableSlot - startSlot) / width;
                nextAvailableSlot = startSlot + (currentRow + 1) * width;
            }

            for (class_1799 stack : group.stacks) {
                if (nextAvailableSlot < endSlot) {
                    placements.add(new ItemPlacement(stack, nextAvailableSlot));
                    nextAvailableSlot++;
                }
            }
        }

        executePlacements(client, syncId, startSlot, endSlot, placements);
    }

    /**
     * Gives each group its own column, filled from top to bottom, and spills into the next column
     * when the rows run out; the next group then starts one column further. rows is totalSlots /
     * width, rounded down. Example: with 27 slots and width 9 there are 3 rows, so a group of 4
     * fills column 0 and row 0 of column 1, and the next group starts in column 2. Groups or
     * stacks past the last column get no placement.
     */
    private static void rearrangeByColumn(class_310 client, int syncId, int startSlot, int endSlot, int width, List<ItemGroup> itemGroups, int totalItems) {
        int totalSlots = endSlot - startSlot;
        int rows = totalSlots / width;

        List<ItemPlacement> placements = new ArrayList<>();
        int currentColumn = 0;

        for (ItemGroup group : itemGroups) {
            if (currentColumn >= width) break;

            int currentRow = 0;
            for (class_1799 stack : group.stacks) {
                if (currentRow >= rows) {
                    currentColumn++;
                    currentRow = 0;
                    if (currentColumn >= width) break;
                }

                // Row-major index. Example: row 2, column 1 and width 9 give startSlot + 19.
                int targetSlot = startSlot + currentRow * width + currentColumn;
                if (targetSlot < endSlot) {
                    placements.add(new ItemPlacement(stack, targetSlot));
                    currentRow++;
                }
            }
            currentColumn++;
        }

        executePlacements(client, syncId, startSlot, endSlot, placements);
    }

    /**
     * For each placement, finds a slot in the range whose stack has the same key and count, is not
     * at the target, and is not the target of another placement with the same key and count. It
     * then clicks the source and the target, plus the source again when the target was occupied.
     * Slots are read again for each placement, so earlier moves shape later searches.
     */
    private static void executePlacements(class_310 client, int syncId, int startSlot, int endSlot, List<ItemPlacement> placements) {
        class_1703 handler = client.field_1724.field_7512;

        Map<Integer, class_1799> currentState = new HashMap<>();
        for (int i = startSlot; i < endSlot; i++) {
            class_1799 stack = handler.method_7611(i).method_7677();
            if (!stack.method_7960()) {
                currentState.put(i, stack.method_7972());
            }
        }

        for (ItemPlacement placement : placements) {
            int sourceSlot = -1;
            for (int i = startSlot; i < endSlot; i++) {
                class_1799 stack = handler.method_7611(i).method_7677();
                // Stacks match by key and count only; components are not compared here.
                if (!stack.method_7960() &&
                        getItemKey(stack).equals(getItemKey(placement.stack)) &&
                        stack.method_7947() == placement.stack.method_7947() &&
                        i != placement.targetSlot) {
                    // Skip a matching stack that already sits where another placement wants it
                    boolean alreadyClaimed = false;
                    for (ItemPlacement other : placements) {
                        if (other != placement && other.targetSlot == i &&
                                getItemKey(other.stack).equals(getItemKey(stack)) &&
                                other.stack.method_7947() == stack.method_7947()) {
                            alreadyClaimed = true;
                            break;
                        }
                    }
                    if (!alreadyClaimed) {
                        sourceSlot = i;
                        break;
                    }
                }
            }

            // Example: a stack already at its target, with no equal stack elsewhere, finds no
            // source and is left alone.
            if (sourceSlot == -1) continue;

            class_1799 targetStack = handler.method_7611(placement.targetSlot).method_7677();
            // The target is read after the earlier placements have run. When it is occupied, the
            // third click goes back to the now-vacated source slot.
            if (targetStack.method_7960()) {
                clickSlot(client, syncId, sourceSlot, 0, class_1713.field_7790);
                clickSlot(client, syncId, placement.targetSlot, 0, class_1713.field_7790);
            } else {
                clickSlot(client, syncId, sourceSlot, 0, class_1713.field_7790);
                clickSlot(client, syncId, placement.targetSlot, 0, class_1713.field_7790);
                clickSlot(client, syncId, sourceSlot, 0, class_1713.field_7790);
            }
        }
    }

    /**
     * Holds one run of stacks that share a getItemKey value, in the order they were read from the
     * slots.
     */
    @Environment(EnvType.CLIENT)
    private static class ItemGroup {
        final String itemType;
        final List<class_1799> stacks;

        ItemGroup(String itemType) {
            this.itemType = itemType;
            this.stacks = new ArrayList<>();
        }

        void addStack(class_1799 stack) {
            stacks.add(stack);
        }
    }

    /**
     * Pairs a stack with the handler slot index it should end up in. executePlacements looks for a
     * source by comparing this stack's key and count.
     */
    @Environment(EnvType.CLIENT)
    private static class ItemPlacement {
        final class_1799 stack;
        final int targetSlot;

        ItemPlacement(class_1799 stack, int targetSlot) {
            this.stack = stack.method_7972();
            this.targetSlot = targetSlot;
        }
    }

    /**
     * Makes at most one click. Only slots from startSlot to endSlot are tried, and the lowest
     * fitting index wins.
     */
    private static void ensureCursorEmpty(class_310 client, int syncId, int startSlot, int endSlot) {
        class_1703 handler = client.field_1724.field_7512;

        // Held stacks go first to an empty slot, then to a stack with the same key and components
        // and with room. If neither exists, the stack stays held and callers are not told.
        if (handler.method_34255().method_7960()) return;

        for (int i = startSlot; i < endSlot; i++) {
            if (handler.method_7611(i).method_7677().method_7960()) {
                clickSlot(client, syncId, i, 0, class_1713.field_7790);
                return;
            }
        }

        // Room is judged by comparing the slot's count with its method_7914 value.
        class_1799 cursorStack = handler.method_34255();
        String cursorKey = getItemKey(cursorStack);
        for (int i = startSlot; i < endSlot; i++) {
            class_1799 slotStack = handler.method_7611(i).method_7677();
            if (!slotStack.method_7960() &&
                    getItemKey(slotStack).equals(cursorKey) &&
                    slotStack.method_57353().equals(cursorStack.method_57353()) &&
                    slotStack.method_7947() < slotStack.method_7914()) {
                clickSlot(client, syncId, i, 0, class_1713.field_7790);
                return;
            }
        }
    }

    /**
     * Finds the first slot i below its method_7914 limit and the first later slot j with the same
     * key and components, then clicks j, then i, and j again if something is still held. After
     * each merge the scan restarts from startSlot, because both slots have changed. It stops after
     * a scan that merges nothing, or after 101 scans.
     */
    private static void mergeSimilarItems(class_310 client, int syncId, int startSlot, int endSlot) {
        class_1703 handler = client.field_1724.field_7512;
        boolean mergedSomething;
        int attempts = 0;

        do {
            mergedSomething = false;

            // The !mergedSomething check ends the outer loop right after a merge.
            for (int i = startSlot; i < endSlot && !mergedSomething; i++) {
                class_1799 stackI = handler.method_7611(i).method_7677();
                if (stackI.method_7960() || stackI.method_7947() >= stackI.method_7914()) continue;
                String keyI = getItemKey(stackI);

                for (int j = i + 1; j < endSlot; j++) {
                    class_1799 stackJ = handler.method_7611(j).method_7677();
                    if (!stackJ.method_7960() && getItemKey(stackJ).equals(keyI) &&
                            stackJ.method_57353().equals(stackI.method_57353())) {
                        clickSlot(client, syncId, j, 0, class_1713.field_7790);
                        clickSlot(client, syncId, i, 0, class_1713.field_7790);
                        if (!handler.method_34255().method_7960()) {
                            clickSlot(client, syncId, j, 0, class_1713.field_7790);
                        }
                        mergedSomething = true;
                        break;
                    }
                }
            }
            attempts++;
        } while (mergedSomething && attempts <= 100);
    }

    /**
     * Moves each non-empty stack down to the lowest free index, keeping their order, and returns
     * the number of non-empty stacks. Example: with startSlot 0, stacks at 0, 2 and 5 move to 0, 1
     * and 2, and the result is 3. writePos lags readPos only by skipped empty slots, so the slot
     * at writePos is empty when a move starts.
     */
    private static int compactItems(class_310 client, int syncId, int startSlot, int endSlot){
        class_1703 handler = client.field_1724.field_7512;
        int writePos = startSlot;

        for(int readPos = startSlot; readPos < endSlot; readPos++) {
            class_1799 stack = handler.method_7611(readPos).method_7677();
            if (!stack.method_7960()) {
                if (readPos!= writePos) {
                    clickSlot(client, syncId, readPos, 0, class_1713.field_7790);
                    clickSlot(client, syncId, writePos, 0, class_1713.field_7790);
                    // A stack still held after the second click goes back to readPos, so the next
                    // move starts with an empty cursor.
                    if (!handler.method_34255().method_7960()) {
                        clickSlot(client, syncId, readPos, 0, class_1713.field_7790);
                    }
                }
                writePos++;
            }
        }
        return writePos - startSlot;
    }

    /**
     * For each i, swaps in every later j whose getSortKey is smaller, using three clicks on i, j
     * and i. Both slots are read again for each pair, so i keeps the smallest key seen so far.
     * Example: keys B, A become A, B after one swap. The number of comparisons grows with the
     * square of the range.
     */
    private static void sortItemsCompact(class_310 client, int syncId, int startSlot, int endSlot) {
        class_1703 handler = client.field_1724.field_7512;
        for (int i = startSlot; i < endSlot - 1; i++) {
            for (int j = i + 1; j < endSlot; j++) {
                class_1799 stackI = handler.method_7611(i).method_7677();
                class_1799 stackJ = handler.method_7611(j).method_7677();

                // Empty slots are skipped; after compactItems this range holds none.
                if (stackI.method_7960() || stackJ.method_7960()) continue;

                String sortKeyI = getSortKey(stackI);
                String sortKeyJ = getSortKey(stackJ);

                if (sortKeyI.compareTo(sortKeyJ) > 0) {
                    clickSlot(client, syncId, i, 0, class_1713.field_7790);
                    clickSlot(client, syncId, j, 0, class_1713.field_7790);
                    clickSlot(client, syncId, i, 0, class_1713.field_7790);
                }
            }
        }
    }

    /**
     * Every slot change in this class goes through here. When field_1761 is null the click is
     * dropped, and callers get no sign of it.
     */
    private static void clickSlot(class_310 client, int syncId, int slotIndex, int button, class_1713 actionType) {
        if (client.field_1761 != null) {
            client.field_1761.method_2906(syncId, slotIndex, button, actionType, client.field_1724);
        }
    }


    /**
     * Only the string form of method_7909 counts, so stacks that differ only in components share a
     * key. The merge and cursor steps compare components separately.
     */
    private static String getItemKey(class_1799 stack) {
        return stack.method_7909().toString();
    }

    // Same items sort together, larger stacks first
    private static String getSortKey(class_1799 stack) {
        // Subtracting from 999 and padding to three digits makes string order follow count in
        // descending order. Example: count 64 gives 935 and count 1 gives 998, so the 64 stack
        // sorts first. A count above 999 would give a negative number with a minus sign.
        int countSort = 999 - stack.method_7947();
        return stack.method_7909().toString() + "_" + String.format("%03d", countSort);
    }

}
