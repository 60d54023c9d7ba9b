// Stand-in for Minecraft's Screen (class_437): its size, title, buttons and focused element.
// init(client, w, h) clears the buttons, fires Fabric's BEFORE_INIT, then calls init(); Escape
// closes the screen. Nothing is drawn: a click at a point presses the button there.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;

public abstract class class_437 {
    private final class_2561 title;
    private final List<class_4185> children = new ArrayList<>();
    private class_364 focused;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 method_25440() {
        return title;
    }

    protected <T extends class_4185> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    protected void method_37066(class_4185 widget) {
        children.remove(widget);
    }

    public List<class_4185> children() {
        return List.copyOf(children);
    }

    public class_364 method_25399() {
        return focused;
    }

    public void method_25395(class_364 element) {
        focused = element;
    }

    protected void method_25426() {
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.textRenderer;
        field_22789 = width;
        field_22790 = height;
        children.clear();
        ScreenEvents.BEFORE_INIT.invoker().beforeInit(client, this, width, height);
        method_25426();
    }

    public void method_25410(class_310 client, int width, int height) {
        method_25423(client, width, height);
    }

    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 256) return false;
        field_22787.method_1507(null);
        return true;
    }

    public void mouseClicked(double mouseX, double mouseY) {
        for (class_4185 button : children()) {
            if (button.isMouseOver(mouseX, mouseY)) button.method_25306();
        }
    }
}
