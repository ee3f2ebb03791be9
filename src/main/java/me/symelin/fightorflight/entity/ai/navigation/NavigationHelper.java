package me.symelin.fightorflight.entity.ai.navigation;

import com.cobblemon.mod.common.entity.ai.OmniPathNavigation;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.WalkTarget;

import org.jetbrains.annotations.Nullable;

/**
 * Centralised helper for moving Pokemon toward battle targets and detecting stuck states.
 *
 * <ul>
 *   <li>{@link #engage(PokemonEntity, LivingEntity, float, int)} &mdash; set a walk
 *       target on the target entity.</li>
 *   <li>{@link #tickAndCheckProgress(PokemonEntity, LivingEntity, double)} &mdash;
 *       track XZ displacement; after the stuck thresholds it signals
 *       {@link Progress#STUCK_LIGHT} or {@link Progress#STUCK_HEAVY}.</li>
 *   <li>{@link #markUnreachable(PokemonEntity, LivingEntity)} &mdash; remember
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
    public static void engage(PokemonEntity attacker, LivingEntity target, float speedMultiplier, int closeEnoughDistance) {
        if (attacker == null || target == null) return;

        OmniPathNavigation nav = attacker.getNavigation();
        if (nav != null) {
            nav.setMaxVisitedNodesMultiplier(ENGAGE_SEARCH_MULTIPLIER);
        }

        attacker.getBrain().setMemory(
                MemoryModuleType.WALK_TARGET,
                new WalkTarget(target, speedMultiplier, closeEnoughDistance)
        );
    }

    /**
     * Engage the target via a waypoint offset sideways from the direct line, 60% of the way
     * toward the target. The side is chosen from the attacker's tick count parity.
     */
    public static void engagePerpendicular(PokemonEntity attacker, LivingEntity target, float speedMultiplier, int closeEnoughDistance) {
        if (attacker == null || target == null) return;

        Vec3 a = attacker.position();
        Vec3 t = target.position();
        Vec3 diff = t.subtract(a);
        // Only horizontal distance is used. A target straight above or below falls back to a plain
        // engage, because no sideways direction exists.
        double horiz = Math.sqrt(diff.x * diff.x + diff.z * diff.z);
        if (horiz < 0.001) {
            // Already at the same XZ position; fall back to normal engage.
            engage(attacker, target, speedMultiplier, closeEnoughDistance);
            return;
        }

        // Perpendicular unit vector in XZ.
        double perpX = -diff.z / horiz;
        double perpZ = diff.x / horiz;
        // Flip the side based on tick count parity.
        if ((attacker.tickCount & 1) == 1) {
            perpX = -perpX;
            perpZ = -perpZ;
        }

        // The waypoint is 60% of the way along the line plus 3.5 blocks to the side. For example,
        // from 0,0 toward 10,0 it is (6, 3.5) or (6, -3.5).
        double sx = a.x + diff.x * 0.6 + perpX * PERP_OFFSET_BLOCKS;
        double sz = a.z + diff.z * 0.6 + perpZ * PERP_OFFSET_BLOCKS;
        BlockPos pos = BlockPos.containing(sx, target.getY(), sz);

        OmniPathNavigation nav = attacker.getNavigation();
        if (nav != null) nav.setMaxVisitedNodesMultiplier(ENGAGE_SEARCH_MULTIPLIER);
        attacker.getBrain().setMemory(
                MemoryModuleType.WALK_TARGET,
                new WalkTarget(Vec3.atCenterOf(pos), speedMultiplier, Math.max(1, closeEnoughDistance / 2))
        );
    }

    // ─── Progress / stuck tracking ─────────────────────────────────────────

    /**
     * Update tracked XZ position for {@code attacker}. Returns the current progress
     * level. Reset is automatic when the target UUID changes.
     *
     * <p>Stuck counters also reset whenever the target is within {@code inRangeSqr}.
     */
    public static Progress tickAndCheckProgress(PokemonEntity attacker, LivingEntity target, double inRangeSqr) {
        if (attacker == null || target == null) return Progress.OK;

        UUID aid = attacker.getUUID();
        UUID tid = target.getUUID();
        StuckState st = STUCK.get(aid);

        long now = attacker.tickCount;
        Vec3 pos = attacker.position();

        // A new or changed target starts the tracking over and always reports OK on that first
        // tick.
        if (st == null || !tid.equals(st.targetUuid)) {
            st = new StuckState(tid, pos.x, pos.z, now, now);
            STUCK.put(aid, st);
            return Progress.OK;
        }

        // In range always counts as progress.
        if (attacker.distanceToSqr(target) <= inRangeSqr) {
            st.lastProgressTick = now;
            st.lastX = pos.x;
            st.lastZ = pos.z;
            return Progress.OK;
        }

        double dx = pos.x - st.lastX;
        double dz = pos.z - st.lastZ;
        double dSqr = dx * dx + dz * dz;
        // Movement is measured from the last point of progress, not from the previous tick, so
        // slow creeping counts once it adds up to 0.35 blocks.
        if (dSqr >= PROGRESS_EPSILON * PROGRESS_EPSILON) {
            st.lastX = pos.x;
            st.lastZ = pos.z;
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
        STUCK.remove(attacker.getUUID());
    }

    // ─── Unreachable blacklist ──────────────────────────────────────────────

    /** Record that attacker couldn't reach candidate; candidate will be skipped for a while. */
    public static void markUnreachable(PokemonEntity attacker, LivingEntity target) {
        if (attacker == null || target == null) return;
        long key = pairKey(attacker.getUUID(), target.getUUID());
        // Expiry is counted on the level's game time, the one clock every attacker's entry is
        // written, read and swept on.
        long expire = attacker.level().getGameTime() + BLACKLIST_TTL_TICKS;
        BLACKLIST.put(key, expire);
        // Opportunistic cleanup: drop expired entries.
        sweepBlacklist(attacker.level().getGameTime());
    }

    /** True if attacker recently reported candidate as unreachable. */
    public static boolean isMarkedUnreachable(PokemonEntity attacker, LivingEntity candidate) {
        if (attacker == null || candidate == null) return false;
        long key = pairKey(attacker.getUUID(), candidate.getUUID());
        Long exp = BLACKLIST.get(key);
        if (exp == null) return false;
        // Removes expired entries when they are read, as well as during the sweep in
        // markUnreachable.
        if (attacker.level().getGameTime() >= exp) {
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
