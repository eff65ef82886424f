/*
 * Immutable value wrapping a single actor string; two instances are equal, and hash alike, exactly
 * when they have the same class and equal actor strings, so they work as map keys or set elements.
 */
package ru.pelraro.cloud.models.deeplink;

import java.util.Objects;

import ru.pelraro.cloud.models.faces.BaseInfo;

public final class DeepLinkAttr extends BaseInfo {
    private final String actor;

    public DeepLinkAttr(String actor) {
        this.actor = actor;
    }

    public String getActor() {
        return actor;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        DeepLinkAttr that = (DeepLinkAttr) obj;
        return this.actor.equals(that.actor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(actor);
    }
}
