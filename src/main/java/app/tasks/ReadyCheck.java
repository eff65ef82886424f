/*
 * A single boolean test of whether something is ready.
 */
package app.tasks;

public interface ReadyCheck {

    /**
     * 是否已准备好
     */
    boolean check();

}
