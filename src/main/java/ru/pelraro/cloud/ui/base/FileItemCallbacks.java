/*
 * Callbacks a file list item sends to its host: a click, and a change of its FileState, each
 * carrying the item's view, id, object and anchor flag.
 */
package ru.pelraro.cloud.ui.base;

import android.view.View;

import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.FileState;

public interface FileItemCallbacks {

    void onItemClicked(View view, long id, CloudFileSystemObject object, boolean isAnchor, int rootUid);

    void onItemStateChanged(FileState state, View view, CloudFileSystemObject object, long id, boolean isAnchor, View anchorView);

}
