/*
 * Holds the connect and read timeouts that both HTTP clients use. The other spellings are copies
 * of the same two values, so changing a base constant changes all of them.
 */
package com.ralnevio.engine;

/**
 * Network timeouts of the downloads, in milliseconds; the code spells each two ways.
 */
public class TimeoutConfig {
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int CONNECTION_TIMEOUT = CONNECT_TIMEOUT;
    public static final int connectionTimeout = CONNECT_TIMEOUT;
    public static final int READ_TIMEOUT = 20000;
    public static final int SOCKET_TIMEOUT = READ_TIMEOUT;
    public static final int socketTimeout = READ_TIMEOUT;
}
