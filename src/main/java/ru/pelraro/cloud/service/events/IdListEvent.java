/*
 * Wraps a list of Long ids in a public field that is not final.
 */
package ru.pelraro.cloud.service.events;

import java.util.List;

public class IdListEvent {
    public List<Long> ids ;

    public IdListEvent(List<Long> ids) {
        this.ids = ids;
    }


}
