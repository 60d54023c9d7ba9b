// Stand-in for Minecraft's StonecutterScreen (class_3979): a handled screen over any handler.
package net.minecraft;

public class class_3979 extends class_465<class_1703> {
    public class_3979(class_1703 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }
}
