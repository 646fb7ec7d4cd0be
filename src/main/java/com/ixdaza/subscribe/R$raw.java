package com.ixdaza.subscribe;

/**
 * Raw resource IDs have type byte 0x05: click is 0x7F050000 and playend is 0x7F050001.
 */
public final class R$raw {
    public static final int click = 2131034112;
    public static final int playend = 2131034113;
}
