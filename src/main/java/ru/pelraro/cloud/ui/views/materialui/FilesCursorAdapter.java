package ru.pelraro.cloud.ui.views.materialui;

import android.content.Context;

import ru.pelraro.cloud.lmdb.SelectionState;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;

/**
 * Files section of the file-list fragments: the rows of FileListCursorAdapter, drawn with the
 * selection state of the fragment that owns the list.
 */
public class FilesCursorAdapter extends FileListCursorAdapter {

    private final boolean multiSelectMode;
    private boolean selectionEnabled = true;

    public FilesCursorAdapter(Context context, FilesThumbLoader thumbLoader, String folderPath,
                              SelectionState selectionState, MaterialItemListener listener,
                              boolean multiSelectMode) {
        super(context, thumbLoader, folderPath, selectionState, listener, false);
        this.multiSelectMode = multiSelectMode;
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    public boolean isSelectionEnabled() {
        return selectionEnabled;
    }

    public void setSelectionEnabled(boolean enabled) {
        this.selectionEnabled = enabled;
    }

    /**
     * Redraws the rows after the owner's selection changed.
     */
    public void notifySelectionChanged() {
        notifyDataSetChanged();
    }
}
