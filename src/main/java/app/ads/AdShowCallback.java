package app.ads;

import b3.l_2;

import f.g_2;

/**
 * Keeps the activity it is given. It declares no callback methods of its own.
 */
public final class AdShowCallback implements l_2 {
    public final g_2 activity;

    public AdShowCallback(g_2 activity) {
        this.activity = activity;
    }
}
