/*
 * Feeds a fragment pager from a Cursor of cloud file rows, turning each position into one viewer
 * page. The page is chosen first by the viewer type that ViewerConfig reports for the row, then by
 * the row's mime_type and by remote feature flags. getItem positions the shared cursor on the row
 * and hands off to createNativeFragment or createFragmentForType, which read that current row, so
 * the cursor must stay there until the page arguments are built. setCursor swaps the data source,
 * closing the previous cursor and clearing the column index cache, then notifies the pager, which
 * calls getItemPosition to match each page's file name near its old position before scanning the
 * whole cursor. Live fragments are tracked per position between instantiateItem and destroyItem,
 * and further getters expose the row at a position as a CloudFile, media item, LMDB key, size text
 * or path.
 */
package ru.pelraro.cloud.imageviewer;

import app.fileid.FileIdFactory;

import app.viewer.filter.ViewerConfig;

import ru.pelraro.cloud.models.treedb.ColumnIndexCache;
import ru.pelraro.cloud.models.treedb.FileStateCodes;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pager.PagerAdapterBase;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.documents.repo.DocumentCursor;
import ru.pelraro.cloud.feature.imageviewer.ui.ImageViewerFragment;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.AudioFragment;
import ru.pelraro.cloud.ui.mediaviewer.fragments.DocFragment;
import ru.pelraro.cloud.ui.mediaviewer.fragments.OtherFragment;
import ru.pelraro.cloud.imageviewer.fragments.ErrorFragment;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub.EpubFragment;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf.PdfViewerFragment;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.text.TextViewerContainerFragment;
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.text.TextViewerFragment;
import ru.pelraro.cloud.library.cache.fresco.CacheListChoice;
import ru.pelraro.cloud.lmdb.CloudFileCursor;
import ru.pelraro.cloud.lmdb.ClusterInfo;
import ru.pelraro.cloud.lmdb.LmdbKey;
import ru.pelraro.cloud.lmdb.LmdbNode;
import ru.pelraro.cloud.lmdb.SnapshotKey;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemSha1;
import ru.pelraro.cloud.models.item.OvidiusCloudMediaItem;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.uri.CloudFileThumbUri;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.stories.ui.viewer.StoryOpenViewerContract;
import ru.pelraro.cloud.ui.base.ResettableCursor;
import ru.pelraro.cloud.ui.viewer.archive.preview.ArchivePreviewFragment;
import ru.pelraro.cloud.ui.viewer.r7office.R7StubFragment;
import ru.pelraro.cloud.ui.viewer.shared.webview.ViewerSource;
import ru.pelraro.cloud.ui.viewer.webview.WebViewViewerFragment;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.cloud.utils.TimeValidator;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder;
import ru.pelraro.cloud.video.ui.imageviewer.PlayerFragment;
import ru.pelraro.cloud.video.ui.imageviewer.ScreenState;
import ru.pelraro.cloud.video.videoplayer.exo.VideoState;
import ru.pelraro.cloud.viewer.config.model.ViewerType;

import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.team.cloud.logger.facade.CloudLogger;
import vk.team.cloud.logger.facade.CloudLoggerForJ;

class ImageViewerPageAdapter extends PagerAdapterBase {

    /**
     * Queried anew at each page build, so a change of the epub or archive flag affects only pages
     * built after it.
     */
    private final Provider<RemoteParams> remoteParamsProvider;
    /**
     * Decides per row which builder getItem uses (web view, native, R7 stub, unsupported or the
     * mime_type switch), and whether mime types 5 and 7 open as Ovidius PDF pages in
     * createFragmentForType.
     */
    private final ViewerConfig viewerTypeResolver;
    private final OvidiusStateHolder ovidiusStateHolder;
    /**
     * Folder path used for every row that has no fullpath column; it is also always the parent
     * path of image and video ViewerFile objects and the path of getMediaItem items.
     */
    private final String basePath;
    private final ThumbProcessor thumbProcessor;
    private final String sourceName;
    private final FragmentManager fragmentManager;
    /**
     * The screen sizes are only forwarded to image pages as BUNDLE_SCREEN_HEIGHT and
     * BUNDLE_SCREEN_WIDTH.
     */
    private final int screenHeight;
    private final int screenWidth;
    /**
     * Resolves column positions for the current cursor, so it must be cleared whenever the cursor
     * is replaced, which setCursorWithoutNotify does.
     */
    private ColumnIndexCache columnIndexes;
    /**
     * Handed unchanged to every image page as BUNDLE_SELECTED_FILE_NAME and copied by
     * cloneAdapter.
     */
    private String selectedFileName;
    /**
     * Fragments currently instantiated, keyed by pager position: filled by instantiateItem,
     * emptied by destroyItem and read by getCachedFragment.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    /**
     * Consumed by the first Ovidius PDF page built in createFragmentForType and then set to null,
     * so later rows of that kind fall back to OtherFragment; cloneAdapter passes on its value as
     * it is at that moment.
     */
    private String ovidiusSource;

    /**
     * Shared row cursor whose position many methods move with moveToPosition, so a read of the
     * current row is only valid right after the caller positioned it. It is null until setCursor,
     * which makes getCount return 0.
     */
    private Cursor cursor;
    /**
     * When true, or when the cursor is a DocumentCursor, builders use the resolved path as it is
     * for the time record and the ViewerFile path instead of joining the name onto it, and
     * getCloudFile takes the parent of the fullpath value as the folder.
     */
    private boolean useDirectPaths;
    /**
     * Forwarded to image pages as EXTRA_CACHE_THUMB_LEVEL.
     */
    private CacheListChoice cacheListChoice;

    /**
     * When non-null, its story id and type are added to every video and image page.
     */
    private StoryOpenViewerContract.Request storyRequest;
    /**
     * Set by each page builder except the R7 stub and the error page, so it holds the item of the
     * latest such page built.
     */
    private CloudMediaItem lastMediaItem;

