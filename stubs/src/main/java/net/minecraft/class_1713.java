// Stand-in for Minecraft's SlotActionType (class_1713): PICKUP (field_7790) and SWAP (field_7791).
package net.minecraft;

public enum class_1713 {
    field_7790,
    field_7791
}
