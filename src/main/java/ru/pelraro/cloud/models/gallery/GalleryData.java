/*
 * Holds a gallery's files, folders and per-mode delimiter rows, and turns them into a flat display
 * array that mixes header items, delimiters, files and "more files" placeholders for day, week,
 * month and year views. load checks the cache file's owner and header, skips the leading data
 * block and hands the rest to readFrom, which reads fields in exactly the order writeTo writes
 * them. rebuildItems fills items by calling addHeaderItems and then fillItems. Accessors rebuild
 * items when it is null, and mode changes null it. markUsed and release keep a usage count that
 * can delete the cache file when it drops below one.
 */
package ru.pelraro.cloud.models.gallery;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import lib.perf.tracing.api.core.marks.Metrics;
import ru.pelraro.cloud.models.fileid.FileId;
import ru.pelraro.cloud.models.fileid.FileIdFactory;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.GalleryCursor;
import ru.pelraro.cloud.service.network.tasks.sort.TimeComparator;
import ru.pelraro.cloud.utils.AppSettings;
import ru.pelraro.cloud.utils.BinaryStreamReader;
import ru.pelraro.cloud.utils.BitUtils;
import ru.pelraro.cloud.utils.CloudUtils;
import ru.pelraro.cloud.utils.DeviceUtils;
import ru.pelraro.cloud.utils.VfsStreamReader;
import ru.pelraro.cloud.utils.filter.Filter;
import ru.pelraro.cloud.utils.lifecycle.Recyclable;

public final class GalleryData implements Iterable<GalleryItem>, Recyclable, Serializable {

	/**
	 * These values index both the delimiters rows and the column limit arrays; MODE_SINGLE makes
	 * the accessors read files directly and skip items.
	 */
	public static final int MODE_DAY    = 0;
	public static final int MODE_WEEK   = 1;
	public static final int MODE_MONTH  = 2;
	public static final int MODE_YEAR   = 3;
	public static final int MODE_SINGLE = -1;

	/**
	 * Transient, so Java serialization leaves it out; writeTo does not write it either.
	 */
	public transient LoadStats requestStats;

	/**
	 * Each entry is a per-group file budget indexed by mode, so day groups are unbounded; getLimit
	 * picks which of the three tables applies.
	 */
	private static final int[] DEFAULT_COLUMN_LIMITS = {	Integer.MAX_VALUE, 22, 30, 40 };
	private static final int[] COMPACT_COLUMN_LIMITS = {	Integer.MAX_VALUE, 18, 33, 41 };
	private static final int[] WIDE_COLUMN_LIMITS    = {	Integer.MAX_VALUE, 21, 26, 45 };

	private int[] defaultColumns = DEFAULT_COLUMN_LIMITS;
	private int[] compactColumns = COMPACT_COLUMN_LIMITS;
	private int[] wideColumns    = WIDE_COLUMN_LIMITS;

	/**
	 * Delimiters point into this list by position (fileIndex), so its order decides where groups
	 * start.
	 */
	private List<GalleryFile>       	files      = new ArrayList<GalleryFile>();
	private List<GalleryFolder>     	folders    = new ArrayList<GalleryFolder>();
	public  int                     	mode       = MODE_DAY;

	/**
	 * Built display list; null means it must be rebuilt before any access by position.
	 */
	public Object[]                     items;
	/**
	 * One list per delimiter of the current mode, holding the files hidden behind that group's
	 * MoreFilesFile; expandGroup splices them back into items.
	 */
	private ArrayList<ArrayList<Object>> groups = new ArrayList<ArrayList<Object>>();

	public  byte[]        fingerprint;
	public  long          timestamp;

	private List<HeaderItem> headerItems;

	/**
	 * Set by removeFile so that the next setMode keeps the items removeFile just rebuilt, instead
	 * of clearing them.
	 */
	private boolean dirty;
	private boolean moreFilesGrouped;
	public  boolean ready = true;

	/**
	 * Raised by markUsed and lowered by release; the cache file can only be deleted once it falls
	 * below one.
	 */
	private int     inUseCounter = 0;
	private int     usedFlags[];
	private boolean deleteOnRecycle = false;
	private boolean deleted = false;
	/**
	 * -1 means unset, in which case getCachedHash falls back to hashCode().
	 */
	private int     cachedHash = -1;
	public  String  cachePath;
	private boolean isTablet = false;
	private boolean isLandscape = false;
	private boolean flatList = false;
	private boolean noLimit;
	/**
	 * -1 means no override; any other value replaces every per-mode limit in getLimit.
	 */
	private int     limitOverride = -1;

	/**
	 * Rows 0 to 3 belong to the four modes; fillItems appends the first entry of row 4 at the end
	 * in year mode. readFrom replaces the array with as many rows as the stream declares.
	 */
	public  GalleryDelimiter[][] delimiters = new GalleryDelimiter[5][];

	/**
	 * Transient and not written by writeTo; the private constructor leaves it null unless copy
	 * assigns it.
	 */
	private transient GalleryFormatter formatter;
	
	/**
	 * Mutable box for passing a GalleryData reference out of a call.
	 */
	public static class GalleryDataHolder {
	    public GalleryData data;
	}

	/**
	 * Used only by copy, which sets the formatter and device flags itself instead of reading them
	 * from a Context.
	 */
	private GalleryData() {
	}

