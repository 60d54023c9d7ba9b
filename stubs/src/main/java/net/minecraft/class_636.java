// Stand-in for Minecraft's ClientPlayerInteractionManager (class_636): a click is applied to the
// client's open handler at once, as the game predicts it; a click for another handler is ignored.
package net.minecraft;

public class class_636 {
    public void method_2906(int syncId, int slotId, int button, class_1713 actionType, class_1657 player) {
        if (syncId != player.field_7512.field_7763) return;
        player.field_7512.method_7593(slotId, button, actionType, player);
    }
}
