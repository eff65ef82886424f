/*
 * Carries a CloudFolder, a title and two HashSets of string ids, one selected and one excluded.
 * The sets are stored by reference, so later changes by the creator show up in the event.
 */
package ru.pelraro.cloud.service.events;

import java.util.HashSet;

import ru.pelraro.cloud.models.snapshot.CloudFolder;

public class FolderSelectionEvent {
    public final CloudFolder folder;
    public final HashSet<String> selectedIds;
    public final HashSet<String> excludedIds;
    public final String title;

    public FolderSelectionEvent(CloudFolder folder, HashSet<String> selectedIds, HashSet<String> excludedIds, String title) {
        this.title = title;
        this.folder = folder;
        this.selectedIds = selectedIds;
        this.excludedIds = excludedIds;
    }
}