	/**
	 * Device shape is sampled once here; setTablet and setLandscape can change it later, which
	 * changes getLimit.
	 */
	public GalleryData(Context context) {
		formatter = new GalleryFormatter(context);

		isTablet    = DeviceUtils.isTablet(context);
		isLandscape = DeviceUtils.isLandscape(context);
	}

	/**
	 * ByteBuffer defaults to big-endian order, so this reads the same layout DataOutputStream
	 * writes. The cast to Buffer binds to Buffer.flip, so the call links whether or not ByteBuffer
	 * overrides flip.
	 */
	private static int readInt(InputStream inputStream) throws IOException {

		byte[] bytes;
		bytes = readFully(inputStream, 4);
		ByteBuffer b = ByteBuffer.allocate(4);
		b.put(bytes);
		((Buffer) b).flip();
		return b.getInt();
	}

	/**
	 * Returns the number of bytes actually skipped, which is less than requested only when the
	 * stream ends first.
	 */
	private static long skipFully(InputStream inputStream, long totalBytesToSkip) throws IOException {

		long totalWasSkipped = 0;
		while(totalWasSkipped < totalBytesToSkip) {
			// skip may not all of requested :(
			long skipped = inputStream.skip(totalBytesToSkip - totalWasSkipped);
			if (skipped <= 0) {
				// skip() may return 0 before the end; read a byte to tell whether the stream is exhausted
				if (inputStream.read() == -1) break;
				skipped = 1;
			}
			totalWasSkipped += skipped;
		}
		return totalWasSkipped;
	}

	/**
	 * Loops because one read call may fill only part of the array.
	 */
	private static byte[] readFully(InputStream inputStream, int count) throws IOException {

		byte[] bytes = new byte[count];
		int offset = 0;
		while(offset < bytes.length) {
			// read may not return all of requested :(
			offset += inputStream.read(bytes, offset, bytes.length - offset);
		}
		return bytes;
	}

	private static long readLong(InputStream inputStream) throws IOException {

		byte[] bytes;
		bytes = readFully(inputStream, 8);
		ByteBuffer b = ByteBuffer.allocate(8);
		b.put(bytes);
		((Buffer) b).flip();
		return b.getLong();
	}

