// Stand-in for Minecraft's AnvilScreen (class_471): a handled screen over any handler whose name
// field has the focus once the screen initialises.
package net.minecraft;

public class class_471 extends class_465<class_1703> {
    public class_471(class_1703 handler, class_1661 inventory, class_2561 title) {
        super(handler, inventory, title);
    }

    @Override
    protected void method_25426() {
        super.method_25426();
        method_25395(new class_342());
    }
}
