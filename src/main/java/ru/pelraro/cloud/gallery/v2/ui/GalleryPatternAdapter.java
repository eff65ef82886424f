/*
 * Lays out the gallery's sectioned recycler list as a pattern grid. createSpanLookup picks a
 * pattern source by screen size and orientation and returns a CellLookup. For each flat position,
 * the lookup finds the owning section adapter. For a gallery node it derives the node's offset and
 * remaining run between banners plus a hash of the banner's position, and asks the pattern source
 * for a cell size or cell index. Footer rows, non-gallery sections, empty lists and index errors
 * fall back to a fixed size and index 0. When showFooter is set, the second-to-last row gets its
 * own view type and layout.
 */
package ru.pelraro.cloud.gallery.v2.ui;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.PatternLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.gallery.v2.GalleryAdapter;
import ru.pelraro.cloud.gallery.v2.GalleryDateLocationStickyHeader;
import ru.pelraro.cloud.lmdb.GalleryBanner;
import ru.pelraro.cloud.lmdb.GalleryElement;
import ru.pelraro.cloud.lmdb.GalleryList;
import ru.pelraro.cloud.lmdb.GalleryNode;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem.ItemViewHolder;
import ru.pelraro.cloud.utils.ScreenUtils;

import tiling.LevelGenerator;
import tiling.LevelSource;
import tiling.VariantLevelGenerator;

import vk.team.cloud.logger.facade.CloudLogger;

public final class GalleryPatternAdapter extends BaseRecyclerAdapter {

    /**
     * Read only through isFooterShown. When set, the second-to-last row becomes view type 7, and
     * the lookups' footer checks give trailing rows the fallback cell.
     */
    private boolean showFooter;
    private final String logTag = "DeprecatedPatternAdapter";
    /**
     * Fixed at construction from the context's large-screen feature; selects the variant pattern
     * source and createPatternLookup over the legacy pair.
     */
    private final boolean useAlternatePattern;
    /**
     * Landscape at construction; passed to the variant generator as 1 (0 for portrait) and not
     * used on the legacy path.
     */
    private final boolean isReversedLayout;
    private int headerLayout = -1;

    /** Bare shape: the sticky header callback GalleryFragment declares. */
    public interface HeaderCallback {
        void onHeaderAppearedWithHeight(GalleryDateLocationStickyHeader header, int height);
    }

    /** Bare shape: the item callbacks GalleryFragment declares. */
    public interface AdapterListener {
        void onClink(CloudFile item);

        void onDurationRequested(CloudFile item);

        void onFullScreen(CloudFile item);
    }

    /**
     * Layout of the section header rows, stored like the base adapter's footer layout; -1 means
     * none. The gallery turns section headers off, so no header row is drawn from it.
     */
    public void setHeaderLayout(int layout) {
        headerLayout = layout;
    }

    /** The selection request hook of the section rows; this adapter's rows have none. */
    public Object getSelectionRequestInteractor() {
        return null;
    }

    /** The selection control hook of the section rows; this adapter's rows have none. */
    public Object getSelectionControlInterceptor() {
        return null;
    }

    public GalleryPatternAdapter(Context context) {
        super(context);

        // Both flags are read from this context only once, so a change in screen size or
        // orientation takes effect only with a new adapter.
        useAlternatePattern = ScreenUtils.hasLargeScreenFeature(context);
        isReversedLayout = ScreenUtils.isLandscape(context);
    }

    // One linear congruential step (java.util.Random constants), kept to 48 bits
    private int hashIndex(int index) {
        long m = 0x5DEECE66DL;
        long a = 0xBL;
        long c = 1L << 48;
        long x = index;
        // The int cast keeps only the low 32 bits, and Math.abs folds negatives. Example: index 0
        // gives 11; index 1 gives 0x5DEECE678, whose low 32 bits read as the int -554899848, so
        // the result is 554899848.
        return Math.abs((int) ((x * m + a) & (c - 1)));
    }

