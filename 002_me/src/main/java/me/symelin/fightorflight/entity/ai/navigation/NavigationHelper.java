package me.symelin.fightorflight.entity.ai.navigation;

import com.cobblemon.mod.common.entity.ai.OmniPathNavigation;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_4140;
import net.minecraft.class_4142;

import org.jetbrains.annotations.Nullable;

/**
 * Centralised helper for moving Pokemon toward battle targets and detecting stuck states.
 *
 * <ul>
 *   <li>{@link #engage(PokemonEntity, class_1309, float, int)} &mdash; set a walk
 *       target on the target entity.</li>
 *   <li>{@link #tickAndCheckProgress(PokemonEntity, class_1309, double)} &mdash;
 *       track XZ displacement; after the stuck thresholds it signals
 *       {@link Progress#STUCK_LIGHT} or {@link Progress#STUCK_HEAVY}.</li>
 *   <li>{@link #markUnreachable(PokemonEntity, class_1309)} &mdash; remember
 *       an (attacker, target) pair as unreachable for a limited time.</li>
 * </ul>
 */
public final class NavigationHelper {

    private NavigationHelper() {}

    /** Multiplier applied to the navigation search range during engagement. */
    public static final float ENGAGE_SEARCH_MULTIPLIER = 3.0F;
    /** Min XZ displacement (blocks) since the last recorded progress that counts as moving. */
    public static final double PROGRESS_EPSILON = 0.35;
    /** Light-stuck threshold (≈1.5 s at 20 tps). */
    public static final int STUCK_TICKS_LIGHT = 30;
    /** Heavy-stuck threshold (≈3 s at 20 tps). */
    public static final int STUCK_TICKS_HEAVY = 60;
    /** Blacklist TTL for unreachable targets (≈10 s). */
    public static final int BLACKLIST_TTL_TICKS = 200;
    /** Perpendicular approach offset in blocks. */
    public static final double PERP_OFFSET_BLOCKS = 3.5;

    private static final Map<UUID, StuckState> STUCK = new HashMap<>();
    private static final Map<Long, Long> BLACKLIST = new HashMap<>();

    public enum Progress { OK, STUCK_LIGHT, STUCK_HEAVY }

    // ─── Engage ───────────────────────────────────────────────────────────

    /**
     * Schedule the attacker to walk toward the target. Raises the pathfinder's
     * search multiplier and replaces any existing walk target with one on the target entity.
     */
    public static void engage(PokemonEntity attacker, class_1309 target, float speedMultiplier, int closeEnoughDistance) {
        if (attacker == null || target == null) return;

        OmniPathNavigation nav = attacker.getNavigation();
        if (nav != null) {
            nav.method_23964(ENGAGE_SEARCH_MULTIPLIER);
        }

        attacker.method_18868().method_18878(
                class_4140.field_18445,
                new class_4142(target, speedMultiplier, closeEnoughDistance)
        );
    }

    /**
     * Engage the target via a waypoint offset sideways from the direct line, 60% of the way
     * toward the target. The side is chosen from the attacker's tick count parity.
     */
    public static void engagePerpendicular(PokemonEntity attacker, class_1309 target, float speedMultiplier, int closeEnoughDistance) {
        if (attacker == null || target == null) return;

        class_243 a = attacker.method_19538();
        class_243 t = target.method_19538();
        class_243 diff = t.method_1020(a);
        // Only horizontal distance is used. A target straight above or below falls back to a plain
        // engage, because no sideways direction exists.
        double horiz = Math.sqrt(diff.field_1352 * diff.field_1352 + diff.field_1350 * diff.field_1350);
        if (horiz < 0.001) {
            // Already at the same XZ position; fall back to normal engage.
            engage(attacker, target, speedMultiplier, closeEnoughDistance);
            return;
        }

        // Perpendicular unit vector in XZ.
        double perpX = -diff.field_1350 / horiz;
        double perpZ = diff.field_1352 / horiz;
        // Flip the side based on tick count parity.
        if ((attacker.field_6012 & 1) == 1) {
            perpX = -perpX;
            perpZ = -perpZ;
        }

        // The waypoint is 60% of the way along the line plus 3.5 blocks to the side. For example,
        // from 0,0 toward 10,0 it is (6, 3.5) or (6, -3.5).
        double sx = a.field_1352 + diff.field_1352 * 0.6 + perpX * PERP_OFFSET_BLOCKS;
        double sz = a.field_1350 + diff.field_1350 * 0.6 + perpZ * PERP_OFFSET_BLOCKS;
        class_2338 pos = class_2338.method_49637(sx, target.method_23318(), sz);

        OmniPathNavigation nav = attacker.getNavigation();
        if (nav != null) nav.method_23964(ENGAGE_SEARCH_MULTIPLIER);
        attacker.method_18868().method_18878(
                class_4140.field_18445,
                new class_4142(class_243.method_24953(pos), speedMultiplier, Math.max(1, closeEnoughDistance / 2))
        );
    }

    // ─── Progress / stuck tracking ─────────────────────────────────────────

