/*
 * Stores each id received through IdCallback in the given EnvironmentUtil's oaid field, replacing
 * any earlier value.
 */
package com.ralnevio.util;

public class OaidCallback implements IdCallback {
    public final EnvironmentUtil environment;

    public OaidCallback(EnvironmentUtil environment) {
        this.environment = environment;
    }

    @Override
    public void onIdReceived(String oaid) {
        environment.oaid = oaid;
    }
}
