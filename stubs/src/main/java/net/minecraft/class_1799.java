// Stand-in for Minecraft's ItemStack (class_1799): an item, a count and components. A stack whose
// count reaches 0 is empty, as in the game.
package net.minecraft;

public final class class_1799 {
    /**
     * Unlike the game, whose empty stack holds air, this one has a null item, so method_7964 and
     * method_7914 throw on it.
     */
    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final class_1792 item;
    private final class_9323 components;
    private int count;

    public class_1799(class_1792 item, int count) {
        this(item, count, class_9323.EMPTY);
    }

    public class_1799(class_1792 item, int count, class_9323 components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public int method_7947() {
        return count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public class_1799 method_7972() {
        return method_7960() ? EMPTY : new class_1799(item, count, components);
    }

    public class_9323 method_57353() {
        return components;
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(item.toString());
    }

    public int method_7914() {
        return item.getMaxCount();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void decrement(int amount) {
        count -= amount;
    }

    @Override
    public String toString() {
        return method_7960() ? "-" : count + " " + item;
    }
}