	/**
	 * Preconditions: the file exists and its name contains the last user id, compared
	 * case-insensitively; otherwise IllegalArgumentException. Layout: int marker, int version,
	 * long size of a data block, then the block, which starts with one byte, a length and that
	 * many signature bytes. The rest of the block is skipped, and readFrom parses what follows.
	 */
	public static GalleryData load(Context context, File file) throws IOException, ClassNotFoundException {

		// check file exist
		if(file.exists()) {
			String filePath = file.getName();

			// A plain substring test on the lowercased file name, not an exact match.
			final String lastId = AppSettings.getInstance().getLastUserId().toLowerCase();

			// check fileOwner is a current user
			if(!filePath.toLowerCase().contains(lastId)) {
				throw new IllegalArgumentException("Current user is not iwner of gallery cache file!");
			}
		} else {
			throw new IllegalArgumentException("File is not exists!");
		}


		try (InputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {

			int snapshotSignature = readInt(inputStream);
			// The marker must equal this fixed value exactly, or the file is rejected before any
			// other field is read.
			if(snapshotSignature != -5583651) throw new IllegalArgumentException("File header is invalid!");

			int version = readInt(inputStream);
			// Only this one format version is accepted; any other value is rejected.
			if(version != 17) throw new IllegalArgumentException("File version is invalid!");

			long dataSize = readLong(inputStream);

			// Wraps the same stream, so its position marks how much of the data block has been
			// consumed.
			VfsStreamReader in = new BinaryStreamReader(inputStream);

			long startOffset = in.getPosition();
			// The leading byte is read and discarded before the signature length.
			in.readByte();
			int signatureLength = (int) in.readLength();

			byte[] signature = new byte[signatureLength];

			for(int i = 0; i < signatureLength; i++) {
				signature[i] = (byte) in.readByte();
			}

			// Remaining bytes of the data block after the signature. For example, with dataSize
			// 100 and the position advanced by 20, 80 bytes are skipped.
			long delta    = dataSize - (in.getPosition() - startOffset);

			String message = "cache file - skip to indexes data = " + delta;

			long skipped = skipFully(inputStream, delta);

			message = " Really skipped before read indexes = " + skipped;

			// The canonical path is stored as cachePath, and release later deletes the file at
			// that path.
			String canonicalPath = file.getCanonicalFile().getAbsolutePath();

			return readFrom(context, canonicalPath, inputStream);
		}
	}

	/**
	 * Reads ready, flatList, the folder count and folders, the file count and files, the delimiter
	 * row count, each row's length and entries, and finally timestamp. This must stay in step with
	 * writeTo. Mode, fingerprint and header items are not in the stream, so the result starts in
	 * day mode without headers.
	 */
	public static GalleryData readFrom(Context context, String cachePath, InputStream inputStream) throws IOException, ClassNotFoundException {

		long startTime = System.nanoTime();
		GalleryData result = new GalleryData(context);
		DataInputStream in = new DataInputStream(inputStream);

		result.cachePath         = cachePath;
		result.ready             = in.readBoolean();
		result.flatList          = in.readBoolean();

		int folderCount    = in.readInt();
		String message = "GalleryData deserialization folders count = " + folderCount;
		List<GalleryFolder> folders = new ArrayList<GalleryFolder>();

		for(int i = 0; i < folderCount; i++) {
			folders.add(GalleryFolder.read(in));
		}
		result.folders = folders;

		int fileCount = in.readInt();
		message = "GalleryData deserialization files count = " + fileCount;
		List<GalleryFile> files = new ArrayList<GalleryFile>();
		for(int i = 0; i < fileCount; i++) {
			files.add(GalleryFile.read(in));
		}
		result.files = files;

		int delimiterCount = in.readInt();
		message = "GalleryData deserialization delimiters count = " + delimiterCount;

		// The row count comes from the stream, so the new array may have more or fewer than the
		// default five rows.
		GalleryDelimiter[][] delimiters = new GalleryDelimiter[delimiterCount][];
		for (int i = 0; i < delimiterCount; i++) {
			int delimitersIntCount = in.readInt();
			message = "GalleryData deserialization delimiters int count = " + delimitersIntCount;
			delimiters[i] = new GalleryDelimiter[delimitersIntCount];
			for (int j = 0; j < delimitersIntCount; j++) {
				GalleryDelimiter val = GalleryDelimiter.read(in);
				delimiters[i][j] = val;
			}
		}
		result.delimiters = delimiters;

		result.timestamp = in.readLong();

		long currentTime = System.nanoTime();
		message = "GalleryData deserialization time **** TIMING **** duration = " + (double)(currentTime - startTime) / 1000000000.0;

		return result;
	}

	/**
	 * Writes the counterpart of readFrom field for field; changing the order or adding a field
	 * here needs the same change there.
	 */
	public void writeTo(OutputStream out) throws IOException {

		long startTime = System.nanoTime();
		DataOutputStream s = new DataOutputStream(out);
		s.writeBoolean(ready);
		s.writeBoolean(flatList);

		s.writeInt(folders.size());
		for (GalleryFolder folder : folders) {
			folder.writeTo(s);
		}

		s.writeInt(files.size());
		for (GalleryFile file : files) {
			file.writeTo(s);
		}

		s.writeInt(delimiters.length);
		for (GalleryDelimiter[] daDelimiters : delimiters) {
			s.writeInt(daDelimiters.length);
			for (GalleryDelimiter delimiter : daDelimiters) {
				delimiter.writeTo(s);
			}
		}

		s.writeLong(timestamp);
		long currentTime = System.nanoTime();
		String message = "GalleryData serialization time **** TIMING **** duration = " + (double)(currentTime - startTime) / 1000000000.0;
	}

	/**
	 * Files and delimiters are copied entry by entry, and the folder list is new but holds the
	 * same folder objects. fingerprint and usedFlags arrays are shared with the source. items,
	 * groups and header items are not copied, so the copy rebuilds its view on first access, and
	 * its usage count starts at zero.
	 */
	public static GalleryData copy(GalleryData source) {

		GalleryData result = new GalleryData();

		result.formatter  = source.formatter;
		result.ready      = source.ready;
		result.files      = new ArrayList<GalleryFile>(source.files.size());
		for (GalleryFile file : source.files) {
			result.files.add(file.copy());
		}

		result.folders    = new ArrayList<GalleryFolder>(source.folders);
		result.cachePath  = source.cachePath;
		result.mode       = source.mode;
		result.count      = source.count;
		result.fingerprint= source.fingerprint;
		result.usedFlags  = source.usedFlags;

		for (int i=0;i<source.delimiters.length;i++) {
			result.delimiters[i] = new GalleryDelimiter[source.delimiters[i].length];
			for (int j=0;j<source.delimiters[i].length;j++) {
				result.delimiters[i][j] = source.delimiters[i][j].copy();
			}
		}
		// Calls getCachedHash rather than reading the field, so an unset source value becomes the
		// source's hashCode here.
		result.cachedHash = source.getCachedHash();
		result.isTablet   = source.isTablet;
		result.isLandscape= source.isLandscape;
		result.flatList   = source.flatList;
		result.noLimit    = source.noLimit;
		result.timestamp  = source.timestamp;

		return result;
	}

	/**
	 * Add cached header items before day/week/month/year delimiters and photos/videos.
	 *
	 * @param items
	 */
	private void addHeaderItems(List<Object> items) {
		// Null header list means nothing is added; otherwise headers always come first in items.
		if (headerItems == null) return;

		items.addAll(headerItems);
	}

	/**
	 * Walks header items and then files through getItem, not the grouped items array. The size is
	 * fixed when the iterator is created.
	 */
	private final class GalleryIterator implements Iterator<GalleryItem> {
		private int position = 0;
		private final int size = GalleryData.this.getTotalCount();

		GalleryIterator() {
		}

		private GalleryItem getItemAt(int position) {
			return GalleryData.this.getItem(position);
		}

		@Override
		public boolean hasNext() {
			return position < size;
		}

		@Override
		public GalleryItem next() {
			return getItemAt(position++);
		}
	}

	/**
	 * Walks files in order. When a file's index matches the next delimiter of the current mode, it
	 * emits that delimiter, opens a new entry in groups, closes the previous delimiter's itemCount
	 * and refills the per-group budget. In month and year modes, week and month delimiters add
	 * further caps. Without grouping, files over budget are dropped. With grouping, overflow
	 * collapses into a MoreFilesFile whose hidden files go into groups.
	 */
	private void fillItems(List<Object> items) {
		groups.clear();
		// The flags are kept when the row length is unchanged, so a group expanded by expandGroup
		// stays expanded across rebuilds.
		if (usedFlags == null || usedFlags.length != delimiters[getMode()].length) 
			usedFlags = new int[delimiters[getMode()].length];

		int left = getLimit(mode);
        // Local copy so the whole pass uses one setting.
        boolean moreFilesGrouped = this.moreFilesGrouped;
		
		GalleryDelimiter current = null;

		// Week caps apply in month and year modes, and month caps only in year mode.
		boolean doWeeks  = mode == MODE_YEAR || mode == MODE_MONTH;
		boolean doMonths = mode == MODE_YEAR;

		int itemId = -1;
		int weeksCol = 0;
		int hc = 0;

		// -1 means no cap: the test below only blocks on exactly 0, and a negative week budget
		// never reaches 0 by decrementing.
		int monthLeft = -1;
		int weekLeft  = -1;

		int line = 0;
		int monthCol = 0;

		for (GalleryFile file : files) {
			itemId++;

			if(flatList) {
				items.add(file);
				continue;
			}
		
			// hc walks the current mode's delimiter row in step with itemId, so the row must be
			// sorted by fileIndex.
			if (hc < delimiters[mode].length && delimiters[mode][hc].fileIndex == itemId) {

				GalleryDelimiter delimiter = delimiters[mode][hc++];
				items.add(delimiter);

				groups.add(new ArrayList<Object>());
				if (current != null) {
					// The new delimiter is already added, so this subtracts both delimiters. For
					// example, a previous delimiter at 0, files at 1 to 3 and the new one at 4
					// give 5 - 0 - 2 = 3.
					current.itemCount = items.size() - line - 2;
				}

				// Index of this delimiter in items; files in the group record it through setId.
				line = items.size() - 1;
				left = getLimit(mode);
				
				// The week budget is refilled only when the tracked week delimiter lies within a
				// week limit of this group's start.
				if (doWeeks  && isCloseTo(delimiter, MODE_WEEK , weeksCol)) {
					weekLeft  = getLimit(MODE_WEEK);
				}
				if (doMonths && isCloseTo(delimiter, MODE_MONTH, monthCol)) {
					monthLeft = getLimit(MODE_MONTH);
				}
				current = delimiter;
			} 

			if (doMonths) {
                if(monthCol < delimiters[MODE_MONTH].length && delimiters[MODE_MONTH][monthCol].fileIndex == itemId) {
                    monthCol++;
                    if(monthLeft == 0) {
                    	// A new month after an exhausted month budget refills it from the group's
                    	// remaining budget if some was used, else from the month limit. Setting
                    	// weekLeft to 0 holds back files until the next week boundary refills it.
                    	monthLeft = left != getLimit(mode) ? left :  getLimit(MODE_MONTH);
                    	weekLeft  = 0;
					}
					// Keeps monthCol on the last month delimiter so isCloseTo never indexes past
					// the row.
					if(monthCol >= delimiters[MODE_MONTH].length) monthCol = delimiters[MODE_MONTH].length - 1;
                }
            }

			if (doWeeks) {
				if (weeksCol < delimiters[MODE_WEEK].length
						&& delimiters[MODE_WEEK][weeksCol].fileIndex == itemId) {
					weeksCol++;
					if (weeksCol >= delimiters[MODE_WEEK].length)
						weeksCol = delimiters[MODE_WEEK].length - 1;
					if (weekLeft == 0) {
						// a new week starts after the limit was reached; this file is skipped
						weekLeft = left != getLimit(mode) ? left : getLimit(MODE_WEEK);
						continue;
					}
				}
			}

			// left counts down each group's budget, and weekLeft and monthLeft block files while
			// either is exactly 0.
			if (left > 0) {
				if (weekLeft != 0 && monthLeft != 0) {
					if (!moreFilesGrouped) {
						--left;
						--weekLeft;
						if (monthLeft > 0) --monthLeft;
					} else if (hc != 0 && usedFlags != null && hc - 1 < delimiters[mode].length && usedFlags[hc - 1] != 1) {
						--left;
					}
	                file.setId(line);
					items.add(file);
				}
			} else {
				if (moreFilesGrouped) {
					if (left == -5) {
						// take the last 5 items and pack them into a single "more files" item
						List<Object> files2pack = new ArrayList<Object>(items.subList(items.size() - 5, items.size()));
						items.removeAll(files2pack);
						groups.get(hc - 1).addAll(files2pack);
						// After the five are moved, the last remaining item is the file added
						// while budget was left; it becomes the representative of the placeholder.
						GalleryFile file2pack = (GalleryFile) items.remove(items.size() - 1);
						MoreFilesFile group = new MoreFilesFile(file2pack);
						group.count += files2pack.size() - 1;
						items.add(group);
						--left;
					} else if (left <= -6) {
						file.setId(line);
						groups.get(hc - 1).add(file);
						Object last = items.get(items.size() - 1);
						if (last instanceof MoreFilesFile) {
							++((MoreFilesFile) last).count;
						}
					} else {
						--left;
                        file.setId(line);
						items.add(file);
					}
				}
			}
		}
		
		if (current != null) {
			// The last group has no following delimiter, so only the group's own delimiter is
			// subtracted.
			current.itemCount = items.size() - line - 1;
		}

		if(mode == MODE_YEAR && delimiters[4].length > 0) {
			items.add(delimiters[4][0]);
		}

	}

	/**
	 * Check that source delimiter is close to destination by distance
	 *
	 * @param src source delimiter
	 * @param mode which mode to check (i.e. month, week ...)
	 * @param column which column
	 * @return true if it should be a group by distance
	 */
	private boolean isCloseTo(GalleryDelimiter src, int mode, int column) {

		boolean result = Math.abs(src.fileIndex - delimiters[mode][column].fileIndex) < getLimit(mode);

		return result;
	}
	
	/**
	 * Find delimiter nearest to target
	 *
	 * @param target target where delimiter should be close to it
	 * @return id of nearest delimiter
	 */
	private int nearestDelimiterIndex(GalleryDelimiter target) {
		int index = -1;
		long min = Long.MAX_VALUE;
		for (int i = 0; i < items.length; ++i) {
			if (items[i] instanceof GalleryDelimiter) {
				long diff = Math.abs(((GalleryDelimiter)items[i]).time - target.time);
				if (diff >= min) break;
				min = diff;
				index = i;
			}
		}
		return index;
	}

	/**
	 * Precedence is noLimit, then limitOverride, then the tablet tables (wide when landscape),
	 * then the default table. For example, a phone in month mode gets 30 and a landscape tablet in
	 * week mode gets 21. mode must be 0 to 3 to index the tables.
	 */
	private int getLimit(int mode) {
		if (noLimit)      return Integer.MAX_VALUE;
		if (limitOverride != -1) return limitOverride;
		if (isTablet) {
			if (isLandscape) return wideColumns[mode];
			                 return compactColumns[mode];
		} else {
			return defaultColumns[mode];
		}
	}

	public int count;
	
	/**
	 * item is the position of a MoreFilesFile in items. The group is the first delimiter whose
	 * fileIndex exceeds the placeholder file's index minus the limit, or 0 if none does. For
	 * example, file 30 with limit 22 gives 8, so delimiters at 0 and 25 select group 1. The group
	 * is flagged expanded, its hidden files replace the placeholder, and the method returns their
	 * count.
	 */
	public int expandGroup(int item) { 


		long startTime = System.nanoTime();
		String message = " ADDWEEKSITEMS **** TIMING **** ";
		
		int groupId;
		int itemBegin;

		itemBegin = files.indexOf(((MoreFilesFile) items[item]).file) - getLimit(getMode());
		
		for (groupId = 0; groupId < delimiters[getMode()].length; ++groupId) {
			if (delimiters[getMode()][groupId].fileIndex > itemBegin) {
				break;
			}
		}
		if (groupId >= delimiters[getMode()].length) {
			groupId = 0;
		}

		// fillItems keeps usedFlags when the length matches, so later rebuilds also show this
		// group in full.
		usedFlags[groupId] = 1;

		GalleryDelimiter current = null;
		ArrayList<Object> items = new ArrayList<Object>();

		// Each kept item's headerIndex becomes the position of its governing delimiter in the new
		// list, and itemCount values are recomputed the same way fillItems does.
		int line = 0;
		for (int i = 0; i < this.items.length; ++i) {
			if (i != item) {
				items.add(this.items[i]);
				if (this.items[i] instanceof GalleryDelimiter) {
					if (current != null) {
						current.itemCount = items.size() - line - 2;
					}
					current = (GalleryDelimiter) this.items[i];
					line = items.size() - 1;
				}else if (this.items[i] instanceof GalleryFile) {
					((GalleryFile) this.items[i]).headerIndex = line;
				} else if (this.items[i] instanceof MoreFilesFile) {
					((MoreFilesFile)this.items[i]).file.headerIndex = line;
				}
			} else {
				ArrayList<Object> group = groups.get(groupId);
				for (int j = 0; j < group.size(); ++j) {
					((GalleryFile)group.get(j)).headerIndex = line;
				    items.add(group.get(j));
				}
			}
		}
		
		if (current != null) {
			current.itemCount = items.size() - line - 1;	
		}
	
		this.items = items.toArray();
		
		long currentTime = System.nanoTime();
		message += "duration = " + (double)(currentTime - startTime) / 1000000000.0;

		return groups.get(groupId).size();
		
	}

	/**
	 * Returns the groupTime of the nearest delimiter at or before position, or -1 when none
	 * precedes it, for example on header rows.
	 */
	public long getGroupTimeAt(int position) {

		if (mode == MODE_SINGLE) return files.get(position).time;

		if (items == null) rebuildItems();
		GalleryDelimiter current = null;

		for (int i=position;i>=0;i--) {
			if (items[i] instanceof GalleryDelimiter) {
				current = (GalleryDelimiter) items[i];
				break;
			}
		}
		if (current != null) return current.groupTime;
		return -1;
	}
	

	/**
	 * Returns the first item in display order whose date matches: files and placeholders by their
	 * file's date, delimiters by time. Returns null when nothing matches.
	 */
	public Object findItemByTime(int dateTime) {

		if (items == null) rebuildItems();

		for (Object galleryItem : items) {
			if (galleryItem instanceof GalleryFile) {
				GalleryFile file = (GalleryFile) galleryItem;
				if (file.date == dateTime)
					return file;
			} else if (galleryItem instanceof MoreFilesFile) {
				MoreFilesFile file = (MoreFilesFile) galleryItem;
				if (file.file.date == dateTime)
					return file;
			} else if (galleryItem instanceof GalleryDelimiter) {
				GalleryDelimiter title = (GalleryDelimiter) galleryItem;
				if (title.time == dateTime) return title;
			}
		}
		return null;
	}

	/**
	 * Files and placeholders report date, delimiters time, and anything else, such as a header
	 * item, -1.
	 */
	public long getTimeAt(int position) {

		Object item = getRawItem(position);

		if (item instanceof GalleryDelimiter)	return ((GalleryDelimiter) item).time;
		if (item instanceof GalleryFile)		return ((GalleryFile) item).date;
		if (item instanceof MoreFilesFile)		return ((MoreFilesFile) item).file.date;

		return -1;
	}

	/**
	 * @param item to locate
	 * @return position of item in the list
	 */
	public int positionOf(Object item) {

		if (mode == MODE_SINGLE) {
			for (int i=0;i<files.size();i++) {
				if (files.get(i) == item) {
					return i;
				}
			}
		} else {
			if (items == null) rebuildItems();

			if (item instanceof GalleryDelimiter) return nearestDelimiterIndex((GalleryDelimiter) item);
			if (item instanceof MoreFilesFile)    item = ((MoreFilesFile) item).file;

			for(int i=0;i<items.length;i++) {
				if(items[i] == item || (items[i] instanceof MoreFilesFile && ((MoreFilesFile)items[i]).file == item)) {
					return i;
				}
			}

		}
		return -1;
	}

	public boolean isEmpty() {
		return getFileCount() == 0;
	}

	/**
	 * Null and empty header lists count alike as empty.
	 */
	public boolean isHeaderEmpty() {
		return headerItems == null ? true : headerItems.isEmpty();
	}

	/**
	 * Indexes header items followed by files, ignoring mode and grouping. For example, with 2
	 * headers, position 5 returns files[3].
	 */
	public GalleryItem getItem(int position) {
		if (headerItems != null) {
			if (position < headerItems.size()) return headerItems.get(position);
			position -= headerItems.size();
		}
		if (this.files != null && position < this.files.size()) {
			return this.files.get(position);
		} else {
			throw new IndexOutOfBoundsException("Gallery has only " + getTotalCount() + " entities");
		}
	}

	public GalleryFile getFile(int position) {
		return files.get(position);
	}

	public int getFileCount() {
		return files.size();
	}

	public int getFolderCount() {
		return folders.size();
	}

	public GalleryFolder getFolder(int position) {
		return folders.get(position);
	}

	/**
	 * Indexes the display array, so positions differ from getItem once delimiters or placeholders
	 * exist.
	 */
	public Object getRawItem(int position) {
		if (mode == MODE_SINGLE) return files.get(position);

		if (items == null) rebuildItems();
		return items[position];
	}

	public int getItemCount() {
		if (mode == MODE_SINGLE) {
			return getFileCount();
		}
		if (items == null) rebuildItems();
		return items.length;
	}

	public void cleanup() {
	}

	/**
	 * Scans the cursor rows for a case-insensitive "fullpath" match and removes the first one,
	 * passing the cursor position to removeFile as a file index.
	 */
	public void deleteByPath(String path) {
		String message = " Delete file in cloud " + path;
		
		GalleryCursor query = new GalleryCursor(this);
		try {
			if (query.moveToFirst()) {
				do {
					String fullPath = query.getString(query.getColumnIndex("fullpath"));
					if(fullPath.equalsIgnoreCase(path)) {
						message = "Found delete file  fullCloudPath = " + fullPath;
						removeFile(query.getPosition());
						break;
					}
				} while (query.moveToNext());
			}
		} finally {
			CloudUtils.closeQuietly(query);
		}	
		
	}

	public List<GalleryFile> getFiles() { return this.files; }

	/**
	 * Same nearest-by-time scan as nearestDelimiterIndex, but it also accepts files and
	 * placeholders by their time field. It does not rebuild, so items must already be built. Other
	 * types return -1.
	 */
	public int delimiterIndexFor(Object object) {
		int item = -1;
		long time;
		if (object instanceof GalleryDelimiter) {
			time = ((GalleryDelimiter)object).time;
		} else if (object instanceof MoreFilesFile) {
			time = ((MoreFilesFile) object).file.time;
		} else {
			if (object instanceof GalleryFile) {
				time = ((GalleryFile) object).time;
			} else {
				return -1;
			}
		}

		long min = Long.MAX_VALUE;
		for (int i = 0; i < items.length; ++i) {
			if (items[i] instanceof GalleryDelimiter) {
				long diff = Math.abs(((GalleryDelimiter)items[i]).time - time);
				if (diff >= min) break;
				min = diff;
				item = i;
			}
		}

		return item;
	}

	public int getMode() { return this.mode; }

	public void setLimitOverride(int limit) {
		limitOverride = limit;
	}

	@Override
	public Iterator<GalleryItem> iterator() {
		return new GalleryIterator();
	}

	public void setFlatList(boolean flatList) {
		this.flatList = flatList;
	}

	public String formatTimeShort(long time) {
		return formatter.formatShort(time);
	}
	
	public String formatTime(long time) {
		return formatter.format(time, mode);
	}

	public String formatTimeFull(long time) {
		return formatter.formatFull(time);
	}

	public String formatTimeForMode(long time, int mode) {
		return formatter.format(time, mode);
	}

	public void setMoreFilesGrouped(boolean moreFilesGrouped) {
		this.moreFilesGrouped = moreFilesGrouped;
	}

	public boolean isMoreFilesGrouped() { return this.moreFilesGrouped; }

	/**
	 * Steps day, week, month, year; clearing items makes the next access rebuild for the new mode.
	 */
	public boolean moveToNextMode() {
		if (mode == MODE_YEAR) return false;
		items = null;
		++mode;
		return true;
	}

	public boolean moveToPreviousMode() {
		if (mode <= 0) return false;
		items = null;
		--mode;
		return true;
	}

	/**
	 * Scans forward only within the current group, stopping at the next delimiter, and expands the
	 * first placeholder found.
	 */
	public void expandNextMoreFiles(int position) {
		while (position + 1 < items.length && !(items[position + 1] instanceof GalleryDelimiter)) {
			++position;
			if (items[position] instanceof MoreFilesFile) {
				expandGroup(position);
				break;
			}
		}
	}

	public int indexOfFile(GalleryFile file) {
		return files.indexOf(file);
	}

	public void setTablet(boolean isTablet) {
		this.isTablet = isTablet;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	/**
	 * Accepts only the four grouped modes, so MODE_SINGLE returns false. The first call after
	 * removeFile keeps the current items and clears the dirty flag instead of discarding them.
	 */
	public boolean setMode(int mode) {
		if (mode >= MODE_DAY && mode <= MODE_YEAR) {
			if (!dirty) {
				items = null;
			} else {
				dirty = false;
			}
			this.mode = mode;
			return true;
		}
		return false;
	}

	/**
	 * The flag is stored before release, so it also governs later close calls.
	 */
	public void recycle(boolean deleteOnRecycle) {
		String message = "Gallery: recycle GalleryData inUseCounter before = " + inUseCounter + "  " + CloudFileSystemObject.getNameFromPath(cachePath);
		this.deleteOnRecycle = deleteOnRecycle;
		release(deleteOnRecycle);
	}

	public void close() {
		String message = "Gallery: close GalleryData inUseCounter before = " + inUseCounter + "  " + CloudFileSystemObject.getNameFromPath(cachePath);
		release(true);
	}

	/**
	 * Increments the usage counter.
	 */
	public int markUsed() {
		inUseCounter++;
		String message = "Gallery: markUsed inUseCounter after = " + inUseCounter + "  " + CloudFileSystemObject.getNameFromPath(cachePath);
		return inUseCounter;
	}

	/**
	 * Does nothing when cachePath is null or empty. For example, two markUsed calls followed by
	 * recycle(true) leave the count at 1 and the file in place, and a later close brings it to 0
	 * and deletes it. deleted is set even when deleteSnapshot is false.
	 */
	private void release(boolean deleteSnapshot) {

		if (TextUtils.isEmpty(cachePath))
			return;

		int count = --inUseCounter;

		if (deleteOnRecycle && count < 1) {
			String message = "Gallery: GalleryData delete associated file " + CloudFileSystemObject.getNameFromPath(cachePath);

			File file = new File(cachePath);
			if(deleteSnapshot) {
				try {
					file.delete();

					message = "Gallery: snapshot file was deleted!!! " + file.getName();
				} catch (Exception e) {

				}
			}

			deleted = true;
		}
	}

	public boolean isDeleted() {
		return deleted;
	}

	public int getCachedHash() {
		if (cachedHash == -1) {
			return hashCode();
		}
		return cachedHash;
	}

	/**
	 * Builds flags starting from -1 instead of the file's current flags, unlike setFileFlagOne and
	 * setFileFlagTwo.
	 */
	public void setFileState(int position, int newState) {
		GalleryFile file = files.get(position);
		file.flags = BitUtils.setBits(-1, newState, 0);
	}

	/**
	 * Delimiter rows are walked from the end, because entries are sorted and the walk stops at the
	 * first one before the removed position. Later delimiters shift their fileIndex down by one.
	 * For example, [0, 5, 8] with file 2 removed becomes [0, 4, 7]. When a shift makes two
	 * neighbours share an index, the earlier one is dropped.
	 */
	public void removeFile(int position) {
		
		files.remove(position);

		// update each time group indices in reverse order

        for (int i=0;i<delimiters.length;i++) {
            ArrayList<GalleryDelimiter> list = new ArrayList<GalleryDelimiter>();
            list.addAll(Arrays.asList(delimiters[i]));
            for (int j = list.size()-1; j >= 0; j--) {
                GalleryDelimiter delimiter = list.get(j);
                int id = delimiter.fileIndex;
                if (id == position) {
                    if (id >= list.size()) {
                        list.remove(j);
                    } else
                        if (j < list.size() - 1 && list.get(j + 1).fileIndex == delimiter.fileIndex)
                            list.remove(j);
                } else if (id > position) {
                	delimiter.fileIndex = --id;
                    if (j > 0 && list.get(j - 1).fileIndex == delimiter.fileIndex)
                        list.remove(j - 1);
                } else break;
            }
            delimiters[i] = list.toArray(new GalleryDelimiter[list.size()]);
        }
		// dirty makes the next setMode keep the items rebuilt here.
		items = null;
		dirty = true;

		rebuildItems();
		
	}

	/**
	 * Compares ids built by FileIdFactory and removes only the first match; nothing happens when
	 * no file matches.
	 */
	public void deleteFile(FileId fileId) {
		Metrics.mark("GalleryData.deleteFile");
		boolean needToDelete = false;
		int index = 0;
		for (GalleryFile file : files) {
			FileId id = FileIdFactory.fromFile(file);
			if (id.equals(fileId)) {
				needToDelete = true;
				break;
			}
			++index;
		}

		if (needToDelete) {
            removeFile(index);
        }
	}

    /**
     * Builds a new list of accepted files in their original order; delimiters and items are not
     * touched here.
     */
    public void filterFiles(Filter<GalleryFile> filter) {

		Metrics.mark("GalleryData.filter");

		List<GalleryFile> newFiles = new ArrayList<>();
		for (int i = 0; i < files.size(); ++i) {
			GalleryFile file = files.get(i);			
            if (filter.accept(file)) {
				newFiles.add(file);
			}
		}
		files = newFiles;
	}

	public void  addFile(GalleryFile file) {
		files.add(file);
	}

	/**
	 * Returns the new folder's index, its position in the folder list.
	 */
	public int addFolder(GalleryFolder folder) {
		folders.add(folder);
		return folders.size()-1;
	}

	/**
	 * Uses the same index space as getItem: header positions first, then file positions offset by
	 * the header count.
	 */
	public int indexOfItem(GalleryItem item) {
		if (item instanceof HeaderItem) {
			return headerItems != null ? headerItems.indexOf(item) : -1;
		}

		if (item instanceof GalleryFile) {
			int index = files.indexOf(item);
			if (index != -1) {
				int headerItemsCount = headerItems == null ? 0 : headerItems.size();
				return headerItemsCount + index;
			}
		}

		return -1;
	}

	public int getTotalCount() {
		int headerItemsCount = headerItems == null ? 0 : headerItems.size();
		return headerItemsCount + files.size();
	}

	/**
	 * Header items go first, so delimiter positions and file ids set in fillItems already include
	 * the header offset.
	 */
	public void rebuildItems() {
		long startTime = System.nanoTime();
		String message;
		ArrayList<Object> items = new ArrayList<Object>();
		addHeaderItems(items);
		fillItems(items);
		this.items = items.toArray();
		long currentTime = System.nanoTime();
		message = " Rebuild items duration time **** TIMING **** duration = " + (double)(currentTime - startTime) / 1000000000.0;
	}

	/**
	 * Reorders files in place by their time field through TimeComparator's compareLongs;
	 * delimiters and items are not updated here.
	 */
	public void sortFilesByTime() {
		Collections.sort(files, new TimeComparator<GalleryFile>() {
			@Override
			public int compare(GalleryFile lhs, GalleryFile rhs) {
				return compareLongs(lhs.time, rhs.time);
			}
		});
	}

	/**
	 * Stores the list reference as given; items is not cleared, so headers appear after the next
	 * rebuild.
	 */
	public void setHeaderItems(List<HeaderItem> list) {
		headerItems = list;
	}

	/**
	 * Updates the existing flags through BitUtils.setBits instead of replacing them.
	 */
	public void setFileFlagOne(int item) {
		GalleryFile file = files.get(item);
		file.flags = BitUtils.setBits(file.flags, 4, 1);
	}

	public void setFileFlagTwo(int item) {
		GalleryFile file = files.get(item);
		file.flags = BitUtils.setBits(file.flags, 4, 2);
	}

	public List<HeaderItem> getHeaderItems() {
		return headerItems;
	}

	/**
	 * Plain holder of load diagnostics; toString lists every field except fromCloud.
	 */
	public static class LoadStats {
		public transient long  requestStartTime;
		public boolean useCache = false;
		public boolean useFingerprint = false;
		public boolean fromCloud;

		public int   nodesCount;

		public long  beforeRequestStarted;
		public transient long  taskDuration;

		public boolean coldStart = false;
		public boolean forceFullLoad = false;

		public boolean networkError = false;
		public boolean rateLimit = false;

		@Override
		public String toString() {
			return "requestStartTime: " + requestStartTime +
					"\nbeforeRequestStarted: " + beforeRequestStarted +
					"\ntaskDuration: " + taskDuration +
					"\nuseCache: " + useCache +
					"\nuseFingerprint: " + useFingerprint +
					"\nnodesCount: " + nodesCount +
					"\ncoldStart: " + coldStart +
					"\nforceFullLoad: " + forceFullLoad +
					"\nnetworkError: " + networkError +
					"\nrateLimit: " + rateLimit;
		}
	}
}
