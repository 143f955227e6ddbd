package com.ralnevio.engine;

/**
 * A listener the download manager keeps for the download service's lifetime.
 */
public interface LifecycleListener {
}
