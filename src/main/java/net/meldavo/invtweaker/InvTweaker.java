/*
 * Common entry point that only logs one startup line. Its static LOGGER, named after MOD_ID, is
 * the logger the other classes write to.
 */
package net.meldavo.invtweaker;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InvTweaker implements ModInitializer {
    public static final String MOD_ID = "inv-tweaker";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Inv Tweaker");
    }
}
