// Stand-in for Minecraft's MinecraftClient (class_310): one per process; creating it runs the mods'
// entrypoints. It holds the player, the open screen and the window size, and takes the player's
// key presses and ticks as the game routes them.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenKeyboardEvents;
import net.fabricmc.loader.StandInLoader;

public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public class_636 field_1761;
    public final class_327 textRenderer = new class_327();
    private int width = 480;
    private int height = 270;

    private class_310() {
    }

    public static class_310 method_1551() {
        if (instance == null) {
            instance = new class_310();
            StandInLoader.runEntrypoints();
        }
        return instance;
    }

    /** Joins a world as a new player with an empty inventory, closing any open screen first. */
    public class_746 joinWorld() {
        method_1507(null);
        field_1724 = new class_746();
        field_1761 = new class_636();
        return field_1724;
    }

    /** A handled screen's handler becomes the player's; closing puts a held stack back. */
    public void method_1507(class_437 screen) {
        if (field_1724 != null) {
            class_1703 handler = field_1724.field_7512;
            if (!handler.method_34255().method_7960()) {
                field_1724.method_31548().insertStack(handler.method_34255());
                handler.setCursorStack(class_1799.EMPTY);
            }
            field_1724.field_7512 = screen instanceof class_465<?> handled ? handled.method_17577() : field_1724.field_7498;
        }
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, width, height);
    }

    public void method_1574() {
        if (field_1755 instanceof class_465<?> handled) handled.method_37432();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** With a screen open the key goes to its allowKeyPress listeners, then to the screen. */
    public void pressKey(int keyCode) {
        if (field_1755 == null) {
            class_304.onKeyPressed(keyCode);
        } else if (ScreenKeyboardEvents.allowKeyPress(field_1755).invoker().allowKeyPress(field_1755, keyCode, 0, 0)) {
            field_1755.method_25404(keyCode, 0, 0);
        }
    }

    public void resizeWindow(int width, int height) {
        this.width = width;
        this.height = height;
        if (field_1755 != null) field_1755.method_25410(this, width, height);
    }
}
