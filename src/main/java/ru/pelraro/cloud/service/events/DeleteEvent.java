/*
 * Bundles a DeleteState, a Bundle and a boolean into one holder with final fields, and nests
 * DeleteIdHolder, which wraps a single long id.
 */
package ru.pelraro.cloud.service.events;

import android.os.Bundle;

import ru.pelraro.cloud.service.network.tasks.delete.DeleteState;

public class DeleteEvent {
    public final DeleteState state;
    public final Bundle bundle;
    public final boolean flag;

    public DeleteEvent(DeleteState state, Bundle bundle, boolean flag) {
        this.state = state;
        this.bundle = bundle;
        this.flag = flag;
    }

    /**
     * Static nested, so it can be created without a DeleteEvent instance.
     */
    public static class DeleteIdHolder {
        public final long id;

        public DeleteIdHolder(long id) {
            this.id = id;
        }
    }
}
