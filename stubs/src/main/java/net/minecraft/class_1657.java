// Stand-in for Minecraft's PlayerEntity (class_1657): its inventory, its own screen handler, the
// handler of the open screen, and creative mode as a setting.
package net.minecraft;

public abstract class class_1657 {
    private final class_1661 inventory = new class_1661();
    public final class_1723 field_7498 = new class_1723(inventory);
    public class_1703 field_7512 = field_7498;
    private boolean creative;

    public class_1661 method_31548() {
        return inventory;
    }

    public boolean method_68878() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public abstract void method_7353(class_2561 message, boolean overlay);
}
