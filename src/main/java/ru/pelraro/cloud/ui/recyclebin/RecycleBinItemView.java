/*
 * Callbacks a recycle bin list view receives: selection and restore results with size, total
 * count, name and parent, a context menu request carrying a deleted item's metadata, and a bulk
 * action summary.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.view.View;

import java.util.Date;

import ru.pelraro.cloud.models.recyclerbin.DeletedItem;
import ru.pelraro.cloud.utils.UInteger64;

public interface RecycleBinItemView {
    void onItemsSelected(boolean isDirectory,
                         UInteger64 size,
                         int total,
                         String name, String parent);

    void showItemContextMenu(View view, DeletedItem.Type type, UInteger64 size, String name, String parent,
                             long fileId, String cloudHash, Date deleteDate, int revision,
                             Date serverModifiedAt, byte[] photo);

    void onItemsRestored(boolean isDirectory, UInteger64 size, int total, String name, String parent);

    void onItemsAction(boolean isDirectories, UInteger64 size, int filesCount);
}
