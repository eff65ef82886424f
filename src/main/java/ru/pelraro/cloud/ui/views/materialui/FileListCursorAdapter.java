/*
 * Binds the rows of a file-listing cursor to RecyclerView holders, either as list rows (separate
 * file and folder layouts) or as grid cells, with section header rows shown as labels. For each
 * position the main cursor gives the header flag, row id and type code, while a second cursor
 * wrapping the same data (the extras cursor) gives name, path, state, size, hashes and progress. A
 * row is bound in full only when its position falls in the extras cursor's window and both ids
 * match; otherwise the extras cursor is released and a placeholder is bound. swapCursor must run
 * before any binding, since it builds the extras wrapper and both column index sets. Holders of
 * rows that are mid-transfer are kept by full path so progress can be pushed to them, and the
 * adapter also gives grid span positions and fast-scroll section labels.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.lmdb.CloudSdk;
import ru.pelraro.cloud.lmdb.FileSectionCursor;
import ru.pelraro.cloud.lmdb.SelectionState;
import ru.pelraro.cloud.library.extensions.view.ViewKt;
import app.fileid.FileIdFactory;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.CursorWithExtras;
import ru.pelraro.cloud.models.treedb.FileSnapshotTableWriter;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.net.cloudapi.api2.revision.TreeID;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.settings.DebugSettings;
import ru.pelraro.cloud.ui.base.FileItemCallbacks;
import ru.pelraro.cloud.ui.views.AbstractFolderBrowserActivity;
import ru.pelraro.cloud.ui.widget.FastScrollSectionProvider;
import ru.pelraro.cloud.utils.BitmapUtils2;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.TimeValidator;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

import team.vk.cloud.core.utils.MediaFileUtils;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * Besides binding, the adapter answers span questions for a sectioned grid (headers start a row
 * and span it) and gives the fast-scroll bubble text for a position.
 */
public class FileListCursorAdapter extends BaseCursorAdapter implements GridSectionRecycleViewAdapter.SpanLookup, FastScrollSectionProvider {

    /**
     * Read once when the class loads and shared by every instance; bindLabel appends the year to a
     * month label only when the header's year differs from this value.
     */
    private static int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Stand-alone month name plus year in the device locale, built once per adapter and used by
     * format for date sections.
     */
    private final SimpleDateFormat monthYearFormat = new SimpleDateFormat("LLLL y", Locale.getDefault());
    private final Context context;
    /**
     * Layout used for grid cells; onCreateViewHolder inflates it directly, and setInflaterSizes
     * replaces it, so holders created earlier keep the previous layout.
     */
    private int gridLayoutRes = 2131624313;
    /**
     * When set, list rows and folder cells keep their action buttons hidden; the list file path
     * applies it again at the end so it wins over each state branch.
     */
    private boolean hideActions = false;
    private final FilesThumbLoader thumbLoader;
    /**
     * Picks the large icon table in getIconsByType and, together with largeScreenFeature, turns on
     * the non-compact grid.
     */
    private final boolean largeScreen;
    /**
     * When set, names in list rows may wrap to two lines; when both this and largeScreen are set,
     * grid cells use the large layout.
     */
    private final boolean largeScreenFeature;
    /**
     * Decides both the view type returned for non-header rows and whether onBindCursor goes to the
     * grid or the list binder.
     */
    private boolean gridMode;
    /**
     * Folders whose path, joined from folderPath and the row name, is in this set get the disabled
     * overlay and lose their click listeners in list mode. Null means none.
     */
    private Set<AbstractFolderBrowserActivity.RestrictedFolder> restrictedFolders = null;
    /**
     * Shows the extra menu button on rows only while the adapter shows the "/" folder.
     */
    private boolean rootMenuEnabled = false;
    /**
     * When set, shared and mount-point folders in list mode are drawn disabled and do not react to
     * clicks.
     */
    private boolean hideSharedActions = false;
    /**
     * Forces isSelectionActive to false, skips the grid selection visuals, and in list mode
     * disables any folder row that is selected.
     */
    private boolean readOnly = false;
    /**
     * File rows at "/" get the menu button only when their full path is in this set; with
     * rootMenuEnabled on at "/", the code calls contains on it for file rows, so it must be set
     * before such rows bind.
     */
    private Set<String> excludedPaths;
    /**
     * Read by swapCursor: while set, no new extras wrapper is made and folderColumns is not
     * rebuilt from a new cursor.
     */
    private boolean extrasDisabled;
    /** Whether the AI search marks are on for this list; the file list's AI search state sets it. */
    private boolean aiSearchEnabled = false;
    /** The file extensions the AI search applies to; empty while it is off. */
    private Set<String> searchExtensions = Collections.emptySet();

    /**
     * Maps a full path to the holder showing its upload or download progress. Holders are held
     * weakly, so an entry can outlive its view and then get() returns null. Entries are removed
     * through removeUploadingHolder, or when their holder is bound again.
     */
    private Map<String, WeakReference<FileViewHolder>> uploadingHolders = new HashMap<String, WeakReference<FileViewHolder>>();

    /**
     * Shorthand for an adapter without selection state and with the normal item size.
     */
    public FileListCursorAdapter(final Context context, final FilesThumbLoader thumbLoader, final String folderPath, final MaterialItemListener listener) {
        this(context, thumbLoader, folderPath, null, listener, false);
    }

    /**
     * The base class starts without a cursor; rows appear only after swapCursor. The listener is
     * held weakly, so it does not keep its owner alive.
     */
    public FileListCursorAdapter(final Context context, final FilesThumbLoader thumbLoader, final String folderPath, final SelectionState selectionState, final MaterialItemListener listener, boolean displayLargeSize) {
        super(null);
        this.context = context;
        this.largeScreen = ScreenUtils.isLargeScreen(context);
        this.largeScreenFeature = ScreenUtils.hasLargeScreenFeature(context);
        this.thumbLoader = thumbLoader;
        // Each padded inflater is given two layout resources plus the size flag; setInflaterSizes
        // later swaps these for others.
        labelInflater = new ViewUtils2.PaddedInflater(context, 2131624321, 2131624321, displayLargeSize);
        fileInflater = new ViewUtils2.PaddedInflater(context, 2131624311, 2131624314, displayLargeSize);
        folderInflater = new ViewUtils2.PaddedInflater(context, 2131624315, 2131624316, displayLargeSize);
        this.selectionState = selectionState;
        // Several click paths and the menu handlers call listenerRef.get() without checking
        // listenerRef first, so they expect a listener to have been passed here.
        if (listener != null) {
            listenerRef = new WeakReference<MaterialItemListener>(listener);
        } else {
            listenerRef = null;
        }
        this.folderPath = folderPath;
        this.layoutInflater = LayoutInflater.from(context);
        // Stable ids let the RecyclerView match rows across changes; getItemId supplies the row id
        // from the main cursor.
        setHasStableIds(true);
    }

    private ViewUtils2.PaddedInflater labelInflater;
    private ViewUtils2.PaddedInflater fileInflater;
    private ViewUtils2.PaddedInflater folderInflater;

    /**
     * Wraps the same cursor given to swapCursor. Its extraId is the adapter position of its row 0,
     * so adapter position p maps to row p minus extraId. It is nulled and closed by
     * releaseExtrasCursor whenever a bind finds it out of step.
     */
    private CursorWithExtras.ExtrasIdCursor extrasCursor;

    /**
     * Column indexes for the main cursor; rebuilt in swapCursor for every non-null new cursor.
     */
    private FileSnapshotTableWriter.ColumnIndexes cursorColumns;
    /**
     * Column indexes for the extras cursor; all per-row details in the binders are read through
     * these.
     */
    private FileSnapshotTableWriter.ColumnIndexes folderColumns;

    /**
     * Null when the short constructor is used; every selection check then treats rows as
     * unselected.
     */
    private final SelectionState selectionState;

    /**
     * Null when no listener was passed. The click paths inside the binders check for that, the
     * ones in bindItemListeners and the root menu handlers do not.
     */
    private final WeakReference<MaterialItemListener> listenerRef;

    /**
     * The folder being shown. It is the fallback parent for rows without a full path and the value
     * compared with "/" for the root menu.
     */
    private final String folderPath;

    private LayoutInflater layoutInflater;

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int LABEL_ITEM = 5;
    private static final int FILE_ITEM = 1;
    private static final int FOLDER_ITEM = 2;
    private static final int GRID_ITEM = 3;
    /**
     * When set, the action icons of transfer and error rows are not focusable.
     */
    private boolean focusDisabled;

