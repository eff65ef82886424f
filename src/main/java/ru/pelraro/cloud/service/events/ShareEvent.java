/*
 * Carries a String link together with a StatShareModel, both in final public fields.
 */
package ru.pelraro.cloud.service.events;

import ru.pelraro.cloud.ui.stats.StatShareModel;

public class ShareEvent {
    public final String link;
    public final StatShareModel stats;

    public ShareEvent(String link, StatShareModel stats) {
        this.link = link;
        this.stats = stats;
    }
}