    /**
     * Maps a flat adapter position to its section by walking sections in sectionKeys order,
     * subtracting each section's count until the position falls inside one. With counts 3 and 5,
     * position 4 skips the first (4 - 3 = 1) and yields the second section's adapter at local
     * position 1; position 8 or more returns null.
     */
    private AdapterEntry findAdapterEntry(int position) {
        for (int i = 0; i < sectionKeys.size(); i++) {
            String adapterTag = sectionKeys.get(i);
            Section adapterData = sections.get(adapterTag);
            int adapterItemCount = adapterData.getCount();

            if (position < adapterItemCount) {
                return new AdapterEntry(adapterData.adapter, position);
            }

            position -= adapterItemCount;
        }

        return null;
    }

    /**
     * Variant lookup. Both methods first treat the last row as a footer when hasFooter() or
     * showFooter holds, then resolve the owning section. The entry is used without a null check,
     * so every position reaching that point must belong to some section. Only GalleryAdapter
     * sections holding a GalleryNode at the local position get a pattern-driven value; everything
     * else falls back.
     */
    private PatternLayoutManager.CellLookup createPatternLookup(int viewType, LevelSource spacingSource) {
        return new PatternLayoutManager.CellLookup() {
            @Override
            public int getCellSize(int position) {
                int itemCount = getItemCount();

                // Only the last row is tested here; with either footer flag on it gets the
                // fallback size instead of a pattern cell.
                if (position == itemCount - 1) {
                    if (hasFooter() || isFooterShown(GalleryPatternAdapter.this)) {
                        return getViewType();
                    }
                    if (position == itemCount - 2 && hasFooter() && isFooterShown(GalleryPatternAdapter.this)) {
                        return getViewType();
                    }
                }

                AdapterEntry entry = findAdapterEntry(position);

                RecyclerView.Adapter adapter = entry.adapter;

                if (adapter instanceof GalleryAdapter) {
                    return computeEntry((GalleryAdapter) adapter, entry.position);
                }

                return getViewType();
            }

            // Mirrors getCellSize: 0 for a footer last row, for non-gallery sections and for every
            // fallback, otherwise computeFirst through computeEntryWithCache.
            @Override
            public int getCellIndex(int position, int spanCount) {
                int itemCount = getItemCount();

                if (position == itemCount - 1) {
                    if (hasFooter() || isFooterShown(GalleryPatternAdapter.this)) {
                        return 0;
                    }
                    if (position == itemCount - 2 && hasFooter() && isFooterShown(GalleryPatternAdapter.this)) {
                        return 0;
                    }
                }

                AdapterEntry entry = findAdapterEntry(position);

                RecyclerView.Adapter adapter = entry.adapter;

                if (adapter instanceof GalleryAdapter) {
                    return computeEntryWithCache((GalleryAdapter) adapter, entry.position);
                }

                return 0;
            }

            // Fallback cell size, the requested viewType with bits 0x3000000 set, returned for
            // footers, non-gallery sections, empty lists, non-node elements and index errors.
            private int getViewType() {
                return viewType | 0x3000000;
            }

            // Cell size of a node: computeSecond gets the items between its banner and it, the
            // items left before the next banner, and the hashed banner position, so nodes under
            // one banner share a hash.
            private int computeEntry(GalleryAdapter adapter, int position) {
                GalleryList data = adapter.getGalleryList();

                // A null or empty list has nothing to place, so the fallback is returned before
                // data.get can throw.
                if (data == null || data.isEmpty()) {
                    return getViewType();
                }

                try {
                    GalleryElement element = data.get(position);

                    if (element instanceof GalleryNode) {
                        BannerRange range = BannerRange.create(data, position, adapter.getItemCount());
                        return spacingSource.computeSecond(range.offset, range.length, hashBannerPosition(GalleryPatternAdapter.this, range.bannerStart));
                    }
                } catch (IndexOutOfBoundsException e) {
                    // An out-of-range local position is logged under logTag and falls through to
                    // the fallback rather than breaking layout.
                    CloudLogger.logError(e, logTag, null, false, this::getErrorMessage);
                }

                return getViewType();
            }

            // Same derivation as computeEntry but asks computeFirst, giving the cell index; its
            // fallback is 0 rather than the fallback size.
            private int computeEntryWithCache(GalleryAdapter adapter, int position) {
                GalleryList data = adapter.getGalleryList();

                if (data == null || data.isEmpty()) {
                    return 0;
                }

                try {
                    GalleryElement element = data.get(position);

                    if (element instanceof GalleryNode) {
                        BannerRange range = BannerRange.create(data, position, adapter.getItemCount());
                        return spacingSource.computeFirst(range.offset, range.length, hashBannerPosition(GalleryPatternAdapter.this, range.bannerStart));
                    }
                } catch (IndexOutOfBoundsException e) {
                    CloudLogger.logError(e, logTag, null, false, this::getLegacyErrorMessage);
                }

                return 0;
            }

            private String getErrorMessage() {
                return logTag;
            }

            private String getLegacyErrorMessage() {
                return logTag;
            }
        };
    }