    @Override
    public int getItemViewType(final int position) {
        if (!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        final Cursor cursor = (Cursor) getItem(position);
        int cursorBlockIdColumnIndex = cursorColumns.isHeaderIndex;
        if (cursorBlockIdColumnIndex >= 0 && cursor.getInt(cursorBlockIdColumnIndex) == 1) {
            return LABEL_ITEM;
        } else if (gridMode) {
            return GRID_ITEM;
        } else {
            int type = cursor.getInt(cursorColumns.mimeTypeIndex);

            if (FileStateCodes.isSystemState(type)) {
                return FOLDER_ITEM;
            } else {
                return FILE_ITEM;
            }
        }
    }

    /**
     * File rows created here hold a name that may wrap to two lines when the large-screen feature
     * is present.
     */
    private RecyclerView.ViewHolder createFileViewHolder(final ViewGroup parent) {
        FileViewHolder result = new FileViewHolder(fileInflater.inflateWithPadding(parent, layoutInflater));
        if (largeScreenFeature) {
            result.nameView.setSingleLine(false);
            result.nameView.setMaxLines(2);
        }
        return result;
    }

    /**
     * Same two-line rule as file rows, applied to the folder row's primary text.
     */
    private RecyclerView.ViewHolder createDetailedFolderHolder(final ViewGroup parent) {
        DetailedItemHolder result = new DetailedItemHolder(folderInflater.inflateWithPadding(parent, layoutInflater));
        if (largeScreenFeature) {
            result.primaryText.setSingleLine(false);
            result.primaryText.setMaxLines(2);
        }
        return result;
    }

    /**
     * Grid cells are inflated straight from gridLayoutRes, without the padded inflater, and are
     * compact unless both large-screen flags hold.
     */
    private RecyclerView.ViewHolder createGridHolder(final ViewGroup parent) {
        GridItemHolder result = new GridItemHolder(layoutInflater.inflate(gridLayoutRes, parent, false));
        result.setCompact(!useLargeGrid());
        return result;
    }

    /**
     * Label rows use the padded label inflater.
     */
    private RecyclerView.ViewHolder createLabelHolder(final ViewGroup parent) {
        LabelItemHolder result = new LabelItemHolder(labelInflater.inflateWithPadding(parent, layoutInflater));
        return result;
    }

    @TargetApi(21)
    private void resetRippleStates(final RecyclerView.ViewHolder holder) {
        final Drawable bg = holder.itemView.getBackground();
        if (bg != null && bg instanceof LayerDrawable) {
            final LayerDrawable layerDrawable = (LayerDrawable) bg;

            for (int i = 0; i < layerDrawable.getNumberOfLayers(); i++) {
                final Drawable d = layerDrawable.getDrawable(i);
                if (d instanceof RippleDrawable) {
                    d.jumpToCurrentState();
                }
            }
        }
    }

    /**
     * With a missing or empty path or name the button is disabled. Otherwise a click first
     * disables the view, so repeated taps do not send repeated requests, then asks the service to
     * cancel that upload.
     */
    private void bindCancelUploadButton(final String fullPath, final String name, final FileViewHolder holder) {

        if (fullPath == null || fullPath.length() <= 0 || name == null || name.length() <= 0) {
            holder.actionButton.setEnabled(false);
        } else {
            holder.actionButton.setEnabled(true);
            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setEnabled(false);
                    CloudServiceHelper.cancelFileUploading(fullPath, name);
                }
            });
        }
    }

    /**
     * Expects a non-null array; a zero-length hash sends downloading rows to the local placeholder
     * instead of a cloud thumbnail.
     */
    private boolean isEmptyHash(byte[] hash) {
        return hash.length == 0;
    }

    /**
     * Both a running download and a failed one count as downloading for thumbnail choice.
     */
    private boolean isDownloadingState(final FileState state) {

        return (state == FileState.DOWNLOADING || state == FileState.DOWNLOADING_ERROR);
    }

    /**
     * Loads a thumbnail only for ready or paused type codes. Upload states use the local file,
     * unless its name is empty or the extension is unknown for a queued code. Downloading states
     * use the cloud thumbnail keyed by hash and node id, or the placeholder when the hash is
     * empty. Otherwise a row without a local file name gets the cloud thumbnail and one with a
     * name the local thumbnail.
     */
    private void bindThumbForItem(final FileState state, final long cloudObjectId, final int type, final byte[] sha1, final byte[] nodeId, final String fileName, final MediaItemHolder holder, final FileUtils.IconResources iconRes) {
        // Only the low twelve bits of the code are kept, dropping flag bits set above them; for
        // example 0x4123 becomes 0x123.
        final int filenetType = type & 0x000000FFF;
        if (FileStateCodes.isReadyState(filenetType) || FileStateCodes.isPausedState(filenetType)) {
            if (state == FileState.WAIT_UPLOADING || state == FileState.UPLOADING || state == FileState.UPLOADING_ERROR) {
                if (!TextUtils.isEmpty(fileName) && !isUnknownExtension(fileName, filenetType))
                    thumbLoader.loadLocalThumb(holder, fileName, ThumbRequestSource.FILES);
            } else if (isDownloadingState(state)) {
                if (isEmptyHash(sha1)) {
                    loadEmptyThumb(fileName, holder);
                } else {
                    final FileId key = FileIdFactory.fromNodeAndSha1(sha1, nodeId);
                    thumbLoader.loadCloudThumb(holder, cloudObjectId, key, ThumbRequestSource.FILES);
                }
            } else if (fileName == null || isDownloadingState(state)) {
                final FileId key = FileIdFactory.fromNodeAndSha1(sha1, nodeId);
                thumbLoader.loadCloudThumb(holder, cloudObjectId, key, ThumbRequestSource.FILES);
            } else {
                thumbLoader.loadLocalThumb(holder, fileName, ThumbRequestSource.FILES);
            }
            // Deep-link holders have their thumbnail view made visible after the load is started.
            if (holder instanceof DeeplinkThumbHolder) {
                holder.getThumbView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Read-only mode always reports no selection, which makes action buttons reappear and
     * selection marks stay hidden.
     */
    private boolean isSelectionActive() {
        if(readOnly){
            return false;
        }
        return selectionState != null && selectionState.isSelectionMode();
    }

    /**
     * Click and long click both test that the position, captured when the row was bound, lies in
     * the extras window, move the extras cursor to its row and pass that cursor to the listener.
     * With extraId 10 and 20 rows, positions 10 to 29 are handled and 35 is ignored. A click calls
     * onItemMenuClick before onItemClick.
     */
    private void bindItemListeners(final int position, final CloudFileSystemObject cloudInfo, final BaseItemHolder holder) {
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!dataValid) {
                    throw new IllegalStateException("this should only be called when the cursor is valid");
                }
                final MaterialItemListener listener = listenerRef.get();
                if (listener != null && extrasCursor != null) {
                    final long start = extrasCursor.extraId;
                    if (position >= start && position <= start + extrasCursor.getCount() - 1) {
                        extrasCursor.moveToPosition((int) (position - start));
                        listener.onItemMenuClick(holder.rootLayout, extrasCursor, cloudInfo, position, holder.thumbnail);
                        listener.onItemClick(holder.rootLayout, extrasCursor, cloudInfo, position, holder.thumbnail);
                    }
                }
            }
        });

        holder.rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(!dataValid) {
                    throw new IllegalStateException("this should only be called when the cursor is valid");
                }
                final MaterialItemListener listener = listenerRef.get();
                if (listener != null && extrasCursor != null) {
                    // As in the click path, positions outside the extras window are ignored.
                    final long start = extrasCursor.extraId;
                    if (position >= start && position <= start + extrasCursor.getCount() - 1) {
                        extrasCursor.moveToPosition((int) (position - start));
                        return listener.onItemLongClick(holder.rootLayout, extrasCursor, cloudInfo, position);
                    }
                }
                // Returning false leaves the long press unconsumed, so the view's default handling
                // can still run.
                return false;
            }
        });
    }

    /**
     * Large grid cells need both the large-screen check and the large-screen feature.
     */
    private boolean useLargeGrid() {
        return largeScreen && largeScreenFeature;
    }

    /**
     * Only built inside the debug log lambda, so the string work is skipped unless debug logging
     * is on.
     */
    private String bindLogMessage(Cursor cursor) {
        final StringBuilder message = new StringBuilder();
        message.append("[Cursor problems] Cursor bind adapter ");
        message.append(hashCode());
        message.append(" dataCursor ");
        message.append(cursor == null ? "null" : cursor.hashCode());
        return message.toString();
    }

    @Override
    public void onBindCursor(final RecyclerView.ViewHolder holder, final Cursor cursor, final int position) {
        resetRippleStates(holder);
        if (holder instanceof FileViewHolder) {
            unregisterUploadingHolder((FileViewHolder) holder);
        }
        CursorWithExtras.ExtrasIdCursor loadedCursor = null;
        if (extrasCursor != null) {
            // The wrapped cursor is only read for the debug log message.
            Cursor c = extrasCursor != null ? extrasCursor.getWrappedCursor() : extrasCursor;
            if (DebugSettings.DEBUG) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> bindLogMessage(c));
            }

            // The window start is read through readExtraId here, while the binders read the
            // extraId field.
            final long start = CursorWithExtras.ExtrasIdCursor.readExtraId(extrasCursor);
            // The upper bound uses the count of the cursor passed in; with a start of 0 and 50
            // rows, position 12 reads extras row 12 and position 50 gets no extras row.
            if (position >= start && position < cursor.getCount() + start) {
                extrasCursor.moveToPosition((int) (position - start));
                loadedCursor = extrasCursor;
            }
        }
        // Labels go first, whatever the mode; in list mode the holder must be a BaseItemHolder,
        // and in grid mode a GridItemHolder, matching what getItemViewType chose.
        if (holder instanceof LabelItemHolder) {
            bindLabel((LabelItemHolder) holder, cursor);
        } else if (!gridMode) {
            bindListItem((BaseItemHolder) holder, cursor, loadedCursor, position);
        } else {
            bindGridItem((GridItemHolder) holder, cursor, loadedCursor, position);
        }
    }

    /**
     * Clears the row and, for non-system types, shows just the type icon with no attributes;
     * folder rows stay blank after the reset.
     */
    private void bindPlaceholderItem(final BaseItemHolder holder, final Cursor cursor) {
        holder.reset();
        int iconType = cursor.getInt(cursorColumns.mimeTypeIndex);
        if (FileStateCodes.isNotSystemState(iconType)) {
            final FileViewHolder fileViewHolder = (FileViewHolder) holder;
            fileViewHolder.bindIcon(FileUtils.iconsByType, iconType, 0);
        }
    }

    /**
     * Folders use a fixed icon key and files their raw type code, looked up in the grid or large
     * icon table.
     */
    private void bindPlaceholder(final GridItemHolder holder, final boolean folder, final int raw) {
        holder.reset();
        final int iconResource = (folder ? 1000 : raw);
        holder.bind(getIconsByType(), iconResource, false);
    }

    /**
     * Fills a grid cell from the extras row. A null extras cursor, a position outside its window
     * or an id mismatch each release the extras cursor and draw a placeholder. Otherwise it
     * derives the path and shown time, then binds either a file cell (icon, thumbnail, more
     * button) or a folder cell (auto-upload icon, properties button), and finally the title, click
     * handlers and selection visuals.
     */
    private void bindGridItem(final GridItemHolder holder, final Cursor cursor, final Cursor folderCursor, final int position) {
        // A recycled cell may have been hidden before, so it is shown again first.
        holder.itemView.setVisibility(View.VISIBLE);
        final int type = cursor.getInt(cursorColumns.mimeTypeIndex);
        final boolean system = FileStateCodes.isSystemState(type);
        holder.reset();
        // Invisible rather than gone, so the cell keeps its size until a thumbnail load shows the
        // view.
        holder.thumbView.setVisibility(View.INVISIBLE);
        if (folderCursor == null) {
            releaseExtrasCursor();
            bindPlaceholder(holder, system, type);
        } else {
            final long start = extrasCursor.extraId;
            if (position >= start && position <= start + folderCursor.getCount() - 1) {
                if (holder.checkIcon.getVisibility() != View.VISIBLE) {
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }
                // The main cursor's id and the extras row's id must match; a mismatch means the
                // extras cursor no longer lines up with the main cursor, so it is released and a
                // placeholder drawn.
                final int objectId = cursor.getInt(cursorColumns.idIndex);
                final long check = folderCursor.getLong(folderCursor.getColumnIndex(BaseColumns._ID));
                if (objectId != check) {
                    releaseExtrasCursor();
                    bindPlaceholder(holder, system, type);

                    return;
                }
                final String name = folderCursor.getString(folderColumns.nameIndex);
                String parentPath = null;
                // The full-path column may hold the item's own path or its parent. If it ends with
                // the name, ignoring case, it is cut back to the parent; for "/Photos/a.jpg" with
                // name "a.jpg" that gives the parent of the file. Without the column, or with a
                // null value, folderPath is used.
                final int fullPathColumn = folderColumns.fullpathIndex;
                if (fullPathColumn != -1) {
                    parentPath = folderCursor.getString(fullPathColumn);
                    if (parentPath != null && parentPath.toLowerCase().endsWith(name.toLowerCase())) {
                        parentPath = CloudFileSystemObject.getParentDirectorySafe(parentPath);
                    }
                }
                if (parentPath == null) {
                    parentPath = folderPath;
                }
                final String fullPath = CloudFileSystemObject.joinPath(parentPath, name);

                final FileState state = FileState.fromId(folderCursor.getInt(folderColumns.stateIndex));
                final int fileNetType = type;
                final int attrs = folderCursor.getInt(folderColumns.attributesIndex);
                final long size = folderCursor.getLong(folderColumns.sizeIndex);
                final byte[] sha1 = folderCursor.getBlob(folderColumns.sha1Index);
                final byte[] nodeId = folderCursor.getBlob(folderColumns.nodeIdIndex);
                // Stored times are in seconds and Date needs milliseconds, so 1700000000 becomes
                // 1700000000000.
                final long mtime = folderCursor.getLong(folderColumns.modifiedTimeIndex) * 1000;
                long localTime;
                TimeValidator timeValidator = TimeValidator.getInstance();
                // When the validator accepts the time, a record of path, size (cast to int), time
                // and hash is passed through applyTimeRecord, whose result is the time shown;
                // otherwise the stored time is used unchanged.
                if (timeValidator.isAllowed(mtime)) {
                    localTime = timeValidator.applyTimeRecord(TimeValidator.createTimeRecord(fullPath, (int) size, mtime, sha1), "viewer_file_list");
                } else {
                    localTime = mtime;
                }
                final Date date = new Date(localTime);

                final String fileName = folderCursor.getString(folderColumns.localFileNameIndex);

                // Selection is looked up by the extras row id, which the check above has proven
                // equal to the main cursor's id.
                final boolean itemSelected = selectionState != null && selectionState.isSelectedItem(check);
                holder.mediaType = type;

                // Transition names tie the thumbnail to the file name and the container and icon
                // to the layout position, for shared-element animations.
                holder.thumbView.setTransitionName(AnimatedItems.thumbnailTransitionName(name));
                holder.rootLayout.setTransitionName(AnimatedItems.containerTransitionName(holder.getLayoutPosition()));
                holder.typeIcon.setTransitionName(AnimatedItems.iconTransitionName(holder.getLayoutPosition()));
                // File cells get the type icon from the current icon table and a thumbnail load.
                if (!system) {
                    holder.bind(getIconsByType(), fileNetType, false);
                    FileUtils.IconResources iconRes = BlurEffect.resolveIconResources(FileUtils.iconsByType, type, (attrs & CloudFile.FLAG_SPECIAL) != 0);
                    bindThumbForItem(state, size, fileNetType, sha1, nodeId, fileName, holder, iconRes);
                    if (holder.actionButton != null) {
                        if (isSelectionActive() == false) {
                            holder.actionButton.setVisibility(View.VISIBLE);
                            final String currentParentPath = parentPath;
                            // The click rebuilds the file object from the captured values, looks
                            // up the parent folder through the SDK and falls back to a CloudFolder
                            // built from the path alone. onFileMoreClick is called before
                            // onFileActionClick.
                            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (listenerRef != null) {
                                        MaterialItemListener listener = listenerRef.get();
                                        if (listener != null) {
                                            CloudFolder mountFolder = null;
                                            if (currentParentPath != null) {
                                                mountFolder = CloudSdk.Companion.getInstance().getCloudFolder(currentParentPath);
                                            }
                                            if (mountFolder == null) {
                                                mountFolder = new CloudFolder(0, CloudFileSystemObject.getNameFromPath(currentParentPath), currentParentPath, null, null);
                                            }
                                            CloudFile cloudInfo = new CloudFile(attrs, name, date, mountFolder, new UInteger64(size), sha1, fileNetType);
                                            AnimatedItems animatedItems = new AnimatedItems(holder.thumbView, holder.rootLayout, holder.typeIcon, holder.getLayoutPosition());
                                            listener.onFileMoreClick(cloudInfo, holder.actionButton, animatedItems);
                                            listener.onFileActionClick(cloudInfo, holder.actionButton, animatedItems);
                                        }
                                    }
                                }
                            });
                        } else {
                            // Grid cells keep the button's space with INVISIBLE; list layouts drop
                            // it with GONE.
                            if (gridMode) {
                                holder.actionButton.setVisibility(View.INVISIBLE);
                            } else {
                                holder.actionButton.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Bit 0x8000 of the attributes shows the flag icon; the same test is repeated
                    // for folder cells.
                    if ((attrs & 0x8000) != 0) {
                        holder.flagIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.flagIcon.setVisibility(View.GONE);
                    }

                } else {
                    // Folder type and tree id are looked up here by column name on each bind.
                    final CloudFolder.CloudFolderType folderType = CloudFolder.CloudFolderType.fromCode(folderCursor.getInt(folderCursor.getColumnIndex("folderType")));
                    final TreeID treeId = TreeID.of(folderCursor.getBlob(folderCursor.getColumnIndex("treeId")));

                    final CloudFolder folder;
                    // Both branches build the same folder; the case-insensitive match only decides
                    // whether the joined path uses folderPath's spelling or the row's parent path.
                    if (folderPath.equalsIgnoreCase(parentPath)) {
                        folder = new CloudFolder(attrs, name, CloudFileSystemObject.joinPath(folderPath, name), null, null, folderType, treeId, null, null, null, null, new UInteger64(size));
                    } else {
                        folder = new CloudFolder(attrs, name, CloudFileSystemObject.joinPath(parentPath, name), null, null, folderType, treeId, null, null, null, null, new UInteger64(size));
                    }

                    // The folder's icon key comes from its auto-upload type, so special upload
                    // folders get their own icon.
                    int resType = FileUtils.getAutoUploadFolderType(context, folder);
                    holder.bind(getIconsByType(), resType, false);

                    if ((attrs & 0x8000) != 0) {
                        holder.flagIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.flagIcon.setVisibility(View.GONE);
                    }

                    if (holder.actionButton != null) {
                        // The folder properties button is hidden when actions are hidden or a
                        // selection is running.
                        if (hideActions || isSelectionActive()) {
                            if (gridMode) {
                                holder.actionButton.setVisibility(View.INVISIBLE);
                            } else {
                                holder.actionButton.setVisibility(View.GONE);
                            }
                        } else {
                            holder.actionButton.setVisibility(View.VISIBLE);
                            holder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (listenerRef != null) {
                                        final MaterialItemListener listener = listenerRef.get();
                                        if (listener != null) {
                                            listener.onFolderActionClick(folder, holder.actionButton, new AnimatedItems(null, holder.rootLayout, holder.typeIcon, holder.getLayoutPosition()));
                                        }
                                    }
                                }

                            });
                        }
                    }

                }

                // NFC turns decomposed names (a letter plus a combining mark) into their composed
                // form before display.
                final String printNFCName = Normalizer.normalize(name, Normalizer.Form.NFC);
                holder.titleView.setText(printNFCName);

                // Cell clicks are wired only when callbacks are set and the row is new or
                // complete. The file or folder object is rebuilt on each click, with folder paths
                // joined to folderPath.
                if (callbacksRef != null && state.isNewOrComplete()) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CloudFileSystemObject cloudInfo;
                            if (system) {
                                cloudInfo = new CloudFolder(attrs, name, CloudFileSystemObject.joinPath(folderPath, name), null, null);
                            } else {
                                cloudInfo = new CloudFile(attrs, name, date, null, new UInteger64(size), sha1, fileNetType);
                            }

                            if (callbacksRef != null && state.isNewOrComplete()) {
                                FileItemCallbacks callbacks = callbacksRef.get();
                                if (callbacks != null)
                                    callbacks.onItemStateChanged(state, holder.itemView, cloudInfo, objectId, itemSelected, holder.thumbView);
                            }
                        }
                    });
                }

                // The check icon reports a plain item click, with 0 as the last argument.
                if (state.isNewOrComplete()) {
                    holder.checkIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CloudFileSystemObject cloudInfo;
                            if (system) {
                                cloudInfo = new CloudFolder(attrs, name, CloudFileSystemObject.joinPath(folderPath, name), null, null);
                            } else {
                                cloudInfo = new CloudFile(attrs, name, date, null, new UInteger64(size), sha1, fileNetType);
                            }
                            if (callbacksRef != null && state.isNewOrComplete()) {
                                FileItemCallbacks callbacks = callbacksRef.get();
                                if (callbacks != null)
                                    callbacks.onItemClicked(holder.itemView, objectId, cloudInfo, itemSelected, 0);
                            }
                        }
                    });
                }

                // In read-only mode selection visuals are left as the reset put them. Otherwise
                // unselected cells hide the overlay, and selected cells show it with a background
                // chosen by whether the type code is 1 or 3.
                if (!readOnly) {
                    if (!itemSelected) {
                        holder.checkIcon.setImageResource(2131232313);
                        holder.selectionOverlay.setVisibility(View.GONE);
                    } else {
                        holder.selectionOverlay.setVisibility(View.VISIBLE);
                        holder.checkIcon.setImageResource(2131232314);
                        if (type == 1 || type == 3) {
                            holder.selectionOverlay.setBackgroundResource(2131232063);
                        } else {
                            holder.selectionOverlay.setBackgroundResource(2131232062);
                        }
                    }
                }

            } else {
                // A position past the extras window is treated like a missing row.
                releaseExtrasCursor();
                bindPlaceholder(holder, system, type);
            }
        }
    }

    /**
     * Fills a list row from the extras row. After the same id and window checks as the grid
     * binder, file rows get the icon, thumbnail, size and date, a transfer-state branch (progress,
     * cancel, retry, delete) and the selection mark. Folder rows get the status text, action
     * button, selection circle, disabled overlay and root menu.
     */
    private void bindListItem(final BaseItemHolder holder, final Cursor cursor, final Cursor folderCursor, final int position) {
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "bindListView");
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "InHolderType = " + holder.getClass().getName());
        // Read as a long here and compared with the extras row's id below.
        final long objectId = cursor.getLong(cursorColumns.idIndex);
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "objectId = " + objectId);
        if (folderCursor == null) {
            releaseExtrasCursor();
            bindPlaceholderItem(holder, cursor);
        } else {
            final long start = extrasCursor.extraId;
            if (position >= start && position <= start + folderCursor.getCount() - 1) {
                final long check = folderCursor.getLong(folderCursor.getColumnIndex(BaseColumns._ID));
                if (objectId != check) {
                    releaseExtrasCursor();
                    bindPlaceholderItem(holder, cursor);
                    return;
                }

                // The holder is reset only once the row is known to be valid, so placeholder paths
                // do their own reset.
                holder.reset();
                final String name = folderCursor.getString(folderColumns.nameIndex);
                final int type = cursor.getInt(cursorColumns.mimeTypeIndex);// DB's type
                final boolean isFolder = FileStateCodes.isSystemState(type);

                // Same parent-path rule as the grid binder: cut back a full path that ends with
                // the name, else fall back to folderPath.
                String parentPath = null;
                final int fullPathColumn = folderColumns.fullpathIndex;
                if (fullPathColumn != -1) {
                    parentPath = folderCursor.getString(fullPathColumn);
                    if (parentPath != null && parentPath.toLowerCase().endsWith(name.toLowerCase())) {
                        parentPath = CloudFileSystemObject.getParentDirectorySafe(parentPath);
                    }
                }
                if (parentPath == null) {
                    parentPath = folderPath;
                }
                final String fullPath = CloudFileSystemObject.joinPath(parentPath, name);

                final FileState state = FileState.fromId(folderCursor.getInt(folderColumns.stateIndex));
                // The state code and the raw state data (used as the upload hash) are only used by
                // the retry paths.
                final int fileNetState = folderCursor.getInt(folderColumns.stateCodeIndex);
                final byte[] uploadSha1 = folderCursor.getBlob(folderColumns.stateRawDataIndex);
                final int progress = folderCursor.getInt(folderColumns.progressIndex);
                final int attrs = folderCursor.getInt(folderColumns.attributesIndex);
                final long size = folderCursor.getLong(folderColumns.sizeIndex);
                // Kept in seconds here; file rows turn it into milliseconds before use.
                final long mtime = folderCursor.getLong(folderColumns.modifiedTimeIndex);
                // The optional columns are read only when their index is above zero; otherwise the
                // value is 0.
                final int uploadingtypeColumnIndex = cursor.getColumnIndex("uploadingtype");
                final int uploadingtype = uploadingtypeColumnIndex > 0 ? cursor.getInt(uploadingtypeColumnIndex) : 0;
                final int repeatCountsColumnIndex = cursor.getColumnIndex("repeatCounts");
                final int repeatCounts = repeatCountsColumnIndex > 0 ? cursor.getInt(repeatCountsColumnIndex) : 0;

                final boolean selected = selectionState != null && selectionState.isSelectedItem(objectId);

                if (!isFolder) {
                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "this is file");
                    final byte[] sha1 = folderCursor.getBlob(folderColumns.sha1Index);
                    final byte[] nodeId = folderCursor.getBlob(folderColumns.nodeIdIndex);
                    final String fileName = folderCursor.getString(folderColumns.localFileNameIndex);
                    long localTime;
                    long localMtime = mtime * 1000;
                    TimeValidator timeValidator = TimeValidator.getInstance();
                    if (timeValidator.isAllowed(localMtime)) {
                        localTime = timeValidator.applyTimeRecord(TimeValidator.createTimeRecord(fullPath, (int) size, localMtime, sha1), "viewer_file_list");
                    } else {
                        localTime = localMtime;
                    }
                    final Date date = new Date(localTime);
                    // For type codes 2 and 15, each bind reports the parent path to the
                    // music-folder analytics event.
                    if (type == 2 || type == 15) {
                        Analytics.getInstance().trackMusicFolderOpened(parentPath);
                    }
                    // The file branch runs on a FileViewHolder; getItemViewType gave non-system
                    // rows that type in list mode.
                    final FileViewHolder folderHolder = (FileViewHolder) holder;
                    folderHolder.badgeView.setVisibility(View.GONE);
                    folderHolder.labelView.setVisibility(View.GONE);
                    folderHolder.tagView.setVisibility(View.GONE);

                    folderHolder.iconType = type;
                    // The state icon shows for folder or paused state codes.
                    ViewKt.setVisible(folderHolder.stateIcon, FileStateCodes.isFolderState(type) || FileStateCodes.isPausedState(type));

                    // The parent folder comes from the SDK when it knows the path; otherwise a
                    // CloudFolder is built from the path alone.
                    CloudFolder mountFolder;
                    if (parentPath != null) {
                        mountFolder = CloudSdk.Companion.getInstance().getCloudFolder(parentPath);
                    } else {
                        mountFolder = null;
                    }
                    if (mountFolder == null) {
                        mountFolder = new CloudFolder(0, CloudFileSystemObject.getNameFromPath(parentPath), parentPath, null, null);
                    }
                    final CloudFile cloudInfo = new CloudFile(attrs, name, date, mountFolder, new UInteger64(size), sha1, type);

                    // Icon and thumbnail taps report an item click only for new or complete rows;
                    // for other states the two views are made non-clickable.
                    if (state.isNewOrComplete()) {
                        bindItemListeners(position, cloudInfo, folderHolder);
                        folderHolder.iconContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callbacksRef != null && state.isNewOrComplete()) {
                                    FileItemCallbacks callbacks = callbacksRef.get();
                                    if (callbacks != null)
                                        callbacks.onItemClicked(folderHolder.rootLayout, objectId, cloudInfo, selected, 0);
                                }
                            }
                        });
                        folderHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (callbacksRef != null && state.isNewOrComplete()) {
                                    FileItemCallbacks callbacks = callbacksRef.get();
                                    if (callbacks != null)
                                        callbacks.onItemClicked(folderHolder.rootLayout, objectId, cloudInfo, selected, 0);
                                }
                            }
                        });
                    } else {
                        folderHolder.iconContainer.setClickable(false);
                        folderHolder.thumbnail.setClickable(false);
                    }

                    folderHolder.resetState();
                    folderHolder.thumbnail.setTransitionName(AnimatedItems.thumbnailTransitionName(name));
                    folderHolder.iconContainer.setTransitionName(AnimatedItems.containerTransitionName(position));
                    folderHolder.iconView.setTransitionName(AnimatedItems.iconTransitionName(position));

                    // The selection flag (0x4000) is added only for the icon lookup. The mask then
                    // restores the plain code, so a selected 0x123 is drawn as 0x4123 while
                    // iconType and the thumbnail use 0x123.
                    int iconTypeFile = type;
                    // selection flag for the icon
                    if (selected)
                        iconTypeFile |= 0x4000;

                    folderHolder.bindIcon(FileUtils.iconsByType, iconTypeFile, attrs);
                    int iconType = iconTypeFile & 0x00000FFF;
                    folderHolder.iconType = iconType;

                    boolean defaultPreviewFile = false;
                    // Files with the special flag skip the thumbnail and keep the type icon.
                    if ((attrs & CloudFile.FLAG_SPECIAL) != 0){
                        defaultPreviewFile = true;
                    } else {
                        final FileUtils.IconResources iconRes = BlurEffect.resolveIconResources(FileUtils.iconsByType, iconType, defaultPreviewFile);
                        bindThumbForItem(state, size, iconType, sha1, nodeId, fileName, folderHolder, iconRes);
                    }

                    final String printNFCName = Normalizer.normalize(name, Normalizer.Form.NFC);
                    folderHolder.nameView.setText(printNFCName);
                    // Layouts with separate size and date fields fill them and hide the
                    // description; other layouts put size and date into the description.
                    if (folderHolder.sizeView != null && folderHolder.dateView != null) {
                        folderHolder.sizeView.setText(FileUtils.bytesToString(context, size));
                        folderHolder.dateView.setText(FileUtils.formatDate(context, date, attrs));
                        folderHolder.descriptionView.setVisibility(View.GONE);
                    } else {
                        folderHolder.descriptionView.setText(FileUtils.formatSizeAndDateWithFlags(context, size, date, attrs)); // Эта строка отрисовывает размеры и дата изменения, если нет двух текстовых полей выше
                    }

                    // Progress and the action button start hidden; each state branch below shows
                    // what it needs.
                    folderHolder.progressView.setVisibility(View.GONE);

                    folderHolder.actionButton.setVisibility(View.GONE);
                    folderHolder.actionButton.setFocusable(false);
                    // The bitmap sets the progress ring's inner radius to its larger side, so a 24
                    // by 32 bitmap gives 32.
                    final Bitmap failDrawable = BitmapUtils2.decodeResource(folderHolder.rootLayout.getResources(), 2131232522);

                        // Set by every transfer, error and delete state, so those rows never show
                        // the selection mark.
                        boolean checked = false;
                    switch (state) {
                        // Waiting uploads get the description text and a cancel button, with the
                        // progress value set while the ring view stays hidden. They are not added
                        // to the transfer map.
                        case WAIT_UPLOADING:
                            folderHolder.descriptionView.setText(2132088999);
                            if (hideActions) {
                                folderHolder.actionButton.setVisibility(View.GONE);
                            } else {
                                folderHolder.actionButton.setVisibility(View.VISIBLE);
                                folderHolder.progressView.setInternalRadius(failDrawable.getHeight() > failDrawable.getWidth() ? failDrawable.getHeight() : failDrawable.getWidth());
                                folderHolder.progressView.setProgress(progress);
                            }
                            bindCancelUploadButton(fullPath, fileName, folderHolder);
                            folderHolder.actionIcon.setImageBitmap(BitmapUtils2.decodeResource(folderHolder.rootLayout.getResources(), 2131232522));

                            folderHolder.actionIcon.setFocusable(!focusDisabled);
                            folderHolder.progressView.setProgress(progress);
                            checked = true;
                            break;
                        // Running transfers show the ring and a cancel button, and are registered
                        // by full path so getUploadingFileHolder can reach this holder to update
                        // progress.
                        case PREPARE_UPLOADING:
                        case DOWNLOADING:
                        case UPLOADING:
                            folderHolder.progressView.setVisibility(View.VISIBLE);
                            folderHolder.progressView.setInternalRadius(failDrawable.getHeight() > failDrawable.getWidth() ? failDrawable.getHeight() : failDrawable.getWidth());
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> "Bind view holder set progress : " + progress + "%");
                            folderHolder.progressView.setProgress(progress);
                            folderHolder.actionButton.setVisibility(hideActions ? View.GONE : View.VISIBLE);
                            bindCancelUploadButton(fullPath, fileName, folderHolder);
                            folderHolder.actionIcon.setImageBitmap(BitmapUtils2.decodeResource(folderHolder.rootLayout.getResources(), 2131232522));

                            folderHolder.actionIcon.setFocusable(!focusDisabled);
                            uploadingHolders.put(fullPath, new WeakReference<FileViewHolder>(folderHolder));
                            checked = true;
                            break;
                        // On an error the whole row becomes the retry target, passing the state
                        // code, the raw state data as the hash and the optional upload columns,
                        // while the action button itself is made non-clickable.
                        case DOWNLOADING_ERROR:
                        case UPLOADING_ERROR:
                            folderHolder.actionButton.setVisibility(hideActions ? View.GONE : View.VISIBLE);
                            folderHolder.actionButton.setClickable(false);
                            folderHolder.rootLayout.setEnabled(true);
                            folderHolder.rootLayout.setOnClickListener(v -> retryUpload(fullPath, objectId, fileNetState, fileName, uploadSha1, uploadingtype, repeatCounts, v));
                            folderHolder.actionIcon.setImageResource(2131231900);

                            folderHolder.actionIcon.setFocusable(!focusDisabled);
                            checked = true;
                            break;
                        // During a delete the button only disables itself and swaps its icon when
                        // tapped; no listener is called.
                        case DELETING:
                            folderHolder.descriptionView.setText(2132084945);

                            folderHolder.actionButton.setVisibility(hideActions ? View.GONE : View.VISIBLE);
                            folderHolder.actionButton.setEnabled(true);
                            folderHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    v.setEnabled(false);
                                    folderHolder.actionIcon.setImageBitmap(BitmapUtils2.decodeResource(v.getResources(), 2131231353));
                                }
                            });
                            folderHolder.actionIcon.setImageBitmap(BitmapUtils2.decodeResource(folderHolder.rootLayout.getResources(), 2131232522));

                            folderHolder.actionIcon.setFocusable(true);
                            checked = true;
                            break;
                        // A failed delete gets a button that disables itself and asks the listener
                        // to retry the delete.
                        case DELETING_ERROR:
                            folderHolder.descriptionView.setText(2132084945);

                            folderHolder.actionButton.setVisibility(hideActions ? View.GONE : View.VISIBLE);
                            folderHolder.actionButton.setEnabled(true);
                            folderHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    v.setEnabled(false);
                                    if (listenerRef != null) {
                                        final MaterialItemListener listener = listenerRef.get();
                                        if (listener != null) {
                                            // The file name goes first, then the full path.
                                            listener.onRetryDeleteClick(fileName, fileNetState, fullPath);
                                        }
                                    }
                                }
                            });
                            folderHolder.actionIcon.setImageResource(2131231351);

                            folderHolder.actionIcon.setFocusable(!focusDisabled);
                            checked = true;
                            break;
                        // Rows in no special state get the more button only outside a selection;
                        // during a selection it stays gone from the default set above.
                        default:
                            if (!isSelectionActive()) {
                                folderHolder.actionButton.setVisibility(hideActions ? View.GONE : View.VISIBLE);
                                final CloudFile moreInfo = cloudInfo;
                                folderHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listenerRef != null) {
                                            final MaterialItemListener listener = listenerRef.get();
                                            if (listener != null) {
                                                AnimatedItems animatedItems = new AnimatedItems(folderHolder.thumbnail, folderHolder.iconContainer, folderHolder.iconView, folderHolder.getLayoutPosition());
                                                listener.onFileMoreClick(moreInfo, folderHolder.actionButton, animatedItems);
                                                listener.onFileActionClick(moreInfo, folderHolder.actionButton, animatedItems);
                                            }
                                        }
                                    }
                                });
                                folderHolder.actionIcon.setImageResource(2131234191);
                            }
                            folderHolder.actionIcon.setFocusable(false);
                            break;
                    }
                    // The check mark follows the selection only while a selection runs and the row
                    // is not in a transfer or error state; otherwise the row is unchecked and the
                    // mark hidden.
                    if (isSelectionActive() && checked == false) {
                        Checkable checkable = (Checkable) folderHolder.rootLayout;
                        checkable.setChecked(selected);
                        if (selected) {
                            folderHolder.selectionMark.setVisibility(View.VISIBLE);
                        } else {
                            folderHolder.selectionMark.setVisibility(View.GONE);
                        }
                    } else {
                        folderHolder.selectionMark.setVisibility(View.GONE);

                        Checkable checkable = (Checkable) folderHolder.rootLayout;
                        checkable.setChecked(false);
                    }

                    // Applied last so it overrides any state branch that made the button visible.
                    if (folderHolder.actionButton != null && hideActions) {
                        folderHolder.actionButton.setVisibility(View.GONE);
                    }

                    if ((attrs & 0x8000) != 0) {
                        folderHolder.flagIcon.setVisibility(View.VISIBLE);
                    } else {
                        folderHolder.flagIcon.setVisibility(View.GONE);
                    }

                    // At "/", with the root menu on, file rows whose full path is in excludedPaths
                    // get the menu button. It takes the action button's visibility and a 16 dp
                    // right margin when the flag icon shows, else none.
                    if (rootMenuEnabled && folderPath.equals("/") &&
                            excludedPaths.contains(cloudInfo.getFullPath()) &&
                            (folderHolder.menuButton != null)) {
                        folderHolder.menuButton.setOnClickListener(this::onFileMenuClick);

                        folderHolder.menuButton.setVisibility(folderHolder.actionButton.getVisibility());

                        if (ViewKt.isVisible(folderHolder.flagIcon)) {
                            ViewKt.setMarginsDp(folderHolder.menuButton, 0, 0, 16, 0);
                        } else {
                            ViewKt.setMarginsDp(folderHolder.menuButton, 0, 0, 0, 0);
                        }
                    } else if (folderHolder.menuButton != null) {
                        folderHolder.menuButton.setVisibility(View.GONE);
                    }

                } else {
                    // The folder branch runs on a DetailedItemHolder; folder type and tree id come
                    // from the cached column indexes.
                    final DetailedItemHolder folderHolder = (DetailedItemHolder) holder;
                    final CloudFolder.CloudFolderType folderType = CloudFolder.CloudFolderType.fromCode(folderCursor.getInt(folderColumns.folderTypeIndex));
                    final TreeID treeId = TreeID.of(folderCursor.getBlob(folderColumns.treeIdIndex));

                    final CloudFolder folder;
                    if (folderPath.equalsIgnoreCase(parentPath)) {
                        // из тела корневой папки
                        folder = new CloudFolder(attrs, name, CloudFileSystemObject.joinPath(folderPath, name), null, null, folderType, treeId, null, null, null, null, new UInteger64(size));
                    } else {
                        // из дочерней папки
                        folder = new CloudFolder(attrs, name, CloudFileSystemObject.joinPath(parentPath, name), null, null, folderType, treeId, null, null, null, null, new UInteger64(size));
                    }

                    // Tapping the folder icon reports an item click with the row's position, where
                    // file rows pass 0.
                    folderHolder.iconContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callbacksRef != null && state.isNewOrComplete()) {
                                FileItemCallbacks callbacks = callbacksRef.get();
                                if (callbacks != null)
                                    callbacks.onItemClicked(folderHolder.rootLayout, objectId, folder, selected, position);
                            }
                        }
                    });

                    folderHolder.iconContainer.setTransitionName(AnimatedItems.containerTransitionName(position));

                    CloudLoggerForJ.cLogT(getClass().getName(), () -> "holder.folderIconArea is " + folderHolder.folderIconArea);
                    folderHolder.folderIconArea.setTransitionName(AnimatedItems.iconTransitionName(position));

                    // The flag icon takes precedence; the shared mark shows only for unflagged
                    // shared or mount-point folders.
                    if ((attrs & 0x8000) != 0) {
                        folderHolder.flagIcon.setVisibility(View.VISIBLE);
                        folderHolder.sharedMark.setVisibility(View.GONE);
                    } else {
                        folderHolder.flagIcon.setVisibility(View.GONE);
                        if (folderType == CloudFolder.CloudFolderType.MOUNT_POINT || folderType == CloudFolder.CloudFolderType.SHARED) {
                            folderHolder.sharedMark.setVisibility(View.VISIBLE);
                        } else {
                            folderHolder.sharedMark.setVisibility(View.GONE);
                        }
                    }
                    // Secondary and tertiary texts are optional in the folder layout, hence the
                    // null checks.
                    if (folderHolder.secondaryText != null) {
                        folderHolder.secondaryText.setVisibility(View.GONE);
                    }

                    if (folderHolder.tertiaryText != null) {
                        folderHolder.tertiaryText.setVisibility(View.GONE);
                    }
                    final String printNFCName = Normalizer.normalize(name, Normalizer.Form.NFC);
                    folderHolder.primaryText.setText(printNFCName);

                    folderHolder.statusText.setVisibility(View.GONE);
                    folderHolder.actionButton.setVisibility(View.GONE);
                    folderHolder.actionButton.setFocusable(false);

                    // The icon key comes from the folder's auto-upload type; when no icon entry
                    // exists, the icon left by the reset stays.
                    int resType = FileUtils.getAutoUploadFolderType(context, folder);
                    FileUtils.IconResources folderIcon = BlurEffect.resolveIconResources(FileUtils.iconsByType, resType, false);
                    if (folderIcon != null) {
                        folderHolder.iconView.setImageResource(folderIcon.iconRes);
                    }

                    // Deleting and creating folders show a status text; a failed create also
                    // offers a retry button that disables itself when tapped.
                    switch (state) {
                        case DELETING:
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileListCursorAdapter:bindView deleting folder");
                            folderHolder.statusText.setVisibility(View.VISIBLE);
                            folderHolder.statusText.setText(2132084945);
                            break;
                        case CREATING_FOLDER:
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileListCursorAdapter:bindView creating folder");
                            folderHolder.statusText.setVisibility(View.VISIBLE);
                            folderHolder.statusText.setText(2132084944); // Текст, индикация создания папки
                            break;
                        case CREATING_FOLDER_ERROR:
                            CloudLoggerForJ.cLogT(getClass().getName(), () -> "FileListCursorAdapter:bindView creating folder error!!!");
                            folderHolder.statusText.setVisibility(View.VISIBLE); // Индикация неудачи
                            folderHolder.statusText.setText(2132084944);
                            if (hideActions || isSelectionActive()) {
                                folderHolder.actionButton.setVisibility(View.GONE);
                            } else {
                                folderHolder.actionButton.setVisibility(View.VISIBLE);
                                folderHolder.actionButton.setEnabled(true);
                                folderHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        folderHolder.actionButton.setEnabled(false);

                                        if (listenerRef != null) {
                                            final MaterialItemListener listener = listenerRef.get();
                                            if (listener != null) {
                                                listener.onRetryCreateFolderClick(objectId, fileNetState, fullPath);
                                            }
                                        }
                                    }
                                });
                                folderHolder.actionIcon.setImageBitmap(BitmapUtils2.decodeResource(folderHolder.rootLayout.getResources(), 2131231351));
                                folderHolder.actionIcon.setFocusable(true);
                            }
                            break;
                        // Normal folders get the properties button, which reports an analytics
                        // event before calling the listener.
                        default:
                            folderHolder.statusText.setVisibility(View.GONE);
                            if (hideActions || isSelectionActive()) {
                                folderHolder.actionButton.setVisibility(View.GONE);
                            } else {
                                folderHolder.actionButton.setVisibility(View.VISIBLE);
                                folderHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (listenerRef != null) {
                                            final MaterialItemListener listener = listenerRef.get();
                                            if (listener != null) {
                                                final Analytics analytics = Analytics.getInstance();
                                                analytics.trackFolderProperties();
                                                listener.onFolderActionClick(folder, folderHolder.actionButton, new AnimatedItems(null, folderHolder.iconContainer, folderHolder.folderIconArea, folderHolder.getLayoutPosition()));
                                            }
                                        }

                                    }
                                });
                            }

                            break;
                    }

                    // The selection circle is optional in the layout; outside a selection the row
                    // is unchecked.
                    if (folderHolder.selectionCircle != null) {
                        if (isSelectionActive() ==false) {
                            folderHolder.selectionCircle.setVisibility(View.GONE);
                            Checkable checkable = (Checkable) folderHolder.rootLayout;
                            checkable.setChecked(false);
                        } else {
                            Checkable checkable = (Checkable) folderHolder.rootLayout;
                            checkable.setChecked(selected);
                            if (selected) {
                                folderHolder.selectionCircle.setVisibility(View.VISIBLE);
                            } else {
                                folderHolder.selectionCircle.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Since && binds tighter than ||, any one of three cases disables the row: a
                    // restricted folder, a shared or mount-point folder while shared actions are
                    // hidden, or a selected row in read-only mode. Disabled rows lose both click
                    // listeners.
                    if (restrictedFolders != null && restrictedFolders.contains(new AbstractFolderBrowserActivity.RestrictedFolder(CloudFileSystemObject.joinPath(folderPath, name), true))
                            || (folderType == CloudFolder.CloudFolderType.SHARED || folderType == CloudFolder.CloudFolderType.MOUNT_POINT) && hideSharedActions
                            || readOnly && selected) {
                        folderHolder.disabledOverlay.setVisibility(View.VISIBLE);
                        folderHolder.rootLayout.setOnClickListener(null);
                        folderHolder.rootLayout.setOnLongClickListener(null);
                    } else {
                        folderHolder.disabledOverlay.setVisibility(View.GONE);
                        // Otherwise the row listeners are wired only for new or complete rows;
                        // other states make the row non-clickable.
                        if (state.isNewOrComplete()) {
                            bindItemListeners(position, folder, folderHolder);
                        } else {
                            folderHolder.rootLayout.setClickable(false);
                        }
                    }

                    // Unlike file rows, every folder row at "/" gets the menu button when enabled.
                    // It takes the action button's visibility and a 10 dp right margin when the
                    // flag or shared mark shows.
                    if (rootMenuEnabled && folderPath.equals("/") && (folderHolder.menuButton != null)) {
                        folderHolder.menuButton.setOnClickListener(this::onListMenuClick);

                        folderHolder.menuButton.setVisibility(folderHolder.actionButton.getVisibility());
                        if (ViewKt.isVisible(folderHolder.flagIcon) || ViewKt.isVisible(folderHolder.sharedMark)) {
                            ViewKt.setMarginsDp(folderHolder.menuButton, 0, 0, 10, 0);
                        } else {
                            ViewKt.setMarginsDp(folderHolder.menuButton, 0, 0, 0, 0);
                        }
                    } else if (folderHolder.menuButton != null) {
                        folderHolder.menuButton.setVisibility(View.GONE);
                    }


                }

            } else {
                // Outside the extras window the row is released and drawn as a placeholder.
                releaseExtrasCursor();
                bindPlaceholderItem(holder, cursor);
            }
        }
    }

    /**
     * The header title starts with a code: "h01" to "h04" map to fixed strings. "h05" is followed
     * by a two-digit month and then the year. A null title, or any other prefix, leaves the
     * label's previous text in place.
     */
    private void bindLabel(final LabelItemHolder holder, final Cursor cursor) {
        final String typeTitle = cursor.getString(cursorColumns.headerTitleIndex);
        if (typeTitle == null) return;
        TextView titleView = holder.labelView;
        if (typeTitle.startsWith("h01")){
            titleView.setText(2132084803);
        } else if (typeTitle.startsWith("h02")) {
            titleView.setText(2132084804);
        } else if (typeTitle.startsWith("h03")) {
            titleView.setText(2132084802);
        } else if (typeTitle.startsWith("h04")) {
            titleView.setText(2132084801);
        } else if (typeTitle.startsWith("h05")) {
            // The digits are one-based, while Calendar.MONTH is zero-based.
            int month = Integer.valueOf(typeTitle.substring(3,5)); //номер месяца
            // For "h05" plus "07" and a year Y, the month is 7, the label is the localized
            // stand-alone name of the seventh month, and " Y" is added only when Y is not
            // currentYear.
            int year = Integer.valueOf(typeTitle.substring(5)); //остальное это год
            String day = null;
            String monthTmp;
            // The day is set to the first before the month, so short months do not roll over.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(Calendar.MONTH, month - 1);
            // "LLLL" gives the stand-alone month name, the form used for a month on its own in the
            // device locale.
            SimpleDateFormat monthFormat = new SimpleDateFormat("LLLL", Locale.getDefault());
            monthTmp = monthFormat.format(calendar.getTime());
            if(currentYear != year){
                monthTmp = monthTmp + " " + year;
            }
            // Only the first letter is upper-cased, so "march" becomes "March"; a label of one
            // letter or less is kept as it is.
            if(monthTmp.length() > 1 ) {
                day = monthTmp.substring(0, 1).toUpperCase() + monthTmp.substring(1);
            } else {
                day = monthTmp;
            }
            titleView.setText(day);
        }
    }

    /**
     * Debug text for a swap that passes the current cursor again.
     */
    private String swapSameMessage(Cursor newCursor){
        final StringBuilder message = new StringBuilder();
        message.append("[Cursor problems] ");
        message.append("swapCursor newCursor ");
        message.append(newCursor == null ? "null" : newCursor.hashCode());
        message.append(" is same as was before adapter ");
        message.append(hashCode());
        return message.toString();
    }

    /**
     * Debug text for a swap that goes ahead, naming the new and old cursors.
     */
    private String swapOldMessage(Cursor newCursor){
        final StringBuilder message = new StringBuilder();
        message.append("[Cursor problems] ");
        message.append("swapCursor newCursor ");
        message.append(newCursor == null ? "null" : newCursor.hashCode());
        message.append(" success old!!! ");
        message.append(cursor != null ? cursor.hashCode() : "null");
        message.append(" adapter ");
        message.append(hashCode());
        return message.toString();
    }

    @Override
    public Cursor swapCursor(final Cursor newCursor) {
        if(newCursor == cursor){
            if (DebugSettings.DEBUG) {
                CloudLoggerForJ.cLogT(getClass().getName(), () -> swapSameMessage(newCursor));
            }
            return null;
        }
        if (DebugSettings.DEBUG) {
            CloudLoggerForJ.cLogT(getClass().getName(), () -> swapOldMessage(newCursor));
        }
        if (!extrasDisabled && newCursor != null) {
            // A null new cursor leaves the current wrapper in place.
            extrasCursor = new CursorWithExtras.ExtrasIdCursor(newCursor);
        }
        final Cursor c = super.swapCursor(newCursor);
        if (newCursor != null) {
            cursorColumns = new FileSnapshotTableWriter.ColumnIndexes(newCursor);
            if (newCursor instanceof FileSectionCursor) {
                final FileSectionCursor fileSectionCursor = (FileSectionCursor) newCursor;
                sectionPositions = fileSectionCursor.getSectionPosition();
            }

        }
        if (!extrasDisabled && extrasCursor != null) {
            folderColumns = new FileSnapshotTableWriter.ColumnIndexes(extrasCursor);
        }
        return c;
    }

    /**
     * Takes effect on the next bind of transfer and error rows.
     */
    public void setFocusDisabled(boolean focusDisabled) {
        this.focusDisabled = focusDisabled;
    }


    /**
     * Matched against paths joined from folderPath and the folder name.
     */
    public void setRestrictedFolders(Set<AbstractFolderBrowserActivity.RestrictedFolder> restrictedFolders) {
        this.restrictedFolders = restrictedFolders;
    }

    public void setSharedActionsHidden(boolean hidden) {
        hideSharedActions = hidden;
    }

    /**
     * Also changes what isSelectionActive reports from the next call on.
     */
    public void setReadOnly(boolean readOnly) {this.readOnly = readOnly;}


    public void setExcludedPaths(Set<String> excludedPaths) {
        this.excludedPaths = excludedPaths;
    }

    /**
     * Changes the view type of every non-header row, so all rows are rebound.
     */
    public void setGridMode(final boolean grid) {
        gridMode = grid;
        notifyDataSetChanged();
    }

    /**
     * Only stored; rows pick it up when they are next bound.
     */
    public void setHideActions(boolean hideActions) {
        this.hideActions = hideActions;
    }

    /**
     * Each inflater gets the same layout for both of its variants; holders already created keep
     * their old layouts.
     */
    public void setInflaterSizes(int labelLayout, int fileLayout, int folderLayout, int secondaryLayout) {
        labelInflater = new ViewUtils2.PaddedInflater(context, labelLayout,labelLayout);
        fileInflater = new ViewUtils2.PaddedInflater(context, fileLayout, fileLayout);
        folderInflater = new ViewUtils2.PaddedInflater(context, folderLayout, folderLayout);
        gridLayoutRes = secondaryLayout;
    }

    /**
     * Null until setCallbacks is called; the click handlers that use it check for that.
     */
    private WeakReference<FileItemCallbacks> callbacksRef;

    public void setCallbacks(FileItemCallbacks callbacks) {
        this.callbacksRef = new WeakReference<FileItemCallbacks>(callbacks);
    }

    /**
     * Read only by swapCursor, so it applies from the next cursor on.
     */
    public void setExtrasDisabled(boolean disabled) {
        extrasDisabled = disabled;
    }

    /**
     * Only affects rows bound while the adapter shows "/".
     */
    public void setRootMenuEnabled(boolean enabled) {
        rootMenuEnabled = enabled;
    }

    public void setAiSearchEnabled(boolean enabled) {
        aiSearchEnabled = enabled;
    }

    public void setSearchExtensions(Set<String> extensions) {
        searchExtensions = extensions;
    }

    /** Runs the adapter's cursor filter with the query. */
    public void setSearchQuery(String query) {
        getFilter().filter(query);
    }

    /**
     * Rebinds every row, for example after changing a setter that does not notify on its own.
     */
    public void refresh() {
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if(!dataValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }
        switch (viewType) {
            case LABEL_ITEM:
                return createLabelHolder(parent);
            case FILE_ITEM:
                return createFileViewHolder(parent);
            case FOLDER_ITEM:
                return createDetailedFolderHolder(parent);
            case GRID_ITEM:
                return createGridHolder(parent);
        }
        return null;
    }

    /**
     * Clears the field before closing so nothing can bind against a closed cursor. The listener is
     * told afterwards so it can supply a new one. Without a listener, only the close happens.
     */
    private void releaseExtrasCursor() {
        MaterialItemListener listener = listenerRef != null ? listenerRef.get() : null;
        Cursor extras = extrasCursor;
        extrasCursor = null;
        if (extras != null) {
            extras.close();
        }
        if (listener != null) {
            listener.onExtrasCursorReleased();
        }
    }

    /**
     * Moves the main cursor to the position and returns its row id; 0 is returned while data is
     * invalid or the position cannot be reached.
     */
    @Override
    public long getItemId(final int position) {
        if(dataValid) {
            Cursor cursor = this.cursor;
            if (cursor != null && cursor.moveToPosition(position)) {
                return cursor.getLong(cursorColumns.idIndex);
            }
        }
        return 0;
    }

    /**
     * Only queued state codes whose path has no extractable extension count as unknown.
     */
    private boolean isUnknownExtension(final String fullPath, final int fileNetType) {
        return FileStateCodes.isQueuedState(fileNetType) && MediaFileUtils.extractExtension(fullPath) == null;
    }

    /**
     * The view is disabled before the request, so repeated taps send one request; without a
     * listener or path the view stays disabled and nothing is sent.
     */
    private void retryUpload(final String fullPath, final long objectId, final int type,
                             final String fileName, byte[] sha1, int uploadingtype, int repeatCounts, final View v) {
        v.setEnabled(false);

        if (listenerRef != null) {
            final MaterialItemListener listener = listenerRef.get();
            if (listener != null && fullPath != null) {
                listener.onFileUploadRequested(objectId, type, fullPath, fileName, sha1, uploadingtype, repeatCounts);
            }
        }
    }

    /**
     * Returns null both when no holder was registered for the path and when the registered holder
     * has been collected; in the first case the registered paths are logged.
     */
    public FileViewHolder getUploadingFileHolder(final String path) {
        final WeakReference<FileViewHolder> holderRef = uploadingHolders.get(path);
        CloudLoggerForJ.cLogT(getClass().getName(), () -> " getUploadingFileHolder " + path);
        if (holderRef != null) {
            return holderRef.get();
        } else {
            String rows = "";
            for (String itemID : uploadingHolders.keySet()) {
                rows += itemID + "\n";
            }
            final String foundRows = rows;
            CloudLoggerForJ.cLogT(getClass().getName(), () -> " getUploadingFileHolder holder not found " + foundRows);
            return null;
        }
    }

    /**
     * Drops the path's entry whether or not its holder is still alive.
     */
    public void removeUploadingHolder(final String path) {
        uploadingHolders.remove(path);
    }

    /**
     * Matches by identity and removes every entry pointing at this holder; entries whose holder
     * was collected return null and stay. Removing through the iterator avoids a concurrent
     * modification error.
     */
    private void unregisterUploadingHolder(final FileViewHolder holder) {
        final Iterator<Map.Entry<String, WeakReference<FileViewHolder>>> it = uploadingHolders.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().get() == holder) {
                it.remove();
            }
        }
    }

    public boolean isGridMode() {
        return gridMode;
    }

    /**
     * Folder and file menu buttons both end in the same root menu callback.
     */
    private void onListMenuClick(View v) {
        MaterialItemListener listener = listenerRef.get();
        if (listener != null) {
            listener.onRootMenuClick();
        }
    }

    private void onFileMenuClick(View v) {
        MaterialItemListener listener = listenerRef.get();
        if (listener != null) {
            listener.onRootMenuClick();
        }
    }

    /**
     * Large screens use the large icon table; every other case uses the grid table.
     */
    private Map<Integer, FileUtils.IconResources> getIconsByType() {
        if (largeScreen) {
            return FileUtils.largeIcons;
        }
        return FileUtils.iconsByTypeGrid;
    }

    /**
     * Used for downloading rows with an empty hash, where no cloud thumbnail key can be built.
     */
    private void loadEmptyThumb(final String fileName, final MediaItemHolder holder) {
        thumbLoader.bindFilesThumb(fileName, holder);
    }


    /**
     * Adapter positions of section headers, taken from a FileSectionCursor. Both span methods stop
     * at the first entry not below the position, so they rely on ascending order.
     */
    private ArrayList<Integer> sectionPositions;

    @Override
    public int getSpanOffset(int p, int spanCount) {
        int down = -1;
        int i = p;
        if(sectionPositions != null && sectionPositions.size() > 0){
            for (Integer pos : sectionPositions) {
                if (p == pos) {
                    return 0;
                } else if (pos >= p) {
                    break;
                } else {
                    down = pos;
                }
            }

            if (down > -1) {
                i = p - (down + 1);
            }
        }
        return i % spanCount;
    }

    @Override
    public int getSpanIndex(int p) {
        if(sectionPositions != null && sectionPositions.size() > 0){
            for(Integer pos : sectionPositions){
                if (p == pos) {
                    return -1;
                } else if (pos >= p) {
                    break;
                }
            }
        }
        return 1;
    }

    @Override
    public String format(int pos, int sectionType) {
        try {
            if(!dataValid) {
                throw new IllegalStateException("this should only be called when the cursor is valid");
            }
            final Cursor cursor = (Cursor) getItem(pos);
            final int type = cursor.getInt(cursorColumns.mimeTypeIndex);// DB's type
            final boolean isFolder = FileStateCodes.isSystemState(type);
            int cursorBlockIdColumnIndex = cursorColumns.isHeaderIndex;
            if (cursorBlockIdColumnIndex > -1 && cursor.getInt(cursorBlockIdColumnIndex) == 1) {
                return null;
            } else if (sectionType == 1 || sectionType == 2) {
                final String name = cursor.getString(cursorColumns.nameLowcaseIndex);
                if (TextUtils.isEmpty(name)) {
                    return null;
                }

                return name.substring(0, 1).toUpperCase();
            } else if (sectionType == 3 || sectionType == 4) {
                if(isFolder){
                    return null;
                }
                long publicationDate = cursor.getLong(cursorColumns.headerTitleIndex);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(publicationDate*1000);
                return monthYearFormat.format(calendar.getTime());
            }
        }catch (Exception e){
            CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
        }
        return null;
    }
}
