/*
 * Binds a recycle-bin cursor into a RecyclerView as three row kinds: text headers, folder rows
 * (DIR and EMPTY_DIR) and file rows, chosen per position from the cursor's isHeader and type
 * columns. swapCursor must run before any binding, because it refreshes the column indices that
 * every bind method reads. Selection is kept in two places: rows already written carry a selection
 * value in the cursor, while toggles the cursor does not yet reflect sit in selectionMap, stamped
 * with a static, ever-growing updateId and written through FileTreeHelper. Click handlers built at
 * bind time pass row data to a RecycleBinItemView that is held only by weak reference.
 */
package ru.pelraro.cloud.ui.recyclebin;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import ru.pelraro.cloud.ui.recyclebin.CursorCounter;
import app.fileid.FileIdFactory;
import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.recyclerbin.DeletedItem;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.models.treedb.FileTreeHelper;
import ru.pelraro.cloud.ui.views.materialui.BaseCursorAdapter;
import ru.pelraro.cloud.ui.views.materialui.DetailedItemHolder;
import ru.pelraro.cloud.ui.views.materialui.FileViewHolder;
import ru.pelraro.cloud.ui.views.materialui.LabelItemHolder;
import ru.pelraro.cloud.ui.views.materialui.SelectionState2;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class RecycleBinAdapter extends BaseCursorAdapter {
	/**
	 * Filled by swapCursor from the new cursor's column names; Cursor.getColumnIndex gives -1 for
	 * a missing column, and of these only isHeaderColumn is checked for that before use.
	 */
	protected int idColumn;
	protected int typeColumn;
	protected int originalNameColumn;
	protected int originalPathColumn;
	protected int isHeaderColumn;
	protected int headerTitleColumn;
	protected int deleteTimeColumn;
	protected int selectionColumn;
	protected int sizeColumn;
	protected int emailColumn;
	protected int modifyTimeColumn;
	protected int sha1Column;
	protected int nodeIdColumn;
	protected int attributesColumn;
	/**
	 * Static, so every adapter instance draws stamps from one counter; it is only incremented
	 * inside the selectionMap lock, and each pending selection entry and its FileTreeHelper write
	 * carry the same stamp.
	 */
	private static volatile long updateId = 1;
	/**
	 * Captured once when the class is loaded; month headers compare their year against it to
	 * decide whether to append the year.
	 */
	private static int currentYear = Calendar.getInstance().get(Calendar.YEAR);

	private final FilesThumbLoader thumbLoader;

	private final ViewUtils2.PaddedInflater headerFactory;
	private final ViewUtils2.PaddedInflater fileFactory;
	private final ViewUtils2.PaddedInflater dirFactory;
	private WeakReference<RecycleBinItemView> listenerRef;
	/**
	 * Keyed by row _id; each value holds a selected flag and the updateId it was stamped with. An
	 * entry overrides the cursor's selection column in the bind methods and adds plus or minus one
	 * in countSelected while its stamp is above the cursor's total size. Every access in this
	 * class locks on the map itself.
	 */
	public final Map<Long, SelectionState2> selectionMap = new LinkedHashMap<Long, SelectionState2>();
	private boolean selectAllMode;
	/**
	 * -1 means select-all is off; otherwise it holds the cursorSize given to enableSelectAll, and
	 * rows whose selection column equals it start out selected.
	 */
	private long selectAllKey = -1;

	/**
	 * Each PaddedInflater gets a one-line and a two-line layout; the header passes the same layout
	 * for both.
	 */
	public RecycleBinAdapter(Context context, Cursor cursor, FilesThumbLoader thumbLoader) {
		super(cursor);

		headerFactory = new ViewUtils2.PaddedInflater(context, R.layout.cloud_list_item_single_line_header, R.layout.cloud_list_item_single_line_header);

		fileFactory = new ViewUtils2.PaddedInflater(context,
				R.layout.cloud_list_item_detailed,
				R.layout.cloud_list_item_detailed_two_lines);

		dirFactory = new ViewUtils2.PaddedInflater(context,
				R.layout.single_line_list_folder_item,
				R.layout.single_line_list_folder_two_line_item);

		this.thumbLoader = thumbLoader;
	}

	/**
	 * reset clears what the recycled holder kept from its previous row before any field is set
	 * again.
	 */
	private void bindFileItem(FileViewHolder holder, Cursor cursor, final int position) {
		holder.reset();

		holder.statusView.setVisibility(View.GONE);
		final String originalName = cursor.getString(originalNameColumn);
		final UInteger64 id = new UInteger64(cursor.getLong(idColumn));
		final Long idKey = id.longValue();
		final String originalPath = cursor.getString(originalPathColumn);
		// Times are stored in seconds and Date wants milliseconds, so a stored 90 becomes 90000.
		final Date deleteTime = new Date(cursor.getLong(deleteTimeColumn) * 1000);
		final long size = cursor.getLong(this.sizeColumn);
		holder.titleText.setText(originalName);
		holder.selectionIndicator.setVisibility(View.GONE);

		int kind1 = FileUtils.getFileKind(originalName);
		final int attributes = cursor.getInt(attributesColumn);
		final String email = cursor.getString(emailColumn);
		final Date modifyTime = new Date(cursor.getLong(modifyTimeColumn) * 1000);
		final byte[] sha1 = cursor.getBlob(sha1Column);
		final byte[] nodeId = cursor.getBlob(nodeIdColumn);

		// Example: after enableSelectAll(42), a row whose selection column reads 42 starts
		// selected; a pending selectionMap entry with selected false for the same id then shows it
		// unselected.
		boolean selected = cursor.getLong(this.selectionColumn) == selectAllKey;
		synchronized (selectionMap) {
			if (selectionMap.containsKey(idKey)) {
				selected = selectionMap.get(idKey).selected;
			}
		}

		// Selection visuals (the flag bit, the checked container and the indicator) appear only in
		// selectAllMode; outside it a selected row is drawn plain.
		if (selectAllMode && selected) {
			// mark the file kind as selected
			kind1 |= 0x4000;
		}
		holder.fileFlags = kind1;
		holder.setFileIcon(FileUtils.iconsByType, kind1, attributes);
		if (selectAllMode && selected) {
			((Checkable) holder.contentContainer).setChecked(true);
			holder.selectionIndicator.setVisibility(View.VISIBLE);
		} else {
			((Checkable) holder.contentContainer).setChecked(false);
			holder.selectionIndicator.setVisibility(View.GONE);
		}
		// When the layout supplies separate size and date views they are filled and the combined
		// line is hidden; otherwise the combined line gets both values.
		if (holder.sizeText != null && holder.dateText != null) {
			holder.sizeText.setText(FileUtils.bytesToString(holder.sizeAndDateText.getContext(), size));
			holder.dateText.setText(FileUtils.formatDate(holder.sizeAndDateText.getContext(), deleteTime, attributes));
			holder.sizeAndDateText.setVisibility(View.GONE);
		} else {
			holder.sizeAndDateText.setText(FileUtils.formatSizeAndDate(holder.sizeAndDateText.getContext(), size, deleteTime));
		}

		// The handlers capture the selected flag and position as bound now, so a toggle reaches
		// them only after notifyItemChanged rebinds the row.
		setupCheckClick(holder.contentContainer, selected, id, position, originalName, originalPath);
		final boolean selectionOption = selected;
		setupSelectionClick(holder.selectionButton, selectionOption, id, position);
		setupSelectionClick(holder.selectionButtonAlt, selectionOption, id, position);

		setupItemClick(holder.checkView, DeletedItem.Type.FILE, id, originalPath, originalName, size, email, deleteTime, attributes, modifyTime, sha1);
		setupLongClick(holder.contentContainer, selected, id, position, originalName, originalPath);

		// kind1 already carries the 0x4000 bit when the row is shown selected, and that is the
		// value FileStateCodes.isReadyState checks before a thumbnail is requested.
		if (FileStateCodes.isReadyState(kind1)) {
			thumbLoader.loadCloudThumb(holder,
					size,
					FileIdFactory.fromNodeAndSha1(sha1, nodeId),
					ThumbRequestSource.RECYCLER_BIN
			);
		}
	}

	/**
	 * Resolves selection exactly as bindFileItem does; folders get no thumbnail, pass null as sha1
	 * to the menu handler, and forward their own type so the menu sees DIR or EMPTY_DIR.
	 */
	private void bindDirItem(DeletedItem.Type type, final DetailedItemHolder holder, Cursor cursor, final int position) {

		final String originalName = cursor.getString(this.originalNameColumn);
		holder.primaryText.setText(originalName);

		final UInteger64 id = new UInteger64(cursor.getLong(idColumn));
		final Long idKey = id.longValue();
		final String originalPath = cursor.getString(this.originalPathColumn);
		final Date deleteTime = new Date(cursor.getLong(deleteTimeColumn) * 1000);
		final long size = cursor.getLong(this.sizeColumn);

		final int attributes = cursor.getInt(attributesColumn);
		final String email = cursor.getString(this.emailColumn);
		final Date modifyTime = new Date(cursor.getLong(modifyTimeColumn) * 1000);
		boolean selected = cursor.getLong(this.selectionColumn) == selectAllKey;

		synchronized (selectionMap) {
			if (selectionMap.containsKey(idKey)) {
				selected = selectionMap.get(idKey).selected;
			}
		}

		holder.setIcon(FileUtils.iconsByType, 1000, false);
		if (selectAllMode && selected) {
			holder.selectionIndicator.setVisibility(View.VISIBLE);
			((Checkable) holder.contentContainer).setChecked(true);
		} else {
			holder.selectionIndicator.setVisibility(View.GONE);
			((Checkable) holder.contentContainer).setChecked(false);
		}

		holder.selectionIndicator.setVisibility(selectAllMode && selected ? View.VISIBLE : View.GONE);
		// The else branch sets secondaryText visible explicitly because a recycled holder may have
		// hidden it in an earlier bind.
		if (holder.badgeText != null && holder.statusText != null) {
			holder.badgeText.setText(FileUtils.bytesToString(holder.badgeText.getContext(), size));
			holder.statusText.setText(FileUtils.formatDate(holder.statusText.getContext(), deleteTime, attributes));
			holder.secondaryText.setVisibility(View.GONE);
		} else {
			holder.secondaryText.setVisibility(View.VISIBLE);
			holder.secondaryText.setText(FileUtils.formatSizeAndDate(holder.secondaryText.getContext(), size, deleteTime));
		}

		setupCheckClick(holder.contentContainer, selected, id, position, originalName, originalPath);
		setupSelectionClick(holder.selectionButton, selected, id, position);
		setupItemClick(holder.checkView, type, id, originalPath, originalName, size, email, deleteTime, attributes, modifyTime, null);
		setupLongClick(holder.contentContainer, selected, id, position, originalName, originalPath);
	}

	/**
	 * A null title returns early, and a title matching no prefix falls through, so in both cases
	 * the label keeps whatever text the holder already had.
	 */
	private void bindHeaderItem(LabelItemHolder holder, Cursor cursor) {
		String title = cursor.getString(headerTitleColumn);
		if (title == null) {
			return;
		}
		TextView headerView = holder.labelView;
		if (title.startsWith("h01")) {
			headerView.setText(R.string.recycle_bin_header_1);
		} else if (title.startsWith("h02")) {
			headerView.setText(R.string.recycle_bin_header_2);
		} else if (title.startsWith("h03")) {
			headerView.setText(R.string.recycle_bin_header_3);
		} else if (title.startsWith("h04")) {
			headerView.setText(R.string.recycle_bin_header_4);
		} else if (title.startsWith("h05")) {
			// month header: month number at 4..6, year from 7
			int month = Integer.valueOf(title.substring(4, 6));
			// For a title whose characters 4 and 5 are 03, month is 3 and Calendar.MONTH becomes
			// 2; non-digit text in either substring makes Integer.valueOf throw
			// NumberFormatException.
			int year = Integer.valueOf(title.substring(7));
			Calendar cal = Calendar.getInstance();
			// Calendar months are zero based, hence month - 1. The day is set to 1 first so that a
			// shorter target month does not roll over into the next one.
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.set(Calendar.MONTH, month - 1);
			// LLLL is the standalone full month name in the default locale; only the month field
			// of the calendar matters for it, so its year is left unchanged.
			SimpleDateFormat format = new SimpleDateFormat("LLLL", Locale.getDefault());
			String monthStr = format.format(cal.getTime());
			if (currentYear != year) {//show year for months from previous years
				monthStr += " " + year;
			}
			// Only the first character is raised, with the default locale, because some locales
			// give standalone month names in lower case.
			if (monthStr.length() > 1) {//upper case first symbol
				monthStr = monthStr.substring(0, 1).toUpperCase() + monthStr.substring(1);
			}
			headerView.setText(monthStr);
		}

	}

	/**
	 * Drops every entry whose stamp is not above the incoming cursor's total size, treating it as
	 * already reflected in the rows; with a total of 7, an entry stamped 6 is removed and one
	 * stamped 9 stays. The iteration itself is unsynchronized, so it relies on swapCursor already
	 * holding the selectionMap lock.
	 */
	private void removeStaleSelections(Cursor cursor) {
		long cursorSize = CursorCounter.getTotalSize(cursor);
		Iterator<Map.Entry<Long, SelectionState2>> iterator = selectionMap.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, SelectionState2> entry = iterator.next();
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "processNewCursor key = " + entry.getKey() + " updateId = " + entry.getValue().updateId);
			if (entry.getValue().updateId <= cursorSize) {
				iterator.remove();
			}
		}
	}

	/**
	 * checkView is hidden in selectAllMode, so the context menu is reachable only outside it; a
	 * null type falls back to FILE.
	 */
	private void setupItemClick(View checkView, final DeletedItem.Type type, final UInteger64 id, final String originalPath, final String originalName, final long size, final String email,
								final Date deleteTime, final int attributes, final Date modifyTime, final byte[] sha1) {
		checkView.setVisibility(selectAllMode ? View.GONE : View.VISIBLE);
		checkView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RecycleBinAdapter.this.listenerRef != null) {
					RecycleBinItemView listener = RecycleBinAdapter.this.listenerRef.get();
					if (listener != null) {
						listener.showItemContextMenu(v, type == null ? DeletedItem.Type.FILE : type, id, originalPath, originalName, size, email, deleteTime, attributes, modifyTime, sha1);
					}
				}
			}
		});
	}

	/**
	 * Passes the selected flag captured at bind time; the listener decides from it whether to
	 * select or unselect.
	 */
	private void setupSelectionClick(ImageView view, final boolean selected, final UInteger64 id, final int position) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RecycleBinAdapter.this.listenerRef != null) {
					RecycleBinItemView listener = RecycleBinAdapter.this.listenerRef.get();
					if (listener != null) {
						listener.onItemsAction(selected, id, position);
					}
				}
			}
		});
	}

	/**
	 * The count is taken before the listener runs, so the long click is consumed only when
	 * something was already selected; the long click that starts a selection returns false.
	 */
	private void setupLongClick(View contentContainer, final boolean selected, final UInteger64 id, final int position, final String originalName, final String originalPath) {
		contentContainer.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				long cnt = RecycleBinAdapter.this.countSelected();
				if (RecycleBinAdapter.this.listenerRef != null) {
					RecycleBinItemView listener = RecycleBinAdapter.this.listenerRef.get();
					if (listener != null) {
						listener.onItemsSelected(selected, id, position, originalName, originalPath);
					}
				}
				return cnt != 0;
			}
		});
	}

	/**
	 * The tap handler exists only in selectAllMode; otherwise null is set, so a recycled view
	 * loses the handler from its earlier bind.
	 */
	private void setupCheckClick(View contentContainer, final boolean selected, final UInteger64 id, final int position, final String originalName, final String originalPath) {
		contentContainer.setOnClickListener(selectAllMode ? new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (RecycleBinAdapter.this.listenerRef != null) {
					RecycleBinItemView listener = RecycleBinAdapter.this.listenerRef.get();
					if (listener != null) {
						listener.onItemsRestored(selected, id, position, originalName, originalPath);
					}
				}
			}
		} : null);
	}

	@Override
	public void onBindCursor(RecyclerView.ViewHolder holder, Cursor cursor, final int position) {
		// The view type comes from getItemViewType, so each cast matches the holder kind
		// onCreateViewHolder built for the same code.
		DeletedItem.Type type = DeletedItem.Type.fromCode(getItemViewType(position));
		switch (type) {
			case HEADER:
				bindHeaderItem((LabelItemHolder) holder, cursor);
				break;
			case DIR:
			case EMPTY_DIR:
				bindDirItem(type, ((DetailedItemHolder) holder), cursor, position);
				break;
			case FILE:
				bindFileItem((FileViewHolder) holder, cursor, position);
				break;
		}

	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		// A cursor that is the current one is ignored and null is returned.
		if (newCursor == this.cursor) {
			return null;
		}

		// Pruning stale entries, swapping and re-reading the columns all happen under one lock, so
		// countSelected and the toggle methods never see a half-swapped state. A null cursor
		// leaves the old column indices in place.
		Cursor oldCursor;
		synchronized (selectionMap) {
			removeStaleSelections(newCursor);

			oldCursor = super.swapCursor(newCursor);
			if (newCursor != null) {
				idColumn = newCursor.getColumnIndex("_id");
				typeColumn = newCursor.getColumnIndex("type");
				originalNameColumn = newCursor.getColumnIndex("originalName");
				attributesColumn = newCursor.getColumnIndex("attributes");
				originalPathColumn = newCursor.getColumnIndex("originalPath");
				isHeaderColumn = newCursor.getColumnIndex("isHeader");
				headerTitleColumn = newCursor.getColumnIndex("headerTitle");
				deleteTimeColumn = newCursor.getColumnIndex("deleteTime");
				selectionColumn = newCursor.getColumnIndex("selection");
				sizeColumn = newCursor.getColumnIndex("size");
				emailColumn = newCursor.getColumnIndex("email");
				modifyTimeColumn = newCursor.getColumnIndex("modifyTime");
				sha1Column = newCursor.getColumnIndex("sha1");
				nodeIdColumn = newCursor.getColumnIndex("nodeId");
			}
		}
		return oldCursor;
	}

	/**
	 * Leaves select-all mode, drops pending entries and rebinds every row so checked marks and tap
	 * handlers are rebuilt.
	 */
	public void clearSelection() {
		setSelectAllMode(false);
		notifyDataSetChanged();
	}

	/**
	 * Counts only pending entries, whose stamp is above the cursor's total size, adding one per
	 * select and taking one per unselect; with total 10 and entries stamped 9 (selected), 11
	 * (selected) and 12 (unselected), the first is skipped and the sum is 0. In select-all mode
	 * CursorCounter.getCount of the cursor is then added.
	 */
	public long countSelected() {
		Cursor cursor = getCursor();
		if (cursor == null) {
			return 0;
		}
		synchronized (selectionMap) {
			long total = CursorCounter.getTotalSize(cursor);

			long count = 0;
			for (SelectionState2 entry : selectionMap.values()) {
				if (entry.updateId <= total) {
					continue;
				}
				if (entry.selected) {
					++count;
				} else {
					--count;
				}
			}
			if (selectAllKey != -1) {
				count += CursorCounter.getCount(getCursor());
			}
			return count;
		}
	}

	/**
	 * Unlike clearSelection, this does not notify, so rows keep their old binding until something
	 * rebinds them.
	 */
	public void enableSelectAll(long cursorSize) {
		synchronized (selectionMap) {
			selectAllMode = true;
			selectAllKey = cursorSize;
			selectionMap.clear();
		}
	}

	/**
	 * Told the selection session id. Rows are keyed by their own ids, so the adapter does not use
	 * it and nothing changes.
	 */
	public void setSelectedItemId(long id) {
	}

	/**
	 * selectAllKey is reset to -1 even when enabling, so only enableSelectAll makes cursor rows
	 * count as selected.
	 */
	public void setSelectAllMode(boolean selectAllMode) {
		synchronized (selectionMap) {
			this.selectAllMode = selectAllMode;
			selectAllKey = -1;
			selectionMap.clear();
		}
	}

	/**
	 * Stamps a new updateId, records a pending select and writes it through FileTreeHelper with
	 * the same stamp. A pending unselect for the id is removed and the write still goes out; if a
	 * pending select already exists, only the counter advances and nothing is written.
	 * notifyItemChanged runs after the lock is released.
	 */
	public void setObjectSelected(AsyncQueryHandler token, long id, long key, final int position) {
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "setDeletedObjectSelected" );
		synchronized (selectionMap) {
			updateId++;
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "setDeletedObjectSelected updateId = " + RecycleBinAdapter.updateId);
			SelectionState2 e = selectionMap.get(id);
			if (e != null) {
				if (!e.selected) {//inverse selection means clear association 
					selectionMap.remove(Long.valueOf(id));
					FileTreeHelper.setDeletedObjectSelected(token, id, key, updateId);
				}
			} else {
				selectionMap.put(id, new SelectionState2(null, true, updateId));
				FileTreeHelper.setDeletedObjectSelected(token, id, key, updateId);
			}
		}
		notifyItemChanged(position);
	}

	/**
	 * Mirror of setObjectSelected for unselecting: a pending select is cancelled and written, a
	 * pending unselect only advances the counter, and no key is passed to FileTreeHelper.
	 */
	public void setObjectUnselected(AsyncQueryHandler token, long id, final int position) {
		synchronized (selectionMap) {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> "setDeletedObjectUnselected");
			++updateId;
			SelectionState2 e = selectionMap.get(id);
			if (e != null) {
				if (e.selected) {//inverse selection means clear association 
					selectionMap.remove(Long.valueOf(id));
					FileTreeHelper.setDeletedObjectUnselected(token, id, updateId);
				}
			} else {
				CloudLoggerForJ.cLogT(getClass().getName(), () -> "setDeletedObjectUnselected updateId = " + RecycleBinAdapter.updateId);
				selectionMap.put(id, new SelectionState2(null, false, updateId));
				FileTreeHelper.setDeletedObjectUnselected(token, id, updateId);
			}
		}
		notifyItemChanged(position);
	}

	/**
	 * Held weakly so the adapter does not keep the listener alive; once it is collected, every
	 * handler checks for null and does nothing.
	 */
	public void setListener(RecycleBinItemView listener) {
		this.listenerRef = new WeakReference<RecycleBinItemView>(listener);
	}

	/**
	 * Returns 0 when data is invalid, there is no cursor or the position cannot be reached;
	 * otherwise the row's _id.
	 */
	@Override
	public long getItemId(int position) {
		if (!this.dataValid || this.cursor == null || !this.cursor.moveToPosition(position)) {
			return 0;
		}
		return this.cursor.getLong(this.idColumn);
	}

	/**
	 * A row is a header only when the isHeader column exists and reads 1; otherwise the type
	 * column's code is used as is.
	 */
	@Override
	public int getItemViewType(int position) {
		if (!this.dataValid) {
			throw new IllegalStateException("this should only be called when the cursor is valid");
		}
		Cursor cursor = (Cursor) getItem(position);

		if (isHeaderColumn >= 0) {
			if (cursor.getInt(isHeaderColumn) == 1) {
				return DeletedItem.Type.HEADER.getCode();
			}
		}
		return cursor.getInt(typeColumn);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		// Codes are the same ones getItemViewType returns, mapped back through
		// DeletedItem.Type.fromCode.
		DeletedItem.Type type = DeletedItem.Type.fromCode(viewType);
		switch (type) {
			case HEADER:
				return new LabelItemHolder(headerFactory.inflateWithPadding(parent, inflater));
			case DIR:
			case EMPTY_DIR:
				return new DetailedItemHolder(dirFactory.inflateWithPadding(parent, inflater));
			case FILE:
				return new FileViewHolder(fileFactory.inflateWithPadding(parent, inflater));
			default:
				return null;
		}
	}

	/**
	 * Returns the weak reference itself, which is null until setListener has been called.
	 */
	static WeakReference getListener(RecycleBinAdapter recycleBinAdapter) {
		return recycleBinAdapter.listenerRef;
	}
}
