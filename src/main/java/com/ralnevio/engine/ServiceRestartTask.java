/*
 * Starts the client's binding again; the true argument marks this client as the one that restarted
 * the service.
 */
package com.ralnevio.engine;

/**
 * Binds the client to a new service after the old one has stopped, telling it that this client
 * restarted it.
 */
public class ServiceRestartTask implements Runnable {
    public final ClientBroadcastReceiver receiver;

    public ServiceRestartTask(ClientBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        PunchBoxClient.startServiceBinding(receiver.client, true);
    }
}
