package me.symelin.fightorflight.client.config;

import me.symelin.fightorflight.CobblemonFightOrFlight;

/** Runs after a page is saved. The mod reads its config live, so there is nothing to re-apply. */
public final class FofConfigApplyHooks {
    private FofConfigApplyHooks() {
    }

    public static void afterSave(FofConfigPage page) {
        CobblemonFightOrFlight.LOGGER.info("[FOF] Saved config {}.json5; the new values apply at once", page.fileName());
    }
}