    public ImageViewerPageAdapter(
            FragmentManager fm,
            ThumbProcessor thumbProcessor,
            String basePath,
            int screenHeight,
            int screenWidth,
            String sourceName,
            CacheListChoice cacheListChoice,
            StoryOpenViewerContract.Request storyRequest,
            Provider<RemoteParams> remoteParamsProvider,
            ViewerConfig viewerTypeResolver,
            OvidiusStateHolder ovidiusStateHolder,
            String ovidiusSource) {
        // Only the stored values are set here; the cursor stays null, so the adapter reports no
        // pages until setCursor is called.
        super(fm);
        fragmentManager = fm;
        this.thumbProcessor = thumbProcessor;
        this.cacheListChoice = cacheListChoice;
        columnIndexes = new ColumnIndexCache();
        this.basePath = basePath;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.sourceName = sourceName;
        this.storyRequest = storyRequest;
        this.remoteParamsProvider = remoteParamsProvider;
        this.viewerTypeResolver = viewerTypeResolver;
        this.ovidiusStateHolder = ovidiusStateHolder;
        this.ovidiusSource = ovidiusSource;
    }

    /**
     * Builds the media item for the cursor's current row without a thumbnail uri, so the caller
     * must have positioned the cursor first. The path is the fullpath value resolved through
     * DocumentCursor.resolveParent, or basePath when that column is missing.
     */
    private CloudMediaItemSha1 createSha1Item() {
        String name = cursor.getString(columnIndexes.getColumnIndex(cursor, "name"));
        byte[] sha1 = cursor.getBlob(columnIndexes.getColumnIndex(cursor, "sha1"));
        byte[] nodeId = cursor.getBlob(columnIndexes.getColumnIndex(cursor, "nodeId"));
        int fullPathIndex = columnIndexes.getColumnIndex(cursor, "fullpath");
        String path;
        if (fullPathIndex != -1) {
            path = DocumentCursor.resolveParent(cursor, cursor.getString(fullPathIndex));
        } else {
            path = basePath;
        }
        // Example: basePath "/Photos", name "a.jpg", no fullpath column and no direct paths give
        // joinPath("/Photos", "a.jpg") as parentPath, while with direct paths parentPath stays
        // "/Photos".
        String parentPath = useDirectPaths || cursor instanceof DocumentCursor ?
                path : CloudFileSystemObject.joinPath(path, name);
        long size = cursor.getLong(columnIndexes.getColumnIndex(cursor, "size"));
        long modified = cursor.getLong(columnIndexes.getColumnIndex(cursor, "modified_time"));
        TimeValidator timeValidator = TimeValidator.getInstance();
        // When the validator allows the stored time, it is replaced by what applyTimeRecord
        // returns for a record built from parentPath, size, time and sha1 under the
        // "viewer_cloud_file" tag; the (int) cast keeps only the low 32 bits of the size.
        if (timeValidator.isAllowed(modified)) {
            modified = timeValidator.applyTimeRecord(
                    TimeValidator.createTimeRecord(parentPath, (int) size, modified, sha1),
                    "viewer_cloud_file");
        }
        int mimeType = cursor.getInt(columnIndexes.getColumnIndex(cursor, "mime_type"));
        int attributes = cursor.getInt(columnIndexes.getColumnIndex(cursor, "attributes"));

        // The item stores path, not the joined parentPath, which only feeds the time record.
        return new CloudMediaItemSha1(
                name,
                path,
                mimeType,
                null,
                modified,
                size,
                attributes,
                sha1,
                nodeId
        );
    }