    /**
     * Update tracked XZ position for {@code attacker}. Returns the current progress
     * level. Reset is automatic when the target UUID changes.
     *
     * <p>Stuck counters also reset whenever the target is within {@code inRangeSqr}.
     */
    public static Progress tickAndCheckProgress(PokemonEntity attacker, class_1309 target, double inRangeSqr) {
        if (attacker == null || target == null) return Progress.OK;

        UUID aid = attacker.method_5667();
        UUID tid = target.method_5667();
        StuckState st = STUCK.get(aid);

        long now = attacker.field_6012;
        class_243 pos = attacker.method_19538();

        // A new or changed target starts the tracking over and always reports OK on that first
        // tick.
        if (st == null || !tid.equals(st.targetUuid)) {
            st = new StuckState(tid, pos.field_1352, pos.field_1350, now, now);
            STUCK.put(aid, st);
            return Progress.OK;
        }

        // In range always counts as progress.
        if (attacker.method_5858(target) <= inRangeSqr) {
            st.lastProgressTick = now;
            st.lastX = pos.field_1352;
            st.lastZ = pos.field_1350;
            return Progress.OK;
        }

        double dx = pos.field_1352 - st.lastX;
        double dz = pos.field_1350 - st.lastZ;
        double dSqr = dx * dx + dz * dz;
        // Movement is measured from the last point of progress, not from the previous tick, so
        // slow creeping counts once it adds up to 0.35 blocks.
        if (dSqr >= PROGRESS_EPSILON * PROGRESS_EPSILON) {
            st.lastX = pos.field_1352;
            st.lastZ = pos.field_1350;
            st.lastProgressTick = now;
            return Progress.OK;
        }

        // Heavy is checked first, because a count of 60 or more also passes the light threshold.
        long stuckFor = now - st.lastProgressTick;
        if (stuckFor >= STUCK_TICKS_HEAVY) return Progress.STUCK_HEAVY;
        if (stuckFor >= STUCK_TICKS_LIGHT) return Progress.STUCK_LIGHT;
        return Progress.OK;
    }

    /** Clear all tracked state for an attacker — call on target lost. */
    public static void clearState(PokemonEntity attacker) {
        if (attacker == null) return;
        STUCK.remove(attacker.method_5667());
    }

    // ─── Unreachable blacklist ──────────────────────────────────────────────

    /** Record that attacker couldn't reach candidate; candidate will be skipped for a while. */
    public static void markUnreachable(PokemonEntity attacker, class_1309 target) {
        if (attacker == null || target == null) return;
        long key = pairKey(attacker.method_5667(), target.method_5667());
        // Expiry is counted on the attacker's own tick counter. The same counter must be used when
        // the entry is read.
        long expire = attacker.field_6012 + BLACKLIST_TTL_TICKS;
        BLACKLIST.put(key, expire);
        // Opportunistic cleanup: drop expired entries.
        sweepBlacklist(attacker.field_6012);
    }

    /** True if attacker recently reported candidate as unreachable. */
    public static boolean isMarkedUnreachable(PokemonEntity attacker, class_1309 candidate) {
        if (attacker == null || candidate == null) return false;
        long key = pairKey(attacker.method_5667(), candidate.method_5667());
        Long exp = BLACKLIST.get(key);
        if (exp == null) return false;
        // Removes expired entries when they are read, as well as during the sweep in
        // markUnreachable.
        if (attacker.field_6012 >= exp) {
            BLACKLIST.remove(key);
            return false;
        }
        return true;
    }

    private static long pairKey(UUID a, UUID b) {
        // Combine both UUID hashes into a single ordered key.
        long h1 = mix64(a.getMostSignificantBits() ^ a.getLeastSignificantBits());
        long h2 = mix64(b.getMostSignificantBits() ^ b.getLeastSignificantBits());
        // The key depends on order: (a, b) and (b, a) give different keys. Different pairs can
        // share a key, which would share one expiry.
        return h1 ^ (h2 * 0x9E3779B97F4A7C15L);
    }

    private static long mix64(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    private static void sweepBlacklist(long now) {
        Iterator<Map.Entry<Long, Long>> it = BLACKLIST.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue() <= now) it.remove();
        }
    }

    // ─── Internal state ─────────────────────────────────────────────────────

    private static final class StuckState {
        final UUID targetUuid;
        double lastX;
        double lastZ;
        long lastProgressTick;
        final long engagedAtTick;

        StuckState(UUID targetUuid, double lastX, double lastZ, long lastProgressTick, long engagedAtTick) {
            this.targetUuid = targetUuid;
            this.lastX = lastX;
            this.lastZ = lastZ;
            this.lastProgressTick = lastProgressTick;
            this.engagedAtTick = engagedAtTick;
        }
    }

    // ─── Navigation stuck flag (best-effort probe) ────

    /**
     * Reflectively call {@code isStuck()} on the attacker's navigation. Returns null if the
     * method is unavailable, fails, or does not return a Boolean.
     */
    @Nullable
    public static Boolean tryReadVanillaStuckFlag(PokemonEntity attacker) {
        try {
            OmniPathNavigation nav = attacker.getNavigation();
            Method m;
            try {
                // getMethod finds only public methods, so a non-public isStuck yields null.
                m = nav.getClass().getMethod("isStuck");
            } catch (NoSuchMethodException e) {
                return null;
            }
            Object res = m.invoke(nav);
            if (res instanceof Boolean b) return b;
        } catch (Throwable ignored) { /* fall through */ }
        return null;
    }
}
