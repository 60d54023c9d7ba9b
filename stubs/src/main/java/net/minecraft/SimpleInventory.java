// Stand-in for Minecraft's plain inventory: a fixed number of stacks, such as a chest's or the
// crafting grid's.
package net.minecraft;

import java.util.Arrays;

public class SimpleInventory implements class_1263 {
    private final class_1799[] stacks;

    public SimpleInventory(int size) {
        stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    @Override
    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    @Override
    public void setStack(int slot, class_1799 stack) {
        stacks[slot] = stack;
    }
}
