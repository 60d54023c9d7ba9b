/*
 * Checks the buttons the mod adds to screens: which screens get them, where they stand relative to
 * the screen, what each one sorts, and that they follow the window and screen when those move.
 * Buttons are read through children(), whose toString gives label, position and size, and are
 * clicked with Play.click.
 */
package net.meldavo.invtweaker;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.SimpleInventory;
import net.minecraft.class_1661;
import net.minecraft.class_1707;
import net.minecraft.class_2561;
import net.minecraft.class_3873;
import net.minecraft.class_4185;
import net.minecraft.class_476;
import net.minecraft.class_490;
import org.junit.jupiter.api.Test;

class SortButtonsTest extends Play {
    /** The window is 480 x 270, so a 3-row chest (176 x 168) stands at x 152, y 51. */
    @Test
    void aChestGetsFourButtonsThatEachRunTheirSort() {
        SimpleInventory chest = openChest(3);
        List<class_4185> buttons = client.field_1755.children();
        // Worked case: x 196 is 152 + 44 and y 57 is 51 + 6, and the chest buttons are 14 apart.
        // The first S, at 152 + 152 and 51 + 71, sorts the player inventory.
        assertEquals("[\"S\" at 304,122 (12x12), \"S\" at 196,57 (12x12), \"\u2192\" at 210,57 (12x12), "
                + "\"\u2193\" at 224,57 (12x12)]", buttons.toString());

        // Stone goes to slots 25, 22, 19 and 16.
        for (int i = 0; i < 4; i++) put(chest, 25 - i * 3, STONE, 64);
        put(chest, 3, DIRT, 64);
        put(chest, 9, DIRT, 64);
        put(chest, 0, TORCH, 64);
        click(buttons.get(1));
        // Compact packs two dirt, four stone and one torch from slot 0, in item order.
        assertEquals("64 dirt, 64 dirt, 64 stone, 64 stone, 64 stone, 64 stone, 64 torch", contents(chest, 0, 27));
        assertEquals("Container sorted! (Compact)", player.getActionBar());
        click(buttons.get(2));
        // Row Grouped puts dirt in row 0, the four stone stacks from slot 9 and the torch at slot
        // 18.
        assertEquals("64 dirt, 64 dirt, -, -, -, -, -, -, -, 64 stone, 64 stone, 64 stone, 64 stone, "
                + "-, -, -, -, -, 64 torch", contents(chest, 0, 27));
        click(buttons.get(3));
        // Column Grouped fills down the columns. Dirt goes in 0 and 9, and stone in 1, 10 and 19,
        // then in 2 at the top of the next column. The torch goes in 3.
        assertEquals("64 dirt, 64 stone, 64 stone, 64 torch, -, -, -, -, -, 64 dirt, 64 stone, -, -, -, -, -, -, -, "
                + "-, 64 stone", contents(chest, 0, 27));
        assertEquals("Container sorted! (Column Grouped)", player.getActionBar());

        put(inventory, 30, DIRT, 1);
        put(inventory, 9, STONE, 1);
        click(buttons.get(0));
        assertEquals("1 dirt, 1 stone", contents(inventory, 9, 36));
        assertEquals("Inventory sorted!", player.getActionBar());
    }

    @Test
    void otherScreensGetTheirButtonsAndMovingRebuildsThem() {
        client.method_1507(new class_490(player));
        // Only the inventory S is expected here. The zero-slot container screen below also gets
        // one button, and the class_3873 screen gets none.
        assertEquals("[\"S\" at 304,122 (12x12)]", client.field_1755.children().toString());
        client.method_1507(new class_476(new class_1707(2, inventory, new SimpleInventory(0), 0), inventory, class_2561.method_43470("Empty")));
        assertEquals(1, client.field_1755.children().size());
        client.method_1507(new class_3873(new class_1707(3, inventory, new SimpleInventory(27), 3), inventory, class_2561.method_43470("Furnace")));
        assertEquals("[]", client.field_1755.children().toString());

        MovingChest chest = new MovingChest(inventory);
        client.method_1507(chest);
        client.resizeWindow(600, 300);
        client.method_1574();
        // With a 600 by 300 window, the 176 by 168 chest stands at x 212, y 66, so every button
        // moves by 60 and 15 from its 480 by 270 position.
        assertEquals("[\"S\" at 364,137 (12x12), \"S\" at 256,72 (12x12), \"\u2192\" at 270,72 (12x12), "
                + "\"\u2193\" at 284,72 (12x12)]", chest.children().toString());
        chest.moveRight(10);
        client.method_1574();
        // The 10 pixels show up in every button's x after one tick, so the buttons are rebuilt
        // while the screen stays open.
        assertEquals("[\"S\" at 374,137 (12x12), \"S\" at 266,72 (12x12), \"\u2192\" at 280,72 (12x12), "
                + "\"\u2193\" at 294,72 (12x12)]", chest.children().toString());
        // The client is shared, so the window goes back to the size the other tests' positions
        // assume.
        client.resizeWindow(480, 270);
    }

    /** A chest screen whose x changes between ticks, as when a side panel opens. */
    static class MovingChest extends class_476 {
        MovingChest(class_1661 inventory) {
            super(new class_1707(4, inventory, new SimpleInventory(27), 3), inventory, class_2561.method_43470("Chest"));
        }

        void moveRight(int pixels) {
            field_2776 += pixels;
        }
    }
}
