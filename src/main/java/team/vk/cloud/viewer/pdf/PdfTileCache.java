package team.vk.cloud.viewer.pdf;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import reporting.crash.LayoutConfig;
import pdf.view.PagePart;

/**
 * Manages a collection of PagePart tile bitmaps for the PDF renderer.
 * <p>
 * Maintains three logical buckets:
 * <ul>
 *     <li><b>Active tiles</b> — tiles currently in use</li>
 *     <li><b>Idle tiles</b> — tiles demoted out of the active pool</li>
 *     <li><b>Recent tiles</b> — a bounded FIFO buffer</li>
 * </ul>
 * The active and idle buckets are backed by a {@link java.util.PriorityQueue} ordered by
 * <em>cache order</em> so that stale tiles can be efficiently trimmed when the
 * pressure limit ({@code LayoutConfig.IntLimits.maxDuration}) is exceeded.
 * Tiles that reach their limit have their underlying bitmaps recycled immediately.
 */
class PdfTileCache {
    /**
     * Every bucket owns its parts' bitmaps. A part that is evicted, cleared or rejected as a
     * duplicate has its bitmap recycled.
     */
    private final TileComparator tileComparator = new TileComparator();
    private final PriorityQueue<PagePart> activeTiles;
    private final PriorityQueue<PagePart> idleTiles;
    private final List<PagePart> recentTiles;
    final private Object lock = new Object();

    public PdfTileCache(){
        // PriorityQueue rejects a capacity below 1, so maxDuration must be at least 1 or
        // construction throws IllegalArgumentException.
        activeTiles = new PriorityQueue<>(LayoutConfig.IntLimits.maxDuration, tileComparator);
        idleTiles = new PriorityQueue<>(LayoutConfig.IntLimits.maxDuration, tileComparator);
        recentTiles = new ArrayList<>();
    }

    /**
     * A duplicate is not added and its own bitmap is recycled. The caller must not draw that
     * bitmap afterwards.
     */
    private void addUnique(Collection<PagePart> pool, PagePart part){
        for (PagePart pool_part : pool) {
            if (pool_part.equals(part)) {
                part.getRenderedBitmap().recycle();
                return;
            }
        }
        pool.add(part);
    }

    /**
     * Linear scan using PagePart.equals. The queue's order is not used here.
     */
    private static PagePart findEqual(PriorityQueue<PagePart> pool, PagePart part){
        for (PagePart pool_part : pool) {
            if (pool_part.equals(part)) return pool_part;
        }
        return null;
    }

    /**
     * Drop the least important of the currently held active and idle tiles
     * to be below the pressure limit value;
     */
    private void trimToLimit(){
        synchronized (lock) {
            // Idle tiles are dropped before active ones, lowest cache order first. For example,
            // with a limit of 4, two active and two idle tiles: one idle tile goes, leaving 3, so
            // the next offer brings the total back to 4.
            while (activeTiles.size() + idleTiles.size() >= LayoutConfig.IntLimits.maxDuration && !idleTiles.isEmpty()) {
                PagePart part = idleTiles.poll();
                part.getRenderedBitmap().recycle();
            }
            // Reached only when no idle tiles remain. Then active tiles are dropped, again lowest
            // cache order first.
            while (activeTiles.size() + idleTiles.size() >= LayoutConfig.IntLimits.maxDuration && !activeTiles.isEmpty()) {
                PagePart part = activeTiles.poll();
                part.getRenderedBitmap().recycle();
            }
        }
    }

    /**
     * Adds a bitmap to the recent-tiles buffer.
     * If the buffer is full, the oldest entry is recycled and removed (FIFO).
     *
     * @param part the part to cache
     */
    public void putRecent(PagePart part){
        // Guarded by the list itself, not by lock. The recent buffer and the two queues are never
        // locked together.
        synchronized (recentTiles) {
            // Eviction runs before the duplicate check, so the oldest entry is dropped even when
            // the new part turns out to be a duplicate.
            while (recentTiles.size() >= LayoutConfig.IntLimits.minDuration) {
                PagePart recent = recentTiles.remove(0);
                recent.getRenderedBitmap().recycle();
            }
            addUnique(recentTiles, part);
        }
    }

