/*
 * Gallery picker activity on top of ValleTixActivity that adds PIN locking, a selection summary
 * and selection storage across recreation. onCreate installs the XML resource replacer through a
 * Hilt entry point, prepares the window and layout, restores the selected-files map that
 * onSaveInstanceState stored through BundleListHelper, and then calls
 * AppInitHelper.waitForAppInit. onPause records the pause time, and onResume lets the PIN manager
 * decide whether to launch the PIN checker. Each selection change toggles the bottom bar and, when
 * something is selected, writes a count and total size into R.id.selected_text.
 */
package ru.pelraro.cloud.browsers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import dagger.hilt.EntryPoints;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.views.PinCodeCheckerActivity;
import ru.pelraro.cloud.feature.protectionandsecurity.pincode.PinCodeLockManager;
import ru.pelraro.cloud.resources.xmlreplacer.XmlResourcesReplacer;
import ru.pelraro.cloud.ui.views.AppInitHelper;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.components.phonegallerybrowser.ValleTixActivity;
import ru.pelraro.components.phonegallerybrowser.base.FileInfo;
import ru.pelraro.components.phonegallerybrowser.base.FolderInfo;
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo;
import util.largedata.BundleListHelper;
import team.vk.cloud.core.utils.android.view.DimensionUtils;

public class GalleryActivityImplementation extends ValleTixActivity {

    private PinCodeLockManager pinCodeHelper = new PinCodeLockManager();

    public GalleryActivityImplementation() {
        // The launcher opens PinCodeCheckerActivity for a result with request code 10123 whenever
        // lockIfNeeded decides to lock.
        pinCodeHelper.setLauncher(new PinCodeLockManager.PinCodeLauncher() {
            @Override
            public void launch(Activity activity) {
                activity.startActivityForResult(new Intent(activity, PinCodeCheckerActivity.class), 10123);
            }
        });
    }

    private HashMap<MediaObjectInfo, FileInfo<MediaObjectInfo>> restoreSelectedFiles(Bundle savedInstanceState) {
        // Raw cast of whatever is stored under the backup key. A null result makes onCreate skip
        // setSelectedFiles.
        return (HashMap) BundleListHelper.getLargeData("selected_files_backup_key", savedInstanceState);
    }

    /**
     * The view the selection bar slides against is the picker's fragment container.
     */
    @Override
    protected int getBottomBarViewId() {
        return getFragmentContainerId();
    }

    @Override
    public void onSelectionError(Exception e) {
        ExceptionReporter.reportException(e, getClass());
    }

    @Override
    protected Bundle createLargeFileBundle(String selectionKey, HashSet<String> externalIds) {
        Bundle bundle = new Bundle();
        BundleListHelper.putLargeData(selectionKey, bundle, externalIds);
        return bundle;
    }

    /**
     * Sums the current on-disk length of each selected file's local path. For example, files of
     * 1000 and 2500 bytes give a count of 2 and a size of 3500. A path that does not exist adds 0,
     * because File.length returns 0.
     */
    public FolderInfo getSelectionInfo() {
        long size = 0;
        for (FileInfo<MediaObjectInfo> item : getSelectedFiles().values()) {
            File f = new File(item.name.fullLocalFileName);
            size += f.length();
        }

        FolderInfo folderInfo = new FolderInfo("");
        folderInfo.setFilesCount(getSelectedFiles().size());
        folderInfo.setSize(size);
        return folderInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((XmlResourcesEntryPoint) EntryPoints.get(getApplicationContext(), XmlResourcesEntryPoint.class))
                .getXmlResourcesReplacer()
                .installIfBelowQ(this);

        DimensionUtils.prepareWindow(this);
        DimensionUtils.prepareLayout(this);
        super.onCreate(savedInstanceState);

        HashMap<MediaObjectInfo, FileInfo<MediaObjectInfo>> files = null;
        if (savedInstanceState != null) {
            files = restoreSelectedFiles(savedInstanceState);
        }

        if (files != null) {
            setSelectedFiles(files);
        }
        AppInitHelper.waitForAppInit();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pinCodeHelper.recordPauseTime();
    }

    @Override
    protected void onResume() {
        super.onResume();
        pinCodeHelper.lockIfNeeded(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Drops the "selected_files" entry, if any, after super has written its state. It stores a
        // shallow copy of the map through the large-data helper instead, so later changes to the
        // live map do not reach the saved bundle.
        outState.remove("selected_files");
        BundleListHelper.putLargeData("selected_files_backup_key", outState, new HashMap<>(getSelectedFiles()));
    }

    @Override
    public void onSelectionChanged() {
        // The bar hides as soon as nothing is selected, and in that case the text is left
        // unchanged.
        boolean hasSelection = hasSelection();
        setBottomBarVisible(hasSelection);
        if (hasSelection) {
            FolderInfo selectionInfo = getSelectionInfo();

            final int filesCount = selectionInfo.getFilesCount();
            String filesCountString = "";
            // The text is the quantity string for the count, then ", ", then the formatted byte
            // size. A count of 0 leaves it empty.
            if (filesCount > 0)
                filesCountString = this.getResources().getQuantityString(R.plurals.files_plurals, filesCount, filesCount) + ", " + FileUtils.bytesToString(this, selectionInfo.getSize());
            final TextView filesCountView = findViewById(R.id.selected_text);
            filesCountView.setText(filesCountString);
        }
    }

    /**
     * Accessed in onCreate through EntryPoints.get on the application context.
     */
    interface XmlResourcesEntryPoint {
        XmlResourcesReplacer getXmlResourcesReplacer();
    }
}
