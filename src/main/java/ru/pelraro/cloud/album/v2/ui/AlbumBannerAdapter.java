/*
 * Lays out an album grid in which each node's cell index and size come from a pattern source, and
 * can add an ad row near the end. createSpanCallback builds a level source for the span count. The
 * returned lookup maps each flat adapter position to its section through findItemAt. For album
 * nodes, BannerSpacing counts the items between the node and the banners around it, and those gaps
 * plus a scrambled banner position select the cell. Footer rows and non-node items fall back to
 * index 0 and the default size.
 */
package ru.pelraro.cloud.album.v2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.PatternLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.album.v2.AlbumContentAdapter;
import ru.pelraro.cloud.lmdb.AlbumBanner;
import ru.pelraro.cloud.lmdb.AlbumElement;
import ru.pelraro.cloud.lmdb.AlbumList;
import ru.pelraro.cloud.lmdb.AlbumNode;
import ru.pelraro.cloud.ui.views.materialui.BaseRecyclerAdapter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem.ItemViewHolder;
import ru.pelraro.cloud.utils.ScreenUtils;

import tiling.LevelGenerator;
import tiling.LevelSource;

public final class AlbumBannerAdapter extends BaseRecyclerAdapter {

    private final boolean useWideLayout;
    private final boolean useCompactLayout;
    /**
     * When true, the position two before the end becomes the ad row (view type 7), and the lookup
     * gives that position the default size when a footer is also present.
     */
    private boolean showAdFooter;


    public AlbumBannerAdapter(Context context) {
        super(context);
        useWideLayout = ScreenUtils.hasLargeScreenFeature(context);
        useCompactLayout = ScreenUtils.isLandscape(context);
    }


    public PatternLayoutManager.CellLookup createSpanCallback(int span) {
        // A new level source is built on each call and captured by the returned lookup, so the
        // lookup keeps this span until createSpanCallback is called again.
        LevelSource levelSource = LevelGenerator.generate(10, span);
        return buildSpanCallback(span, levelSource);
    }


    private PatternLayoutManager.CellLookup buildSpanCallback(
            int span,
            LevelSource levelSource) {
        return new PatternLayoutManager.CellLookup() {
            // A node's size comes from computeSecond; any other element kind gets defaultSpan.
            private int nodeSpan(AlbumContentAdapter adapter, int flatIndex) {
                AlbumElement item = adapter.getAlbumList().get(flatIndex);
                if (item instanceof AlbumNode) {
                    BannerSpacing bannerInfo =
                            BannerSpacing.computeBannerInfo(adapter, flatIndex);
                    return levelSource.computeSecond(
                        bannerInfo.gapBefore,
                            bannerInfo.gapAfter,
                            scramble(bannerInfo.bannerPosition)
                    );
                }
                return defaultSpan();
            }
            private int defaultSpan() {
                // Bitwise OR with a fixed constant, so a span of 4 gives 0x3000004.
                return span | 0x3000000;
            }

            @Override
            public int getCellIndex(int i0, int i1) {
                int size = getItemCount();
                // On the last position, either kind of footer returns index 0 before any section
                // lookup.
                if (i0 == size - 1) {
                    if (hasFooter() || showAdFooter) {
                        return 0;
                    }
                    if (i0 == size - 2 && hasFooter() && showAdFooter) {
                        return 0;
                    }
                }
                // Unlike getCellSize, this dereferences location without a null check, so a position past
                // all sections throws.
                ItemLocation location = findItemAt(i0);
                if (location.adapter instanceof AlbumContentAdapter) {
                    AlbumContentAdapter albumAdapter = (AlbumContentAdapter) location.adapter;
                    final int adapterIndex = location.position;
                    AlbumElement item = albumAdapter.getAlbumList().get(adapterIndex);
                    // Nodes get their index from computeFirst, using the same gaps and scrambled
                    // banner position that getCellSize passes to computeSecond.
                    if (item instanceof AlbumNode) {
                        BannerSpacing bannerInfo =
                                BannerSpacing.computeBannerInfo(albumAdapter, adapterIndex);
                        return levelSource.computeFirst(
                            bannerInfo.gapBefore,
                                bannerInfo.gapAfter,
                                scramble(bannerInfo.bannerPosition)
                        );
                    }
                }
                // Non-node items, and positions in sections that are not an AlbumContentAdapter,
                // get index 0.
                return 0;
            }

            @Override
            public int getCellSize(int i0) {
                int size = getItemCount();
                // Footer rows take the default size: the last row when a footer exists, and the
                // row before it only when both a footer and the ad footer are shown.
                if (i0 == size - 1) {
                    if (hasFooter()) {
                        return defaultSpan();
                    }
                } else if (i0 == size - 2) {
                    if (hasFooter() && showAdFooter) {
                        return defaultSpan();
                    }
                }
                ItemLocation location = findItemAt(i0);
                // A position past all sections gives null here and falls through to the default
                // size.
                if (location != null && location.adapter instanceof AlbumContentAdapter) {
                    AlbumContentAdapter albumAdapter = (AlbumContentAdapter) location.adapter;
                    final int adapterIndex = location.position;
                    return nodeSpan(albumAdapter, adapterIndex);
                }
                return defaultSpan();
            }
        };
    }


