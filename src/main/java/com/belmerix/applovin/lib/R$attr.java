/*
 * Holds six consecutive int constants, 2130969678 through 2130969683, one per field in order; the
 * private constructor keeps the final class uninstantiable.
 */
package com.belmerix.applovin.lib;

public final class R$attr {

    private R$attr() {

    }

    public static final int mbridge_click = 2130969678;

    public static final int mbridge_data = 2130969679;

    public static final int mbridge_effect = 2130969680;

    public static final int mbridge_effect_strategy = 2130969681;

    public static final int mbridge_report = 2130969682;

    public static final int mbridge_strategy = 2130969683;
}
