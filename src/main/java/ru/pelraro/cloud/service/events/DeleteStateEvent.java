/*
 * Event holding a DeleteState and a boolean cached flag, both immutable. It also declares a nested
 * DeleteStateKey class that has no members.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.service.network.tasks.delete.DeleteState;

public class DeleteStateEvent {

    public static class DeleteStateKey {}


    public final DeleteState state;
    public final boolean cached;

    public DeleteStateEvent(DeleteState state, boolean cached) {
        this.state = state;
        this.cached = cached;
    }
}