    /**
     * Walks the sections in sectionKeys order, subtracting each section's count until the position
     * falls inside one. With counts 3 and 5, position 4 becomes offset 1 in the second section.
     * Returns null when the position is at or past the total of all counts, including when there
     * are no sections.
     */
    private ItemLocation findItemAt(int position) {
        int offset = position;
        for (int i = 0; i < sectionKeys.size(); i++) {
            String key = sectionKeys.get(i);
            BaseRecyclerAdapter.Section adapterWrapper = sections.get(key);
            int count = adapterWrapper.getCount();
            if (offset < count) {
                return new ItemLocation(adapterWrapper.adapter, offset);
            } else {
                offset -= count;
            }
        }
        return null;
    }


    @Override
    public int getItemViewType(int position) {
        // The ad row sits two before the end, which leaves the last position for the regular
        // footer. View type 7 is matched in onCreateViewHolder.
        if (position == getItemCount() - 2 && showAdFooter) {
            return 7;
        }
        return super.getItemViewType(position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 7) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_ads, parent, false);
            return new ItemViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }


    // One linear congruential step, truncated to 48 bits, to derive a stable pseudo-random value.
    private int scramble(int value) {
        // Value 0 gives 11. Value 1 gives 25214903928, whose low 32 bits read as the int
        // -554899848, so the result is 554899848. Math.abs leaves Integer.MIN_VALUE negative, so
        // that one cast value stays negative.
        long seed = 25214903917L;
        long addend = 11;
        long mask = (1L << 48) - 1;
        long mixed = (value * seed + addend) & mask;
        return Math.abs((int) mixed);
    }


    private static final class ItemLocation {

        /**
         * Relative to this section's adapter, not to the flat list.
         */
        public final RecyclerView.Adapter adapter;
        public final int position;

        public ItemLocation(
                RecyclerView.Adapter adapter,
            int position) {
            this.adapter = adapter;
            this.position = position;
        }
    }


    private static final class BannerSpacing {

        public final int gapBefore;
        public final int gapAfter;
        public final int bannerPosition;


        private BannerSpacing(
            int gapBefore,
            int gapAfter,
                int bannerPosition) {
            this.gapBefore = gapBefore;
            this.gapAfter = gapAfter;
            this.bannerPosition = bannerPosition;
        }


        /**
         * getCurrentBanner must return a banner for nodePosition, because its position is read
         * without a null check. Example: a banner at 2, a node at 5 and the next banner at 9 give
         * gapBefore 2 and gapAfter 3. With no next banner and 12 items, gapAfter is 6.
         */
        public static BannerSpacing computeBannerInfo(
                AlbumContentAdapter adapter,
                int nodePosition) {
            AlbumList baseAdapter = adapter.getAlbumList();
            AlbumBanner currentBanner = baseAdapter.getCurrentBanner(nodePosition);
            AlbumBanner nextBanner = baseAdapter.getNextBanner(nodePosition);
            int nextBannerPosition = nextBanner != null
                    ? nextBanner.getPosition()
                    : adapter.getItemCount();
            int gapBefore = nodePosition - currentBanner.getPosition() - 1;
            int gapAfter = nextBannerPosition - nodePosition - 1;
            return new BannerSpacing(gapBefore, gapAfter, currentBanner.getPosition());
        }
    }
}
