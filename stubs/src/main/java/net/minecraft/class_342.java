// Stand-in for Minecraft's TextFieldWidget (class_342): a text box, such as an anvil's name field.
// Nothing is drawn or typed into it here.
package net.minecraft;

public class class_342 implements class_364 {
}
