/*
 * Holds one hidden flag for an attraction, set only by the constructor and read through isHidden.
 */
package ru.pelraro.cloud.models.attractions.network;

import ru.pelraro.cloud.models.faces.BaseInfo;

public class AttractionFlags extends BaseInfo {
    private boolean hidden;

    public AttractionFlags(boolean hidden) {
        this.hidden = hidden;
    }


    public boolean isHidden() {
        return hidden;
    }
}
