// Stand-in for Minecraft's PlayerInventory (class_1661): hotbar 0-8, main 9-35, armour 36-39,
// offhand 40.
package net.minecraft;

public class class_1661 extends SimpleInventory {
    public class_1661() {
        super(41);
    }

    /** Tops up stacks of the same item and components in 0-35, then fills the first empty slot. */
    public void insertStack(class_1799 stack) {
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            class_1799 there = method_5438(i);
            if (!there.method_7960() && class_1703.canCombine(there, stack)) class_1703.topUp(there, stack);
        }
        for (int i = 0; i < 36 && !stack.method_7960(); i++) {
            if (method_5438(i).method_7960()) {
                setStack(i, stack.method_7972());
                stack.setCount(0);
            }
        }
    }
}
