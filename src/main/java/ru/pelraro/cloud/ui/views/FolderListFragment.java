package ru.pelraro.cloud.ui.views;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import java.util.Set;

import outcome.LoadResult;

import ru.pelraro.cloud.base.FingerprintState;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.presentation.filelist.PickerListViewModel;
import ru.pelraro.cloud.ui.base.FileItemCallbacks;
import ru.pelraro.cloud.ui.views.materialui.AnimatedItems;
import ru.pelraro.cloud.ui.views.materialui.FilesCursorAdapter;
import ru.pelraro.cloud.ui.views.materialui.MaterialItemListener;

/**
 * Folder list of the folder browser: a tap on a folder opens it; restricted folders are shown
 * disabled. Nothing is selected here, the browser picks the folder that is open.
 */
public class FolderListFragment extends HiltFolderListFragmentBase<BaseFileListFragment> implements FileItemCallbacks {

    private PickerListViewModel pickerViewModel;
    private Set<AbstractFolderBrowserActivity.RestrictedFolder> restrictedFolders;
    private boolean hasMoreItems = true;
    private boolean exclusiveMode;
    private Long selectedFolderId;

    public void setRestrictedFolders(Set<AbstractFolderBrowserActivity.RestrictedFolder> restrictedFolders) {
        this.restrictedFolders = restrictedFolders;
        if (fileAdapter != null) {
            fileAdapter.setRestrictedFolders(restrictedFolders);
        }
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
    }

    public void setExclusiveMode(boolean exclusiveMode) {
        this.exclusiveMode = exclusiveMode;
    }

    public void setSelectedFolderId(Long selectedFolderId) {
        this.selectedFolderId = selectedFolderId;
    }

    @Override
    protected FilesCursorAdapter createFileAdapter(MaterialItemListener itemListener) {
        FilesCursorAdapter adapter = super.createFileAdapter(itemListener);
        adapter.setRestrictedFolders(restrictedFolders);
        return adapter;
    }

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

    /** A tap on a row: a folder is opened, a file is handed to the browser. */
    private void openItem(CloudFileSystemObject object) {
        if (callbacks == null || object == null) return;
        String path = CloudFileSystemObject.joinPath(actualFolder, object.name);
        if (object instanceof CloudFolder) {
            callbacks.onItemOpened(path);
        } else if (object instanceof CloudFile) {
            callbacks.onItemUpdated(path, (CloudFile) object);
        }
    }

    @Override
    public void onItemMenuClick(View v, Cursor cursor, CloudFileSystemObject fs, int position, View anchor) {
        openItem(fs);
    }

    @Override
    public void onItemStateChanged(FileState state, View view, CloudFileSystemObject object, long id, boolean isAnchor, View anchorView) {
        openItem(object);
    }

    @Override
    public void onItemClicked(View view, long id, CloudFileSystemObject object, boolean isAnchor, int rootUid) {
        openItem(object);
    }

    // No selection in the folder browser.

    @Override
    public boolean isSelectionMode() {
        return false;
    }

    @Override
    public boolean isSelectedItem(long id) {
        return false;
    }

    @Override
    public boolean isItemSelected(int id) {
        return false;
    }

    @Override
    public boolean setItemSelected(int id, boolean isFolder, long size) {
        return false;
    }

    @Override
    public boolean setItemUnselected(int id, boolean isFolder, long size) {
        return false;
    }

    @Override
    public int getSelectedFolderNumber() {
        return 0;
    }

    @Override
    public int getSelectedFilesNumber() {
        return 0;
    }

    @Override
    public int getSelectedTotalNumber() {
        return 0;
    }

    @Override
    public long getSelectedItemsSize() {
        return 0;
    }

    // Row events the folder browser does not act on.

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
