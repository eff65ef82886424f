package ru.pelraro.cloud.ui.views;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import outcome.LoadResult;

import ru.pelraro.cloud.base.FingerprintState;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.presentation.filelist.PickerListViewModel;
import ru.pelraro.cloud.ui.base.FileItemCallbacks;
import ru.pelraro.cloud.ui.views.materialui.AnimatedItems;
import ru.pelraro.components.phonegallerybrowser.base.FolderInfo;

/**
 * File list of the pick screen: a tap on a folder opens it, a tap on a file hands it to the
 * activity; when the activity allows several files, taps select and unselect files instead.
 */
public class FilePickFragment extends FilePickFragmentBase<FilePickPresenter> implements FileItemCallbacks {

    /**
     * The activity hosting the pick list.
     */
    public interface SelectionHost {
        /** Whether several files may be picked (a tap selects a file instead of picking it). */
        boolean isSelectionEnabled();
    }

    private PickerListViewModel pickerViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pickerViewModel = new ViewModelProvider(this).get(PickerListViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fileAdapter.setCallbacks(this);
        pickerViewModel.getContentCursorData().observe(getViewLifecycleOwner(), this::showCursor);
        pickerViewModel.onFolderChanged(actualFolder, null);
    }

    private void showCursor(LoadResult<Cursor> result) {
        if (result == null || fileAdapter == null) return;
        if (result.isError()) {
            showErrorMessage();
        } else if (result.isSuccess()) {
            Cursor cursor = result.getData();
            fileAdapter.changeCursor(cursor);
            updateEmptyState(cursor != null && cursor.getCount() > 0);
        } else if (result.isEmpty()) {
            updateEmptyState(false);
        }
    }

    @Override
    protected void showFolderContent(LoadResult<FingerprintState> result) {
        pickerViewModel.handleFolderResult(result);
    }

    @Override
    public void onRefresh() {
        requestActualFolder(actualFolder, true);
    }

    /** The current folder with the number and size of the files selected in it. */
    public FolderInfo buildFolderInfo() {
        FolderInfo info = new FolderInfo(actualFolder);
        info.setFilesCount(getSelectedFilesNumber());
        info.setSize(getSelectedItemsSize());
        return info;
    }

    /** The id of the open selection, null while nothing is selected. */
    public Long getSelectedItemId() {
        return pickerViewModel.getSelectionIdLiveData().getValue();
    }

    public void resetSelection() {
        pickerViewModel.resetSelection();
        if (fileAdapter != null) {
            fileAdapter.notifySelectionChanged();
        }
    }

    private boolean isMultipleSelect() {
        return getActivity() instanceof SelectionHost && ((SelectionHost) getActivity()).isSelectionEnabled();
    }

    /** A tap on a row: a folder is opened, a file is picked (or, with several files allowed, selected). */
    private void openItem(CloudFileSystemObject object, long id) {
        if (callbacks == null || object == null) return;
        String path = CloudFileSystemObject.joinPath(actualFolder, object.name);
        if (object instanceof CloudFolder) {
            callbacks.onItemOpened(path);
            return;
        }
        if (isMultipleSelect()) {
            toggleSelection(object, id);
        }
        callbacks.onItemUpdated(path, (CloudFile) object);
    }

    private void toggleSelection(CloudFileSystemObject object, long id) {
        if (!(object instanceof CloudFile)) return;
        if (!pickerViewModel.hasSelection()) {
            pickerViewModel.captureSelection();
        }
        long size = ((CloudFile) object).size.longValue();
        if (isItemSelected((int) id)) {
            setItemUnselected((int) id, false, size);
        } else {
            setItemSelected((int) id, false, size);
        }
        pickerViewModel.saveSelection();
        fileAdapter.notifySelectionChanged();
    }

    @Override
    public void onItemMenuClick(View v, Cursor cursor, CloudFileSystemObject fs, int position, View anchor) {
        openItem(fs, cursor.getInt(cursor.getColumnIndex("_id")));
    }

    @Override
    public void onItemStateChanged(FileState state, View view, CloudFileSystemObject object, long id, boolean isAnchor, View anchorView) {
        openItem(object, id);
    }

    @Override
    public void onItemClicked(View view, long id, CloudFileSystemObject object, boolean isAnchor, int rootUid) {
        if (isMultipleSelect()) {
            toggleSelection(object, id);
            if (callbacks != null && object instanceof CloudFile) {
                callbacks.onItemUpdated(CloudFileSystemObject.joinPath(actualFolder, object.name), (CloudFile) object);
            }
        }
    }

    // Selection: empty while no selection is open.

    @Override
    public boolean isSelectionMode() {
        return pickerViewModel.hasSelection();
    }

    @Override
    public boolean isSelectedItem(long id) {
        return isItemSelected((int) id);
    }

    @Override
    public boolean isItemSelected(int id) {
        return isSelectionMode() && pickerViewModel.isItemSelected(id);
    }

    @Override
    public boolean setItemSelected(int id, boolean isFolder, long size) {
        return isSelectionMode() && pickerViewModel.setItemSelected(id, isFolder, size);
    }

    @Override
    public boolean setItemUnselected(int id, boolean isFolder, long size) {
        return isSelectionMode() && pickerViewModel.setItemUnselected(id, isFolder, size);
    }

    @Override
    public int getSelectedFolderNumber() {
        return isSelectionMode() ? pickerViewModel.getSelectedFolderNumber() : 0;
    }

    @Override
    public int getSelectedFilesNumber() {
        return isSelectionMode() ? pickerViewModel.getSelectedFilesNumber() : 0;
    }

    @Override
    public int getSelectedTotalNumber() {
        return isSelectionMode() ? pickerViewModel.getSelectedTotalNumber() : 0;
    }

    @Override
    public long getSelectedItemsSize() {
        return isSelectionMode() ? pickerViewModel.getSelectedItemsSize() : 0;
    }

    // Row events the pick list does not act on.

    @Override
    public void onItemSelected(long id, int type, String fileName) {
    }

    @Override
    public boolean onItemLongClick(View v, Cursor cursor, CloudFileSystemObject fs, int position) {
        return false;
    }

    @Override
    public void onItemOpened(long id, int type, String path) {
    }

    @Override
    public void onMoreRequested() {
    }

    @Override
    public void onFileMoreClick(CloudFile file, View anchor, AnimatedItems animatedItems) {
    }

    @Override
    public void onFolderActionClick(CloudFolder folder, View anchor, AnimatedItems animatedItems) {
    }
}
