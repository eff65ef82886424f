/*
 * Immutable holder of a single hidden flag, set in the constructor.
 */
package ru.pelraro.cloud.models.objects.network;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class ObjectFlags extends BaseInfo {
    private boolean hidden;

    public ObjectFlags(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
