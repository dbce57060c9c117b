package app.registry;

import android.content.Context;

import j7.b_2;

import java.util.HashMap;

public final class ComponentRegistry {
    public final b_2<k6.a_2> provider;
    public final HashMap cache;

    /**
     * The cache starts empty and is exposed through the final field.
     */
    public ComponentRegistry(Context context, b_2<k6.a_2> provider) {
        this.provider = provider;
        this.cache = new HashMap();
    }
}
