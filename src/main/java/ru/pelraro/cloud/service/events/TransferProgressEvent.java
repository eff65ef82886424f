/*
 * Snapshot of transfers: a count and a map from string keys to TransferringFileInfo, stored by
 * reference. The count is taken as given and is not derived from the map size.
 */
package ru.pelraro.cloud.service.events;

import java.util.Map;

import ru.pelraro.cloud.service.notifications.TransferringFileInfo;

public class TransferProgressEvent {
    public final int count;
    public final Map<String, TransferringFileInfo> transfers;
    public TransferProgressEvent(int count, Map<String, TransferringFileInfo> transfers) {
        this.count = count;
        this.transfers = transfers;
    }

}
