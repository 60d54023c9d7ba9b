// Stand-in for Minecraft's Inventory (class_1263): stacks by index.
package net.minecraft;

public interface class_1263 {
    class_1799 method_5438(int slot);

    void setStack(int slot, class_1799 stack);
}
