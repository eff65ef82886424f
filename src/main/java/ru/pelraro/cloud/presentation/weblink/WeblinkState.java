package ru.pelraro.cloud.presentation.weblink;

import ru.pelraro.cloud.models.weblink.PublicLink;

/**
 * A folder's public link as the screens show it: the link itself, its message, and whether its
 * access is restricted (a read-only link).
 */
public final class WeblinkState {

    private final PublicLink link;

    private WeblinkState(PublicLink link) {
        this.link = link;
    }

    public static WeblinkState of(PublicLink link) {
        return new WeblinkState(link);
    }

    public PublicLink getLink() {
        return link;
    }

    public String getMessage() {
        return link.getMessage();
    }

    public boolean isRestricted() {
        return link.isReadOnly();
    }

    @Override
    public String toString() {
        return "WeblinkState(" + link + ")";
    }
}
