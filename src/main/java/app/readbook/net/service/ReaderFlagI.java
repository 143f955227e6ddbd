/*
 * Declares an empty interface, so implementing it requires no methods.
 */
package app.readbook.net.service;

public interface ReaderFlagI {
}
