// Stand-in for Minecraft's FurnaceScreen (class_3873): a handled screen over any handler.
package net.minecraft;

public class class_3873 extends class_465<class_1703> {
    public class_3873(class_1703 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }
}
