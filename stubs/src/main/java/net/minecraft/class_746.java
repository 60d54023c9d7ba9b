// Stand-in for Minecraft's ClientPlayerEntity (class_746): messages go to the action bar (overlay)
// or the chat, here printed; the last action-bar text is kept.
package net.minecraft;

public class class_746 extends class_1657 {
    private String actionBar = "";

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (overlay) actionBar = message.getString();
        System.out.println((overlay ? "[action bar] " : "[chat] ") + message.getString());
    }

    public String getActionBar() {
        return actionBar;
    }
}
