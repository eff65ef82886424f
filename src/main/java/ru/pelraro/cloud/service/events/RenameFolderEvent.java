package ru.pelraro.cloud.service.events;

/**
 * A promo tariff from a deep link (the tariff, then the action); handled as a {@link TagAdded},
 * which the deep-link promo handler reads as the action and then the tariff.
 */
public class RenameFolderEvent extends TagAdded {
    public final String name;
    public final String path;

    public RenameFolderEvent(String name, String path) {
        super(path, name);
        this.name = name;
        this.path = path;
    }
}
