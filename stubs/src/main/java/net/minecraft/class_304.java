// Stand-in for Minecraft's KeyBinding (class_304): counts the presses of its key made while no
// screen is open; wasPressed() hands them back one at a time.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_304 {
    private static final List<class_304> BINDINGS = new ArrayList<>();

    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.code = code;
        BINDINGS.add(this);
    }

    public boolean method_1417(int keyCode, int scanCode) {
        return keyCode == code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    static void onKeyPressed(int keyCode) {
        for (class_304 binding : BINDINGS) {
            if (binding.code == keyCode) binding.timesPressed++;
        }
    }
}
