/*
 * Stores the string passed to onError as the environment's uniqid; onComplete does nothing, so a
 * completion without data leaves uniqid unchanged.
 */
package com.ralnevio.util;

import com.ralnevio.listener.ActionListener;

public class UniqidCallback implements ActionListener {
    public final EnvironmentUtil environment;

    public UniqidCallback(EnvironmentUtil environment) {
        this.environment = environment;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String data) {
        environment.uniqid = data;
    }
}
