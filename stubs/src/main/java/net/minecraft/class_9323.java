// Stand-in for Minecraft's ComponentMap (class_9323): an item stack's data, compared by value.
package net.minecraft;

import java.util.Map;

public record class_9323(Map<String, String> values) {
    public static final class_9323 EMPTY = new class_9323(Map.of());
}
