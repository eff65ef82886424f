/*
 * Callback receiving byte counts for network traffic received and sent.
 */
package ru.pelraro.mailbox.cmd.server;

public interface NetworkTrafficListener {

    void onTrafficReceived(long bytes);

    void onTrafficSent(long bytes);

}
