package app.config2;

import g6.d_2;

import g8.n_2;

import j7.b_2;

import k7.f_2;

import m2.g_2;

/**
 * Holds the four dependencies exactly as passed. The constructor stores them without checks.
 */
public final class ServiceBundle {
    public final d_2 client;
    public final f_2 preferences;
    public final b_2<n_2> remoteConfig;
    public final b_2<g_2> logger;

    public ServiceBundle(d_2 client, f_2 preferences, b_2<n_2> remoteConfig, b_2<g_2> logger) {
        this.client = client;
        this.preferences = preferences;
        this.remoteConfig = remoteConfig;
        this.logger = logger;
    }
}
