// Stand-in for Cobblemon (not served here): the three damage categories.
package com.cobblemon.mod.common.api.moves.categories;

public final class DamageCategories {
    public static final DamageCategory PHYSICAL = new DamageCategory("physical");
    public static final DamageCategory SPECIAL = new DamageCategory("special");
    public static final DamageCategory STATUS = new DamageCategory("status");
}