    /**
     * Adds a tile to the active pool, ensuring the pool size limit is not exceeded first.
     *
     * @param part the tile to cache
     */
    public void putActive(PagePart part){
        synchronized (lock) {
            // The monitor is re-entrant, so trimToLimit can take lock again while putActive holds
            // it.
            trimToLimit();
            activeTiles.offer(part);
        }
    }

    /**
     * Moves an idle tile back to the active pool so it can be re-used.
     *
     * @param page_no the page the tile belongs to
     * @param bounds the bounds of the tile
     * @param new_cache_order the new cache order to assign
     * @return {@code true} if the tile was found among the idle or active tiles, {@code false} otherwise
     */
    public boolean reuseTile(int page_no, RectF bounds, int new_cache_order){
        // Probe object with no bitmap, used only for equals lookups.
        PagePart part = new PagePart(page_no, null, bounds, false, 0);
        synchronized (lock) {
            PagePart idle = findEqual(idleTiles, part);
            if (idle != null) {
                // The tile must be removed before its cache order changes. PriorityQueue does not
                // reorder an element that is mutated in place.
                idleTiles.remove(idle);
                idle.setCacheOrder(new_cache_order);
                activeTiles.offer(idle);
                return true;
            }
            PagePart active = findEqual(activeTiles, part);
            // An active match keeps its current cache order.
            return active != null;
        }
    }

    /**
     * Returns {@code true} if the recent-tiles buffer already contains a tile for the given page and bounds.
     *
     * @param page_no the page the tile belongs to
     * @param bounds the bounds of the tile
     */
    public boolean containsTile(int page_no, RectF bounds){
        // Built with the flag set to true, unlike the probe in reuseTile.
        PagePart part = new PagePart(page_no, null, bounds, true, 0);
        synchronized (recentTiles) {
            for (PagePart recent : recentTiles) {
                if (recent.equals(part)) {
                    return true;
                }
            }
        }
        return false;
    }


    public List<PagePart> snapshotTiles() {
        synchronized (lock) {
            // A copy with idle tiles first, then active. Inside each group the order is
            // PriorityQueue iteration order, which is not sorted.
            List<PagePart> ret = new ArrayList<>(idleTiles);
            ret.addAll(activeTiles);
            return ret;
        }
    }
    public List<PagePart> getRecentTiles(){
        synchronized (recentTiles) {
            // Returns the live list. The lock is released on return, so callers iterate without
            // it.
            return recentTiles;
        }
    }

    public void moveActiveToIdle() {
        synchronized (lock) {
            // Tiles keep their cache order, so trimToLimit still drops the oldest of them first.
            idleTiles.addAll(activeTiles);
            activeTiles.clear();
        }
    }

    /**
     * Recycles all cached bitmaps across all buckets and empties them.
     */
    public void clear() {
        // The two locks are taken one after the other, never nested.
        synchronized (lock) {
            for (PagePart idle : idleTiles) {
                idle.getRenderedBitmap().recycle();
            }
            idleTiles.clear();
            for (PagePart active : activeTiles) {
                active.getRenderedBitmap().recycle();
            }
            activeTiles.clear();
        }
        synchronized (recentTiles) {
            for (PagePart recent : recentTiles) {
                recent.getRenderedBitmap().recycle();
            }
            recentTiles.clear();
        }
    }

    class TileComparator implements Comparator<PagePart> {
        /**
         * Compares two {@code PagePart} instances by cache order.
         *
         * @param lhs first part to compare
         * @param rhs second part to compare
         * @return -1 if {@code rhs} has a higher order, 0 if equal, 1 if {@code lhs} is higher
         */
        @Override
        public int compare(PagePart lhs, PagePart rhs) {
            if(lhs.getCacheOrder() == rhs.getCacheOrder()) return 0;
            // Lower cache order sorts first, so poll() removes the lowest-ordered tile.
            return lhs.getCacheOrder() > rhs.getCacheOrder() ? 1 : -1;
        }
    }
}
