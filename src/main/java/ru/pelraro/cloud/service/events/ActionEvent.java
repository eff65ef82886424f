package ru.pelraro.cloud.service.events;

/**
 * Wraps one action catalog entry.
 */
public class ActionEvent {

    public final ActionCatalog.ActionInfo action;

    public ActionEvent(ActionCatalog.ActionInfo action) {
        this.action = action;
    }

}