    /**
     * Legacy lookup, used when the screen lacks the large-screen feature. Its getCellSize treats
     * the last row as a footer only when hasFooter() holds. The second-to-last row counts as a
     * footer only when hasFooter() and showFooter both hold. A null entry or adapter falls back
     * instead of being dereferenced. getCellIndex and both compute helpers match the variant
     * lookup.
     */
    private PatternLayoutManager.CellLookup createLegacyPatternLookup(int viewType, LevelSource spacingSource) {
        return new PatternLayoutManager.CellLookup() {
            @Override
            public int getCellSize(int position) {
                int itemCount = getItemCount();

                if (position == itemCount - 1) {
                    if (hasFooter()) {
                        return getViewType();
                    }
                } else if (position == itemCount - 2) {
                    if (hasFooter() && isFooterShown(GalleryPatternAdapter.this)) {
                        return getViewType();
                    }
                }

                AdapterEntry entry = findAdapterEntry(position);

                // Positions past every section give a null entry and take the fallback size.
                if (entry != null && entry.adapter != null) {
                    RecyclerView.Adapter adapter = entry.adapter;

                    if (adapter instanceof GalleryAdapter) {
                        return computeEntry((GalleryAdapter) adapter, entry.position);
                    }
                }

                return getViewType();
            }

            private int getViewType() {
                return viewType | 0x3000000;
            }

            private int computeEntry(GalleryAdapter adapter, int position) {
                GalleryList data = adapter.getGalleryList();

                if (data == null || data.isEmpty()) {
                    return getViewType();
                }

                try {
                    GalleryElement element = data.get(position);

                    if (element instanceof GalleryNode) {
                        BannerRange range = BannerRange.create(data, position, adapter.getItemCount());
                        return spacingSource.computeSecond(range.offset, range.length, hashBannerPosition(GalleryPatternAdapter.this, range.bannerStart));
                    }
                } catch (IndexOutOfBoundsException e) {
                    CloudLogger.logError(e, logTag, null, false, this::getErrorMessage);
                }

                return getViewType();
            }

            @Override
            public int getCellIndex(int position, int spanCount) {
                int itemCount = getItemCount();

                if (position == itemCount - 1) {
                    if (hasFooter() || isFooterShown(GalleryPatternAdapter.this)) {
                        return 0;
                    }
                    if (position == itemCount - 2 && hasFooter() && isFooterShown(GalleryPatternAdapter.this)) {
                        return 0;
                    }
                }

                AdapterEntry entry = findAdapterEntry(position);

                RecyclerView.Adapter adapter = entry.adapter;

                if (adapter instanceof GalleryAdapter) {
                    return computeEntryWithCache((GalleryAdapter) adapter, entry.position);
                }

                return 0;
            }

            private int computeEntryWithCache(GalleryAdapter adapter, int position) {
                GalleryList data = adapter.getGalleryList();

                if (data == null || data.isEmpty()) {
                    return 0;
                }

                try {
                    GalleryElement element = data.get(position);

                    if (element instanceof GalleryNode) {
                        BannerRange range = BannerRange.create(data, position, adapter.getItemCount());
                        return spacingSource.computeFirst(range.offset, range.length, hashBannerPosition(GalleryPatternAdapter.this, range.bannerStart));
                    }
                } catch (IndexOutOfBoundsException e) {
                    CloudLogger.logError(e, logTag, null, false, this::getLegacyErrorMessage);
                }

                return 0;
            }

            private String getErrorMessage() {
                return logTag;
            }

            private String getLegacyErrorMessage() {
                return logTag;
            }

        };
    }

