// Stand-in for Minecraft's Item (class_1792): its id, which toString() gives, and its max stack size.
package net.minecraft;

public class class_1792 {
    private final String id;
    private final int maxCount;

    public class_1792(String id, int maxCount) {
        this.id = id;
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    @Override
    public String toString() {
        return id;
    }
}
