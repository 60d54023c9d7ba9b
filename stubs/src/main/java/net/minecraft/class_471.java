// Stand-in for Minecraft's AnvilScreen (class_471): a handled screen over any handler.
package net.minecraft;

public class class_471 extends class_465<class_1703> {
    public class_471(class_1703 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }
}