    /**
     * Builds the CellLookup for one viewType. Large screens use VariantLevelGenerator with the
     * landscape flag and the variant lookup; others use LevelGenerator and the legacy lookup. Both
     * generators get 10 and the viewType, and the lookup keeps the resulting source for all later
     * calls.
     */
    public PatternLayoutManager.CellLookup createSpanLookup(int viewType) {
        LevelSource source;

        if (useAlternatePattern) {
            source = VariantLevelGenerator.generate(10, viewType, isReversedLayout ? 1 : 0);

            return createPatternLookup(viewType, source);
        } else {
            source = LevelGenerator.generate(10, viewType);

            return createLegacyPatternLookup(viewType, source);
        }
    }

    /**
     * Public form of findAdapterEntry: a Pair of the owning section adapter and the position
     * inside it, or null when the position lies past every section.
     */
    public Pair<RecyclerView.Adapter, Integer> findAdapterAndPosition(int position) {
        AdapterEntry entry = findAdapterEntry(position);

        if (entry == null) {
            return null;
        }

        return Pair.create(entry.adapter, entry.position);
    }

    @Override
    public int getItemViewType(int position) {
        // With showFooter set, the second-to-last row is the footer, and type 7 routes it to the
        // footer layout in onCreateViewHolder; other rows keep the base adapter's types.
        if (position == getItemCount() - 2 && showFooter) {
            return 7;
        }

        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 7 inflates the footer layout resource into a plain ItemViewHolder; every other type
        // is created by the base adapter.
        if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(2131624369, parent, false);
            return new ItemViewHolder(view);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    /**
     * Static bridges that let the anonymous lookups reach the private hashIndex, findAdapterEntry
     * and showFooter.
     */
    static int hashBannerPosition(GalleryPatternAdapter adapter, int position) {
        return adapter.hashIndex(position);
    }

    static AdapterEntry locateEntry(GalleryPatternAdapter adapter, int position) {
        return adapter.findAdapterEntry(position);
    }

    static boolean isFooterShown(GalleryPatternAdapter adapter) {
        return adapter.showFooter;
    }

    /**
     * A section adapter paired with the position local to it, as found by findAdapterEntry.
     */
    private static final class AdapterEntry {
        public final RecyclerView.Adapter adapter;
        public final int position;

        public AdapterEntry(RecyclerView.Adapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }

    /**
     * Places a gallery node between two banners: the items since its banner before it, the items
     * after it up to the next banner, and the banner's own position, which is the hash input.
     */
    private static final class BannerRange {
        public final int offset;
        public final int length;
        public final int bannerStart;

        private BannerRange(int offset, int length, int bannerStart) {
            this.offset = offset;
            this.length = length;
            this.bannerStart = bannerStart;
        }

        /**
         * getCurrentBanner(position) must return a banner, since its position is read
         * unconditionally. Example: with banners at 4 and 10, position 6 gives offset 6 - 4 - 1 =
         * 1, length 10 - 6 - 1 = 3 and bannerStart 4; offset + 1 + length = 5 covers items 5 to 9.
         */
        public static BannerRange create(GalleryList data, int position, int itemCount) {
            GalleryBanner currentBanner = data.getCurrentBanner(position);
            GalleryBanner nextBanner = data.getNextBanner(position);

            // With no later banner the run ends at itemCount, so the length counts through the
            // last item.
            int nextBannerStart = nextBanner != null ? nextBanner.getPosition() : itemCount;
            int offset = position - currentBanner.getPosition() - 1;

            // With no later banner and itemCount 12, position 6 gets length 12 - 6 - 1 = 5,
            // covering items 7 to 11.
            return new BannerRange(offset, nextBannerStart - position - 1, currentBanner.getPosition());
        }
    }
}
