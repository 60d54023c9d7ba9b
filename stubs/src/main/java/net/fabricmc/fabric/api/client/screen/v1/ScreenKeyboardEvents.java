// Stand-in for Fabric API's ScreenKeyboardEvents: one allowKeyPress event per screen; the first
// listener that answers false stops the rest, and the screen never sees the key.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_437;

public final class ScreenKeyboardEvents {
    private static final Map<class_437, Event<AllowKeyPress>> ALLOW_KEY_PRESS = new WeakHashMap<>();

    public static Event<AllowKeyPress> allowKeyPress(class_437 screen) {
        return ALLOW_KEY_PRESS.computeIfAbsent(screen, s -> new Event<>(listeners -> (sc, key, scancode, modifiers) -> {
            for (AllowKeyPress listener : listeners) {
                if (!listener.allowKeyPress(sc, key, scancode, modifiers)) return false;
            }
            return true;
        }));
    }

    @FunctionalInterface
    public interface AllowKeyPress {
        boolean allowKeyPress(class_437 screen, int key, int scancode, int modifiers);
    }
}
