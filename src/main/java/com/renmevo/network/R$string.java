/*
 * Declares one constant resource identifier.
 */
package com.renmevo.network;

public final class R$string {
    public static final int app_name = 0x7f090003;
}
