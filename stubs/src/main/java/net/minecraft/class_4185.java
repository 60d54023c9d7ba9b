// Stand-in for Minecraft's ButtonWidget (class_4185), its Builder (class_7840) and PressAction
// (class_4241): a labelled rectangle that runs its action when pressed.
package net.minecraft;

public class class_4185 {
    private final class_2561 message;
    private final class_4241 onPress;
    private final int x, y, width, height;

    private class_4185(class_2561 message, class_4241 onPress, int x, int y, int width, int height) {
        this.message = message;
        this.onPress = onPress;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    public void method_25306() {
        onPress.onPress(this);
    }

    public class_2561 getMessage() {
        return message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * In the game a button that is inactive or hidden never counts as under the mouse. This stub
     * has neither state and tests only the rectangle.
     */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public String toString() {
        return "\"" + message.getString() + "\" at " + x + "," + y + " (" + width + "x" + height + ")";
    }

    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x, y, width = 150, height = 20;

        class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(message, onPress, x, y, width, height);
        }
    }
}
