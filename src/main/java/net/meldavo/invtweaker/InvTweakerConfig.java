/*
 * Mutable static settings. HotbarRefill reads both refill flags, and its setEnabled writes
 * hotbarRefillEnabled.
 */
package net.meldavo.invtweaker;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class InvTweakerConfig {
    public static boolean hotbarRefillEnabled = true;
    public static boolean showRefillNotification = false;
    public static SortMode defaultSortMode = SortMode.COMPACT;
}
