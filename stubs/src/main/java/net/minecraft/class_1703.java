// Stand-in for Minecraft's ScreenHandler (class_1703): the slots of an open screen, the stack held
// on the cursor, and the game's rules for PICKUP (button 0) and SWAP clicks.
package net.minecraft;

public abstract class class_1703 {
    public final class_2371<class_1735> field_7761 = new class_2371<>();
    public final int field_7763;
    private class_1799 cursorStack = class_1799.EMPTY;

    protected class_1703(int syncId) {
        this.field_7763 = syncId;
    }

    protected void addSlot(class_1735 slot) {
        slot.field_7874 = field_7761.size();
        field_7761.add(slot);
    }

    /** Main inventory rows (indexes 9-35) from top, then the hotbar (0-8) 58 pixels below. */
    protected void addPlayerSlots(class_1661 inventory, int top) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) addSlot(new class_1735(inventory, 9 + row * 9 + col, 8 + col * 18, top + row * 18));
        }
        for (int col = 0; col < 9; col++) addSlot(new class_1735(inventory, col, 8 + col * 18, top + 58));
    }

    public class_1735 method_7611(int index) {
        return field_7761.get(index);
    }

    public class_1799 method_34255() {
        return cursorStack;
    }

    public void setCursorStack(class_1799 stack) {
        cursorStack = stack;
    }

    /**
     * Unlike the game, this stub ignores the button on PICKUP, so a right click also moves the
     * whole stack instead of half. It also skips slot limits and insert checks. A slotId of -999,
     * which the game treats as a click outside the screen that drops the cursor stack, throws
     * here.
     */
    public void method_7593(int slotId, int button, class_1713 actionType, class_1657 player) {
        class_1735 slot = method_7611(slotId);
        class_1799 slotStack = slot.method_7677();
        if (actionType == class_1713.field_7791) {
            class_1661 inventory = player.method_31548();
            class_1799 other = inventory.method_5438(button);
            inventory.setStack(button, slotStack);
            slot.setStack(other);
        } else if (cursorStack.method_7960()) {
            cursorStack = slotStack;
            slot.setStack(class_1799.EMPTY);
        } else if (slotStack.method_7960()) {
            int moved = Math.min(cursorStack.method_7947(), cursorStack.method_7914());
            class_1799 placed = cursorStack.method_7972();
            placed.setCount(moved);
            slot.setStack(placed);
            cursorStack.decrement(moved);
        } else if (canCombine(cursorStack, slotStack)) {
            topUp(slotStack, cursorStack);
        } else {
            slot.setStack(cursorStack);
            cursorStack = slotStack;
        }
        if (cursorStack.method_7960()) cursorStack = class_1799.EMPTY;
    }

    /** Moves what fits from `from` into `into`, up to its max count. */
    static void topUp(class_1799 into, class_1799 from) {
        int moved = Math.min(from.method_7947(), into.method_7914() - into.method_7947());
        into.setCount(into.method_7947() + moved);
        from.decrement(moved);
    }

    static boolean canCombine(class_1799 a, class_1799 b) {
        return a.method_7909() == b.method_7909() && a.method_57353().equals(b.method_57353());
    }
}
