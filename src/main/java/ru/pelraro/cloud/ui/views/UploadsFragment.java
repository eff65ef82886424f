package ru.pelraro.cloud.ui.views;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import javax.inject.Inject;

import outcome.LoadResult;

import ru.pelraro.cloud.base.FingerprintState;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.presentation.filelist.UploadingFilesViewModel;
import ru.pelraro.cloud.ui.views.materialui.AnimatedItems;
import ru.pelraro.cloud.uikit.config.ThemeProvider;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

/**
 * The uploads screen's list: the files still uploading, redrawn on each upload event.
 */
public class UploadsFragment extends UploadsFragmentBase<UploadsFragmentPresenter> implements UploadEventListener {

    @Inject Provider<RemoteParams> remoteParamsProvider;

    @Inject AutoUploadSettingsRepository autoUploadSettingsRepository;

    @Inject ThemeProvider themeProvider;

    private UploadingFilesViewModel uploadingFilesViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        uploadingFilesViewModel = new ViewModelProvider(this).get(UploadingFilesViewModel.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uploadingFilesViewModel.getUploadingFiles().observe(getViewLifecycleOwner(), this::showUploads);
    }

    private void showUploads(Cursor cursor) {
        if (fileAdapter == null) return;
        fileAdapter.changeCursor(cursor);
        updateEmptyState(cursor != null && cursor.getCount() > 0);
    }

    private void refreshRows() {
        if (fileAdapter != null) {
            fileAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void showFolderContent(LoadResult<FingerprintState> result) {
        if (result.isError()) {
            showErrorMessage();
        }
    }

    @Override
    public void onRefresh() {
        requestActualFolder(actualFolder, true);
    }

    // Upload events: the rows are drawn again with the new state.

    @Override
    public void onCountChanged(String id, String name, int count, String path) {
        refreshRows();
    }

    @Override
    public void onCountFlagChanged(String id, String name, String path, int count, boolean flag) {
        refreshRows();
    }

    @Override
    public void onProgressChanged(String id, String name, String path) {
        refreshRows();
    }

    @Override
    public void onNameListChanged(String id, String name, String path) {
        refreshRows();
    }

    // Nothing is selected in the uploads list.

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

    // Row events the uploads list does not act on.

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
    public void onItemMenuClick(View v, Cursor cursor, CloudFileSystemObject fs, int position, View anchor) {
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
