// Stand-in for Minecraft's HandledScreen (class_465), the screen of a screen handler: init()
// centres its background. HandledScreenMixin is applied to this class by the stand-in loader.
package net.minecraft;

public abstract class class_465<T extends class_1703> extends class_437 {
    private final T handler;
    protected int field_2792 = 176;
    protected int field_2779 = 166;
    protected int field_2776;
    protected int field_2800;
    protected int field_25267 = 8;

    protected class_465(T handler, class_1661 inventory, class_2561 title) {
        super(title);
        this.handler = handler;
    }

    public T method_17577() {
        return handler;
    }

    @Override
    protected void method_25426() {
        field_2776 = (field_22789 - field_2792) / 2;
        field_2800 = (field_22790 - field_2779) / 2;
    }

    protected void method_37432() {
    }
}
