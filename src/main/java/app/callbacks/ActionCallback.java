/*
 * Declares one callback, execute, taking no arguments and returning nothing.
 */
package app.callbacks;

public interface ActionCallback {

    void execute();
}