    /**
     * Full scan fallback for getItemPosition: walks every row from the first and compares the name
     * column with fileName. The first match returns POSITION_UNCHANGED (-1) when it sits at oldPos
     * and POSITION_NONE (-2) otherwise; an empty cursor or no match also gives -2. The cursor is
     * left on the matched row or the last row.
     */
    private int resolveItemPosition(String fileName, int oldPos) {
        if (cursor.moveToFirst()) {
            int nameIndex = columnIndexes.getColumnIndex(cursor, "name");
            // Counted only when the cursor has at least one row, that is, each time the neighbour
            // check in getItemPosition did not settle the result.
            Analytics.getInstance().trackSlowPositioning();
            int pos = 0;
            do {
                String itemName = cursor.getString(nameIndex);
                // fileName is never null here, because getItemPosition returns early on a null
                // name; a null row name simply does not match.
                if (fileName.equals(itemName)) {
                    {
                        final int mPos = pos;
                        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
                            return "ImageViewerPageAdapter:getItemPosition pos =" + mPos;
                        });
                    }
                    // Example: a page saved at position 2 whose file is now at row 2 keeps its
                    // fragment (-1); if the file moved to row 4, -2 makes the pager rebuild the
                    // page.
                    if (oldPos == pos) {
                        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
                            return "ImageViewerPageAdapter:getItemPosition pos = POSITION_UNCHANGED";
                        });
                        return -1;
                    }
                    {
                        final int mPos = pos;
                        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
                            return "ImageViewerPageAdapter:getItemPosition pos = " + mPos + " POSITION_NONE";
                        });
                    }
                    return -2;
                }
                pos++;
            } while (cursor.moveToNext());
        }
        return -2;
    }

    /**
     * Default builder that getItem uses for viewer types it does not handle itself. It reads the
     * current row, so the cursor must already be on the position, and puts the row's media item
     * under EXTRA_C_MEDIA_DATA in every branch except the Ovidius one.
     */
    private Fragment createFragmentForType(Bundle args, int position) {
        final String name = cursor.getString(columnIndexes.getColumnIndex(cursor, "name"));
        final byte[] sha1 = cursor.getBlob(columnIndexes.getColumnIndex(cursor, "sha1"));
        final byte[] nodeId = cursor.getBlob(columnIndexes.getColumnIndex(cursor, "nodeId"));
        int fullPathIndex = columnIndexes.getColumnIndex(cursor, "fullpath");

        String path;
        if (fullPathIndex != -1) {
            path = DocumentCursor.resolveParent(cursor, cursor.getString(fullPathIndex));
        } else {
            path = basePath;
        }

        String parentPath = useDirectPaths || cursor instanceof DocumentCursor ?
                path : CloudFileSystemObject.joinPath(path, name);
        long size = cursor.getLong(columnIndexes.getColumnIndex(cursor, "size"));
        long modified = cursor.getLong(columnIndexes.getColumnIndex(cursor, "modified_time"));
        TimeValidator timeValidator = TimeValidator.getInstance();
        if (timeValidator.isAllowed(modified)) {
            modified = timeValidator.applyTimeRecord(
                    TimeValidator.createTimeRecord(parentPath, (int) size, modified, sha1),
                    "viewer_cloud_file");
        }
        final int mimeType = cursor.getInt(columnIndexes.getColumnIndex(cursor, "mime_type"));
        final int attributes = cursor.getInt(columnIndexes.getColumnIndex(cursor, "attributes"));

        Fragment fragment = null;
        // Cases fall through when their feature is off: the 4/10/17/19/22/25 group goes on to the
        // epub check, epub goes on to the archive check, and the archive check goes on to the 5/7
        // branch, which ends in OtherFragment when no Ovidius page is made. Example: mime_type 122
        // with the epub flag off and the archive flag on opens ArchivePreviewFragment.
        switch (mimeType) {
            case 4:
            case 10:
            case 17:
            case 19:
            case 22:
            case 25:
                // Both the folder state check and the text feature flag must hold; otherwise the
                // break is skipped and the row continues into the epub check.
                if (FileStateCodes.isFolderState(mimeType) && TextViewerContainerFragment.isFeatureEnabled()) {
                    // The thumbnail uri is built from the joined path and name, with a file id
                    // from sha1 and nodeId, at size xm0.
                    MetaUri uri = CloudFileThumbUri.create(
                            thumbProcessor,
                            CloudFileSystemObject.joinPath(path, name),
                            FileIdFactory.fromNodeAndSha1(sha1, nodeId),
                            false,
                            ThumbSize.xm0);
                    lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, uri, modified, size, attributes, sha1, nodeId);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    args.putSerializable("EXTRA_VIEWER_SOURCE", ViewerSource.HOME);
                    args.putInt("EXTRA_MIME_TYPE", mimeType);
                    fragment = TextViewerContainerFragment.newInstance(args);
                    break;
                }
                // falls through to the next viewer that is enabled
            case 122:
                // When the flag is off there is no break, so control runs on into the archive
                // check below.
                if (remoteParamsProvider.get().isFeatureEpubReaderEnabled()) {
                    lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    fragment = EpubFragment.newInstance(args);
                    break;
                }
            case 911:
            case 912:
            case 913:
                // With the archive flag off, control continues into the 5/7 branch.
                if (remoteParamsProvider.get().isZipArchivesViewerEnabled()) {
                    lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    fragment = ArchivePreviewFragment.newInstance(args, false);
                    break;
                }
            case 5:
            case 7:
                // createSha1Item reads the same row again so that the resolver sees a complete
                // item.
                CloudMediaItemSha1 cloudMediaItemSha1 = createSha1Item();
                ViewerType type = viewerTypeResolver.findViewerType(cloudMediaItemSha1);
                // An Ovidius page needs a pending ovidiusSource; it is nulled at the end of this
                // branch, so only one page built by this adapter gets it.
                if (type == ViewerType.OVIDIUS && ovidiusSource != null) {
                    Analytics.getInstance().trackNewPage("pdf");
                    MetaUri uri = CloudFileThumbUri.create(
                            thumbProcessor,
                            CloudFileSystemObject.joinPath(path, name),
                            FileIdFactory.fromNodeAndSha1(sha1, nodeId),
                            false,
                            ThumbSize.xm0);
                    lastMediaItem = new CloudMediaItemSha1(
                            name, path, mimeType, uri, modified, size, attributes, sha1, nodeId);
                    // The arguments carry an OvidiusCloudMediaItem made from the source, name,
                    // size and time, while lastMediaItem still gets the sha1 item with its
                    // thumbnail.
                    OvidiusCloudMediaItem cloudMediaItem = new OvidiusCloudMediaItem(ovidiusSource, name, size, modified);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", cloudMediaItem);
                    fragment = PdfViewerFragment.newInstance(args);
                    ovidiusSource = null;
                } else {
                    Analytics.getInstance().trackNewPage("other");
                    lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    fragment = OtherFragment.newInstance(args);
                }
                break;
            case 2:
                Analytics.getInstance().trackNewPage("audio");
                lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                fragment = new AudioFragment();
                fragment.setArguments(args);
                break;
            case 6:
            case 8:
                // Case 6 never passes this test, so it always opens DocFragment; 8 opens the PDF
                // viewer only while its feature is on.
                if (mimeType == 8 && PdfViewerFragment.isPdfFeatureEnabled()) {
                    Analytics.getInstance().trackNewPage("pdf");
                    MetaUri uri = CloudFileThumbUri.create(
                            thumbProcessor,
                            CloudFileSystemObject.joinPath(path, name),
                            FileIdFactory.fromNodeAndSha1(sha1, nodeId),
                            false,
                            ThumbSize.xm0);
                    lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, uri, modified, size, attributes, sha1, nodeId);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    fragment = PdfViewerFragment.newInstance(args);
                } else {
                    Analytics.getInstance().trackNewPage("doc");
                    MetaUri uri = CloudFileThumbUri.create(
                            thumbProcessor,
                            CloudFileSystemObject.joinPath(path, name),
                            FileIdFactory.fromNodeAndSha1(sha1, nodeId),
                            false,
                            ThumbSize.xm0);
                    lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, uri, modified, size, attributes, sha1, nodeId);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    // DocFragment receives sourceName under "b00001", the same key that image
                    // pages use.
                    args.putString("b00001", sourceName);
                    fragment = DocFragment.newInstance(args);
                }
                break;
            case 3:
                Analytics.getInstance().trackNewPage("video");
                // For video, the ViewerFile path is parentPath (the joined path unless direct
                // paths apply), and its parent path is always basePath.
                ViewerFile.Builder videoFile = new ViewerFile.Builder()
                        .setPath(parentPath)
                        .setName(name)
                        .setAttributes(attributes)
                        .setSize(size)
                        .setSha1(sha1)
                        .setNodeId(nodeId)
                        .setMimeType(mimeType)
                        .setModifiedTime(modified)
                        .setParentPath(basePath);
                lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                args.putSerializable("arg_viewerfile", videoFile.build());
                args.putString("arg_source", sourceName);
                // Every video page starts with the same ScreenState, built from PAUSE, PLAY and
                // false.
                args.putSerializable("EXTRA_PLAYER_STATE", new ScreenState(VideoState.PAUSE, VideoState.PLAY, false));
                if (storyRequest != null) {
                    args.putString("BUNDLE_ID_STORY", storyRequest.getStoryData().getId());
                    args.putString("BUNDLE_TYPE_STORY", storyRequest.getStoryData().getType());
                }
                fragment = PlayerFragment.newInstance(args);
                break;
            case 1:
                Analytics.getInstance().trackNewPage("image");
                ViewerFile.Builder file = new ViewerFile.Builder()
                        .setPath(parentPath)
                        .setName(name)
                        .setAttributes(attributes)
                        .setSize(size)
                        .setSha1(sha1)
                        .setNodeId(nodeId)
                        .setMimeType(mimeType)
                        .setModifiedTime(modified)
                        .setParentPath(basePath);
                lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                // createImageViewerFragment adds the media item and the other image arguments
                // itself.
                fragment = createImageViewerFragment(position, file.build(), args, lastMediaItem);
                break;
            default:
                Analytics.getInstance().trackNewPage("other");
                lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                fragment = OtherFragment.newInstance(args);
                break;
        }

        return fragment;
    }

    /**
     * Builder for the NATIVE viewer type. It reads the current row like createFragmentForType but
     * with a different switch: the text group always opens TextViewerFragment without a feature
     * check, 5 joins 6 and 8 and so opens DocFragment, 7 goes to the default OtherFragment, and no
     * Ovidius PDF page is ever made.
     */
    private Fragment createNativeFragment(Bundle args, int position) {
        final String name = cursor.getString(columnIndexes.getColumnIndex(cursor, "name"));
        final byte[] sha1 = cursor.getBlob(columnIndexes.getColumnIndex(cursor, "sha1"));
        final byte[] nodeId = cursor.getBlob(columnIndexes.getColumnIndex(cursor, "nodeId"));
        int fullPathIndex = columnIndexes.getColumnIndex(cursor, "fullpath");

        String path;
        if (fullPathIndex != -1) {
            path = DocumentCursor.resolveParent(cursor, cursor.getString(fullPathIndex));
        } else {
            path = basePath;
        }

        String parentPath = useDirectPaths || cursor instanceof DocumentCursor ?
                path : CloudFileSystemObject.joinPath(path, name);
        long size = cursor.getLong(columnIndexes.getColumnIndex(cursor, "size"));
        long modified = cursor.getLong(columnIndexes.getColumnIndex(cursor, "modified_time"));
        TimeValidator timeValidator = TimeValidator.getInstance();
        if (timeValidator.isAllowed(modified)) {
            modified = timeValidator.applyTimeRecord(
                    TimeValidator.createTimeRecord(parentPath, (int) size, modified, sha1),
                    "viewer_cloud_file");
        }
        final int mimeType = cursor.getInt(columnIndexes.getColumnIndex(cursor, "mime_type"));
        final int attributes = cursor.getInt(columnIndexes.getColumnIndex(cursor, "attributes"));
        Fragment fragment = null;
        switch (mimeType) {
            case 4:
            case 10:
            case 17:
            case 19:
            case 22:
            case 25: {
                MetaUri uri = CloudFileThumbUri.create(
                        thumbProcessor,
                        CloudFileSystemObject.joinPath(path, name),
                        FileIdFactory.fromNodeAndSha1(sha1, nodeId),
                        false,
                        ThumbSize.xm0);
                lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, uri, modified, size, attributes, sha1, nodeId);
                args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                args.putSerializable("EXTRA_VIEWER_SOURCE", ViewerSource.HOME);
                args.putInt("EXTRA_MIME_TYPE", mimeType);
                fragment = TextViewerFragment.newInstance(args);
                break;
            }
            case 122:
                if (remoteParamsProvider.get().isFeatureEpubReaderEnabled()) {
                    lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    fragment = EpubFragment.newInstance(args);
                    break;
                }
                // falls through to the archive viewer and then to the generic page
            case 911:
            case 912:
            case 913:
                if (remoteParamsProvider.get().isZipArchivesViewerEnabled()) {
                    lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    fragment = ArchivePreviewFragment.newInstance(args, false);
                    break;
                }
                Analytics.getInstance().trackNewPage("other");
                lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                fragment = OtherFragment.newInstance(args);
                break;
            // Reached directly for audio only.
            case 2:
                Analytics.getInstance().trackNewPage("audio");
                lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                fragment = new AudioFragment();
                fragment.setArguments(args);
                break;
            case 5:
            case 6:
            case 8:
                // Only 8 can reach the PDF viewer, and only with its feature on; 5 and 6 always
                // take the DocFragment branch.
                if (mimeType == 8 && PdfViewerFragment.isPdfFeatureEnabled()) {
                    Analytics.getInstance().trackNewPage("pdf");
                    MetaUri uri = CloudFileThumbUri.create(
                            thumbProcessor,
                            CloudFileSystemObject.joinPath(path, name),
                            FileIdFactory.fromNodeAndSha1(sha1, nodeId),
                            false,
                            ThumbSize.xm0);
                    lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, uri, modified, size, attributes, sha1, nodeId);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    fragment = PdfViewerFragment.newInstance(args);
                } else {
                    Analytics.getInstance().trackNewPage("doc");
                    MetaUri uri = CloudFileThumbUri.create(
                            thumbProcessor,
                            CloudFileSystemObject.joinPath(path, name),
                            FileIdFactory.fromNodeAndSha1(sha1, nodeId),
                            false,
                            ThumbSize.xm0);
                    lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, uri, modified, size, attributes, sha1, nodeId);
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    args.putString("b00001", sourceName);
                    fragment = DocFragment.newInstance(args);
                }
                break;
            case 3:
                Analytics.getInstance().trackNewPage("video");
                ViewerFile.Builder file = new ViewerFile.Builder()
                        .setPath(parentPath)
                        .setName(name)
                        .setAttributes(attributes)
                        .setSize(size)
                        .setSha1(sha1)
                        .setNodeId(nodeId)
                        .setMimeType(mimeType)
                        .setModifiedTime(modified)
                        .setParentPath(basePath);
                lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                args.putSerializable("arg_viewerfile", file.build());
                args.putString("arg_source", sourceName);
                args.putSerializable("EXTRA_PLAYER_STATE", new ScreenState(VideoState.PAUSE, VideoState.PLAY, false));
                if (storyRequest != null) {
                    args.putString("BUNDLE_ID_STORY", storyRequest.getStoryData().getId());
                    args.putString("BUNDLE_TYPE_STORY", storyRequest.getStoryData().getType());
                }
                fragment = PlayerFragment.newInstance(args);
                break;
            case 1:
                Analytics.getInstance().trackNewPage("image");
                ViewerFile.Builder imageFile = new ViewerFile.Builder()
                        .setPath(parentPath)
                        .setName(name)
                        .setAttributes(attributes)
                        .setSize(size)
                        .setSha1(sha1)
                        .setNodeId(nodeId)
                        .setMimeType(mimeType)
                        .setModifiedTime(modified)
                        .setParentPath(basePath);
                lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                fragment = createImageViewerFragment(position, imageFile.build(), args, lastMediaItem);
                break;
            default:
                Analytics.getInstance().trackNewPage("other");
                lastMediaItem = new CloudMediaItemSha1(name, path, mimeType, null, modified, size, attributes, sha1, nodeId);
                args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                fragment = OtherFragment.newInstance(args);
                break;
        }

        return fragment;
    }

    /**
     * Adds the image page arguments on top of what the caller already put in (page id and source)
     * and creates ImageViewerFragment. The given position is stored as BUNDLE_POSITION, and the
     * given item replaces any EXTRA_C_MEDIA_DATA already present.
     */
    private Fragment createImageViewerFragment(int position, ViewerFile viewerFile, Bundle fragmentArguments, CloudMediaItem item) {
        fragmentArguments.putSerializable("EXTRA_CACHE_THUMB_LEVEL", cacheListChoice);
        fragmentArguments.putSerializable("BUNDLE_VIEWER_FILE", viewerFile);
        fragmentArguments.putInt("BUNDLE_SCREEN_HEIGHT", screenHeight);
        fragmentArguments.putInt("BUNDLE_SCREEN_WIDTH", screenWidth);
        fragmentArguments.putInt("BUNDLE_POSITION", position);
        fragmentArguments.putString("b00001", sourceName);
        fragmentArguments.putSerializable("EXTRA_C_MEDIA_DATA", item);
        fragmentArguments.putSerializable("BUNDLE_SELECTED_FILE_NAME", selectedFileName);
        if (storyRequest != null) {
            fragmentArguments.putString("BUNDLE_ID_STORY", storyRequest.getStoryData().getId());
            fragmentArguments.putString("BUNDLE_TYPE_STORY", storyRequest.getStoryData().getType());
        }

        return ImageViewerFragment.newInstance(fragmentArguments);
    }

    public Cursor getUnderlyingCursor() {
        // Returns the delegate when the cursor is wrapped in OutlookModule, the cursor itself
        // otherwise, and null when there is no cursor.
        return cursor == null ? null : cursor instanceof OutlookModule ? ((OutlookModule) cursor).getDelegate() : cursor;
    }

    /**
     * Builds a CloudFile for the row at position. Returns null when the cursor is missing or
     * closed, when the position cannot be reached, or when the fullpath value is a file URI. The
     * cursor is left on that row.
     */
    public CloudFile getCloudFile(int position) {
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            final String name = cursor.getString(columnIndexes.getColumnIndex(cursor, "name"));
            final int attributes = cursor.getInt(columnIndexes.getColumnIndex(cursor, "attributes"));
            final long size = cursor.getLong(columnIndexes.getColumnIndex(cursor, "size"));
            final int mimeType = cursor.getInt(columnIndexes.getColumnIndex(cursor, "mime_type"));
            final byte[] sha1 = cursor.getBlob(columnIndexes.getColumnIndex(cursor, "sha1"));
            long modified = cursor.getLong(columnIndexes.getColumnIndex(cursor, "modified_time"));
            final int fullPathIndex = columnIndexes.getColumnIndex(cursor, "fullpath");
            final byte[] nodeId = cursor.getBlob(columnIndexes.getColumnIndex(cursor, "nodeId"));

            CloudFolder parentFolder = null;

            // Without a fullpath column the file gets no parent folder.
            if (fullPathIndex != -1) {
                String fullPath = cursor.getString(fullPathIndex);
                if (FileUtils.isFileUri(fullPath)) {
                    return null;
                }

                // In this mode the fullpath value is the file's own path, so its parent is taken;
                // otherwise the value is already the folder path.
                if (useDirectPaths || cursor instanceof DocumentCursor) {
                    fullPath = CloudFolder.getParentOfPath(fullPath);
                }
                String parentPath = fullPath;
                String parentName = CloudFileSystemObject.getNameFromPath(parentPath);
                // The folder is created with id 0 and null for its last two arguments; only its
                // name and path come from the row.
                parentFolder = new CloudFolder(0, parentName, parentPath, null, null);

            }

            TimeValidator timeValidator = TimeValidator.getInstance();
            if (timeValidator.isAllowed(modified)) {
                // Uses validateTime rather than the time record path that the page builders use.
                modified = timeValidator.validateTime(modified, "viewer_cloud_file");
            }

            Date date = new Date(modified);

            return new CloudFile(
                    attributes,
                    name,
                    date,
                    parentFolder,
                    new UInteger64(size),
                    sha1,
                    mimeType,
                    nodeId
            );
        }

        return null;
    }

    /**
     * Formats the size column with FileUtils.bytesToString; null when the row is unavailable.
     */
    public String getFileSizeText(final Context context, final int position) {
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            return FileUtils.bytesToString(context, cursor.getLong(columnIndexes.getColumnIndex(cursor, "size")));
        }
        return null;
    }

    /**
     * Returns the stored time, passed through validateTime when the validator allows it. The
     * return type is boxed so that null can signal a missing, closed or out-of-range row.
     */
    public Long getModifiedTime(int position) {
        if (cursor == null || cursor.isClosed() || !cursor.moveToPosition(position)) {
            return null;
        }
        final long modified = cursor.getLong(columnIndexes.getColumnIndex(cursor, "modified_time"));
        final TimeValidator timeValidator = TimeValidator.getInstance();
        return timeValidator.isAllowed(modified) ? timeValidator.validateTime(modified, "viewer_cloud_file") : modified;
    }

    /**
     * Builds a SnapshotKey from the _id and real_mtime columns. The result is null when the row is
     * unavailable or the cursor has no real_mtime column, and _id is read without its own check
     * once real_mtime exists.
     */
    public LmdbKey getLmdbKey(int position) {
        LmdbKey lmdbKey = null;

        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            final int realMtimeCol = columnIndexes.getColumnIndex(cursor, "real_mtime");
            if (realMtimeCol >= 0) {
                final int idCol = columnIndexes.getColumnIndex(cursor, "_id");
                final int itemId = cursor.getInt(idCol);
                final long realMtime = cursor.getLong(realMtimeCol);
                lmdbKey = new SnapshotKey(itemId, realMtime);
            }
        }

        return lmdbKey;
    }

    /**
     * Rebuilds the row as a CloudMediaItemSha1 through getCloudFile, always with basePath as the
     * path and no thumbnail uri, even when the row has its own fullpath. It is null whenever
     * getCloudFile returns null, file URI rows included.
     */
    public CloudMediaItem getMediaItem(int position) {
        CloudFile cloudFile = getCloudFile(position);
        return (cloudFile == null) ? null : new CloudMediaItemSha1(
                cloudFile.name, basePath, cloudFile.kind, null, cloudFile.date.getTime(), cloudFile.size.longValue(), cloudFile.flags, cloudFile.data, cloudFile.hash);
    }

    /**
     * Null for a position whose fragment is not currently instantiated.
     */
    public Fragment getCachedFragment(int position) {
        return fragments.get(position);
    }

    /**
     * Lists the files of the cluster the row belongs to, and only for a CloudFileCursor, bare or
     * inside OutlookModule. Returns null for any other cursor kind, a missing or closed cursor, an
     * unreachable position, a node_in_group of 0, a missing node_cluster_id column, or an unknown
     * or empty cluster.
     */
    public List<CloudFile> getClusterFiles(int position) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        Cursor underlyingCursor = cursor;
        if (underlyingCursor instanceof OutlookModule) {
            underlyingCursor = ((OutlookModule) underlyingCursor).getDelegate();
        }
        if (!(underlyingCursor instanceof CloudFileCursor)) {
            return null;
        }
        CloudFileCursor cloudCursor = (CloudFileCursor) underlyingCursor;
        if (!cloudCursor.moveToPosition(position)) {
            return null;
        }

        final int nodeInGroupCol = columnIndexes.getColumnIndex(cloudCursor, "node_in_group");
        // A missing node_in_group column does not block the lookup; only an explicit 0 does.
        if (nodeInGroupCol >= 0) {
            final int isNodeInGroup = cloudCursor.getInt(nodeInGroupCol);
            if (isNodeInGroup == 0) {
                // The node is not in the group
                return null;
            }
        }
        final int nodeClusterIdCol = columnIndexes.getColumnIndex(cloudCursor, "node_cluster_id");
        if (nodeClusterIdCol < 0) {
            return null;
        }
        final ClusterInfo clusterInfo = cloudCursor.getClusterInfo(cloudCursor.getLong(nodeClusterIdCol));
        if (clusterInfo == null) {
            return null;
        }
        final List<LmdbNode> nodes = clusterInfo.getNodes();
        if (nodes.isEmpty()) {
            return null;
        }
        final List<CloudFile> files = new ArrayList<>(nodes.size());
        // One CloudFile per node, in the order the cluster lists them.
        for (final LmdbNode node : nodes) {
            final CloudFile cloudFile = node.asCloudFile();
            files.add(cloudFile);
        }
        return files;
    }

    /**
     * Creates a fresh adapter from the same constructor values and hands it this adapter's cursor,
     * selected file name and direct path flag; the fragment map and column cache start empty.
     * ovidiusSource is passed as it is now, so it is null if a page already used it.
     */
    public ImageViewerPageAdapter cloneAdapter() {
        CloudLogger.logDebug("", this.getClass(), true, () -> "ImageViewerPageAdapter:resetAdapter");
        ImageViewerPageAdapter pagerAdapter = new ImageViewerPageAdapter(
                fragmentManager,
                thumbProcessor,
                basePath,
                screenHeight,
                screenWidth,
                sourceName,
                cacheListChoice,
                storyRequest,
                remoteParamsProvider,
                viewerTypeResolver,
                ovidiusStateHolder,
                ovidiusSource
        );
        // The cursor's position is reset before sharing it. Both adapters then hold the same
        // cursor, so replacing it through setCursor on either one closes it under the other.
        if(cursor != null && cursor instanceof ResettableCursor) {
            ((ResettableCursor) cursor).resetPosition();
        }
        pagerAdapter.cursor = cursor;
        pagerAdapter.selectedFileName = selectedFileName;
        pagerAdapter.useDirectPaths = useDirectPaths;
        return pagerAdapter;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The position leaves the fragment map before the base class destroys the page, so
        // getCachedFragment stops returning it.
        fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        if (cursor == null || cursor.isClosed()) {
            return 0;
        }
        return cursor.getCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Records whatever fragment the base class returns, so that getCachedFragment can find it.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, f);
        return f;
    }

    @Override
    public Parcelable saveState() {
        // The cast assumes the base class state is a Bundle; if it is null, null is returned
        // unchanged.
        Bundle parcelable = (Bundle) super.saveState();

        if (parcelable != null) {
            // Setting "states" to null keeps the per-page saved states out of the returned state.
            parcelable.putParcelableArray("states", null);
        }

        return parcelable;
    }

    @Override
    public void notifyDataSetChanged() {
        CloudLogger.logDebug("", this.getClass(), true, () -> "ImageViewerPageAdapter:notifyDataSetChanged");
        // The position of a ResettableCursor is reset before the base notification runs.
        if (cursor != null && cursor instanceof ResettableCursor) {
            CloudLogger.logDebug("", this.getClass(), true, () -> "ImageViewerPageAdapter:notifyDataSetChanged invalidatePosition");
            ((ResettableCursor) cursor).resetPosition();
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // a missing or closed cursor, or a page that is not an ImageViewerItem (pdf, doc, audio,
        // archive, text and other pages), always makes the page be recreated
        if (cursor == null || cursor.isClosed() || !(object instanceof ImageViewerItem)) {
            return -2;
        }
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> "ImageViewerPageAdapter:getItemPosition object=" + object);

        // Only ImageViewerItem pages get this far; a null file name also forces a rebuild.
        ImageViewerItem imageViewerItem = (ImageViewerItem) object;
        final String oldFileName = imageViewerItem.getFileName();
        if (oldFileName == null) {
            return -2;
        }
        int oldPos = imageViewerItem.getPosition();
        // The neighbour check runs only for 0 < oldPos < count, so position 0 goes straight to the
        // full scan.
        if (oldPos > 0 && oldPos < cursor.getCount()) {
            // попытаемся сначала проверить старую позицию
            int mOldPos = oldPos - 1;
            CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
                return "ImageViewerPageAdapter:getItemPosition trying to check OLD pos first!";
            });
            if (!cursor.moveToPosition(mOldPos)) {
                return -2;
            }

            int nameIndex = columnIndexes.getColumnIndex(cursor, "name");
            int mCounter = 3; // возьмем текущую и двух соседей
            // Example: oldPos 5 checks rows 4, 5 and 6. A match at 5 returns -1, a match at 4 or 6
            // returns -2, and no match falls back to resolveItemPosition.
            do {
                String newFileName = cursor.getString(nameIndex);
                if (oldFileName.equals(newFileName)) {
                    {
                        final int mPos = mOldPos;
                        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
                            return "ImageViewerPageAdapter:getItemPosition OLD pos =" + mPos;
                        });
                    }
                    if (oldPos == mOldPos) {
                        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
                            return "ImageViewerPageAdapter:getItemPosition OLD pos = POSITION_UNCHANGED";
                        });
                        return -1;
                    }
                    {
                        final int mPos = mOldPos;
                        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
                            return "ImageViewerPageAdapter:getItemPosition OLD pos = " + mPos + "POSITION_NONE";
                        });
                    }
                    return -2;
                }
                mOldPos++;
                mCounter--;
            } while (cursor.moveToNext() && mCounter > 0);
        }
        // Reached when the neighbour rows did not hold the name or when oldPos was outside the
        // checked range.
        return resolveItemPosition(oldFileName, oldPos);
    }

    /**
     * Does nothing, not even a notify, when the new cursor equals the current one
     * (OutlookModule.equals for a wrapper, identity otherwise); otherwise it swaps the cursor in
     * and notifies the pager.
     */
    public void setCursor(Cursor cursor) {
        CloudLogger.logDebug("", this.getClass(), true, () -> "ImageViewerPageAdapter:setCursor");
        boolean isEquals = cursor instanceof OutlookModule ? ((OutlookModule) cursor).equals(this.cursor) : this.cursor == cursor;
        if (isEquals) {
            return;
        }
        setCursorWithoutNotify(cursor);
        CloudLogger.logDebug("", this.getClass(), true, () -> "ImageViewerPageAdapter:setCursor notifyDataSetChanged");
        notifyDataSetChanged();
    }

    /**
     * Swaps the cursor without notifying the pager, so callers must notify themselves. The old
     * cursor is closed unless it counts as the same one, and the column cache is cleared because
     * its indices belong to the old cursor.
     */
    public void setCursorWithoutNotify(Cursor cursor) {
        CloudLogger.logDebug("", this.getClass(), true, () -> "ImageViewerPageAdapter:setCursorWithoutDataSetChange");
        if (cursor instanceof OutlookModule) {
            // An OutlookModule equal to the current cursor leaves the old one open, but the
            // reference is still replaced below.
            if (!((OutlookModule) cursor).equals(this.cursor)) {
                FileUtils.closeQuietly(this.cursor);
            }
        } else {
            if (this.cursor != cursor) {
                FileUtils.closeQuietly(this.cursor);
            }
        }
        this.cursor = cursor;
        columnIndexes.clear();
    }

    /**
     * Affects path handling in every later page build and in getCloudFile; pages already built
     * keep their arguments.
     */
    public void setUseDirectPaths(boolean useDirectPaths) {
        this.useDirectPaths = useDirectPaths;
    }

    @Override
    public Fragment getItem(int position) {
        // Called by the pager for each new page. It adds the page id and source to the arguments,
        // then picks the builder from the viewer type of the row's media item.
        CloudLoggerForJ.cLogT(this.getClass().getName(), () -> {
            return "ImageViewerPageAdapter:getItem";
        });
        Bundle args = new Bundle();
        args.putInt("EXTRA_PAGE_ID", position);
        args.putString("EXTRA_SOURCE", sourceName);

        // getMediaItem moves the cursor too; the check below moves it back onto the position
        // before any builder reads the row.
        CloudMediaItem mediaItem = getMediaItem(position);
        // A missing, closed or too short cursor, or a row that maps to no media item (for example
        // a file URI path), gets a placeholder ErrorFragment instead of a viewer.
        if (cursor != null && !cursor.isClosed() && cursor.moveToPosition(position) && mediaItem  != null) {
            switch(viewerTypeResolver.findViewerType(mediaItem)) {
                // The web view page gets the full sha1 item read from the row, but its PATH comes
                // from the getMediaItem item, which was built with basePath.
                case WEB_VIEW:
                    lastMediaItem = createSha1Item();
                    args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
                    args.putSerializable("VIEWER_SOURCE", ViewerSource.HOME);
                    args.putString("PATH", mediaItem.getFullPath());
                    return WebViewViewerFragment.newInstance(args);
                case NATIVE:
                    return createNativeFragment(args, position);
                // The R7 stub needs a CloudFile; when getCloudFile yields none, control leaves the
                // switch and the row gets OtherFragment.
                case R7_WEB_VIEW:
                    CloudFile cloudFile = getCloudFile(position);
                    if (cloudFile != null) {
                        return R7StubFragment.newInstance(sourceName, cloudFile);
                    }
                    break;
                // Unsupported rows also end at the OtherFragment below.
                case UNSUPPORTED:
                    break;
                // Any other viewer type goes to the mime_type switch.
                default:
                    return createFragmentForType(args, position);
            }
            Analytics.getInstance().trackNewPage("other");
            lastMediaItem = createSha1Item();
            args.putSerializable("EXTRA_C_MEDIA_DATA", lastMediaItem);
            return OtherFragment.newInstance(args);
        } else {
            // The error page gets a fixed integer under "b0001".
            args.putInt("b0001", 2132085120);
            Fragment f = ErrorFragment.newInstance(args);
            return f;
        }
    }

    @Override
    public String getFullPath(int position) {
        // Joins the raw fullpath value, or basePath when the column is missing, with the name, and
        // returns the folder path alone for a null name. Unlike the page builders, it does not
        // pass fullpath through DocumentCursor.resolveParent, and an unavailable row yields the
        // literal string "error" rather than null.
        if(cursor != null && !cursor.isClosed() && cursor.moveToPosition(position)) {
            int fullPathIndex = columnIndexes.getColumnIndex(cursor, "fullpath");
            final String parentPath;
            if (fullPathIndex != -1) {
                parentPath = cursor.getString(fullPathIndex);
            } else {
                parentPath = basePath;
            }
            String name = cursor.getString(columnIndexes.getColumnIndex(cursor, "name"));
            if (name != null) {
                return CloudFileSystemObject.joinPath(parentPath, name);
            } else {
                return parentPath;
            }
        } else {
            return "error";
        }
    }

    /**
     * A check only (it sets nothing): true while the pager's current index is the given position
     * and a page of this adapter.
     */
    public boolean setCurrentIndexValid(int currentIndex, int position) {
        // Example: with 5 pages, (4, 4) gives true, (5, 5) gives false because 5 is past the last
        // index, and (-1, -1) gives false.
        return currentIndex == position && currentIndex >= 0 && currentIndex < getCount();
    }

    public void setSelectedFileName(String selectedFileName) {
        // Only pages built after this call receive the new name.
        this.selectedFileName = selectedFileName;
    }

    /**
     * Pushes new attributes for nodeId into the cursor. A CloudFileCursor is updated in place, and
     * a CloudFileCursor2 is replaced by a new CloudFileCursor2 around the result of replaceFileId.
     * Any other cursor returns false. No notify is sent, so the caller must refresh the pager.
     */
    public boolean updateFileAttributes2(int attrs, int nodeId) {
        Cursor cursor = this.cursor;
        if (cursor instanceof OutlookModule) {
            cursor = ((OutlookModule) cursor).getDelegate();
        }
        if (cursor instanceof CloudFileCursor) {
            ((CloudFileCursor) cursor).updateFileAttributes(attrs, nodeId);
            return true;
        }
        if (cursor instanceof CloudFileCursor2) {
            // The field is set directly, not through setCursorWithoutNotify, so the old cursor is
            // not closed, the column cache is kept, and an OutlookModule wrapper around the cursor
            // is dropped.
            this.cursor = new CloudFileCursor2(((CloudFileCursor2) cursor).replaceFileId(attrs, nodeId));
            return true;
        }
        return false;
    }
}
