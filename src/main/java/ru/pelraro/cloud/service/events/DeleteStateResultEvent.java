/*
 * Event holding a DeleteState and a boolean enabled flag, both immutable. It also declares a
 * nested DeleteStateResultKey class that has no members.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.network.tasks.delete.DeleteState;

public class DeleteStateResultEvent {

    public static class DeleteStateResultKey {}


    public final DeleteState state;
    public final boolean enabled;

    public DeleteStateResultEvent(DeleteState state, boolean enabled) {
        this.state = state;
        this.enabled = enabled;
    }
}
