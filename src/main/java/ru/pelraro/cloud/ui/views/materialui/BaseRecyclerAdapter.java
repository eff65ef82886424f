/*
 * Merges several child RecyclerView adapters into one list of sections, displayed in sectionKeys
 * order. While showHeader is set, every section is preceded by a label row, and an empty-state
 * footer row ends the list when a footer layout is set and there is no data. Positions are
 * resolved by walking sectionKeys and subtracting each section's row count. Child view types are
 * encoded with the section index so that onCreateViewHolder and the attach, detach and recycle
 * callbacks can route back to the owning child. Children report changes through one shared
 * observer, which posts a header recount and a full refresh on the main thread.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.base.BaseRecyclerAdapter.ItemClickListener;
import ru.pelraro.cloud.ui.widget.FastScrollSectionProvider;
import ru.pelraro.cloud.utils.ViewUtils2;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FastScrollSectionProvider {
    /**
     * Keys double as header label text. The display order comes from sectionKeys, not from this
     * map's iteration order, because refreshHeaders re-inserts a renamed entry at the end of the
     * map.
     */
    protected final Map<String, Section> sections = new LinkedHashMap<>();
    protected final List<String> sectionKeys = new ArrayList<>();
    protected boolean headersEnabled = false;
    /**
     * -1 means no footer. Any other value is the layout resource inflated for the empty-state row.
     */
    private        int     footerLayout   = -1;
    private boolean hasData = false;
    protected boolean   showHeader   = false;
    /**
     * Null lets refreshHeaders decide from the sections; once set, its value is used as is.
     */
    private   Boolean   headerOverride;

    private WeakReference<RecyclerView> recyclerRef;

    /**
     * The label, empty and expandable-label types stay below SECTION_KEY_VIEW_TYPE_SHIFT, so they
     * never collide with encoded child types, which start at 100.
     */
    private interface Constants {
        /**
         * Как раз хватит 2 символов
         */
        int SECTION_KEY_VIEW_TYPE_SHIFT = 100;
        int EMPTY_TASK_VIEW_TYPE = 2;
        int LABEL_TASK_VIEW_TYPE = 1;
        int EXPANDABLE_LABEL_TASK_VIEW_TYPE = 3;

        /**
         * Stable id reported for the footer row. NOT_WORKING_VIEW_ID is returned when a position
         * falls outside every section.
         */
        long     FIRST_ITEM_ID = -1;
        long NOT_WORKING_VIEW_ID = -1;
    }

    private final ViewUtils2.PaddedInflater headerFactory;
    private final ViewUtils2.PaddedInflater itemFactory;

    /**
     * Registered on every child adapter. A change of any kind, whatever range it names, collapses
     * into one posted full refresh.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {
            scheduleUpdate();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            scheduleUpdate();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            scheduleUpdate();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            scheduleUpdate();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            scheduleUpdate();
        }
    };

    private void scheduleUpdate() {
        postRefresh();
    }

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs a header recount and notifyDataSetChanged once the RecyclerView is not computing a
     * layout, since RecyclerView rejects notifications made mid-layout. Each post gets a fresh
     * counter: a busy run retries after 100 ms, and the third busy run (retries reaches 3) stops,
     * so there are at most three attempts. It does nothing while no RecyclerView is attached.
     */
    private final class LayoutRetryRunnable implements Runnable {
        private int retries = 0;

        private void scheduleRetry() {
            if (retries < 3) {
                mainHandler.postDelayed(this, 100);
            }
        }

        @Override
        public void run() {
            RecyclerView recycler = recyclerRef != null ? recyclerRef.get() : null;

            if (recycler != null) {
                if (recycler.isComputingLayout()) {
                    retries++;
                    scheduleRetry();
                } else {
                    refreshHeaders();
                    notifyDataSetChanged();
                }
            }
        }
    }

    private void postRefresh() {
        mainHandler.post(new LayoutRetryRunnable());
    }

    /**
     * Chooses showHeader: the override if one is set, otherwise true only when the first section
     * in sectionKeys has child items and there is more than one section. If that first section is
     * expandable and has items, its key is replaced by the TitleProvider text for the current
     * state, keeping index 0. The child adapter's own count is used, so a collapsed section still
     * counts. Example: a collapsed expandable first section with 4 items plus a second section
     * gives showHeader true and a key from formatTitle(true, 4).
     */
    private synchronized void refreshHeaders() {
        if (headerOverride != null) {
            showHeader = headerOverride;
        } else {
            String section = sectionKeys.get(0);

            if (section != null) {
                Section s = sections.get(section);
                showHeader = s.adapter.getItemCount() > 0;

                if (showHeader && s instanceof ExpandableSection) {
                    //reformat section and update section key
                    sections.remove(section);

                    ExpandableSection expandableSection = (ExpandableSection) s;
                    String label = ExpandableSection.getTitleProvider(expandableSection).formatTitle(expandableSection.isCollapsed(), s.adapter.getItemCount());

                    sectionKeys.set(0, label);
                    sections.put(label, s);
                }
            } else {
                showHeader = false;
            }
            showHeader &= sections.size() > 1;
        }
    }

    /**
     * Stable ids are on, so getItemId must give every row a distinct id. headersEnabled is still
     * false at this point, so both inflaters are built with false.
     */
    public BaseRecyclerAdapter(Context context) {
        setHasStableIds(true);
        headerFactory = new ViewUtils2.PaddedInflater(context, R.layout.label_holder, R.layout.label_holder, headersEnabled);
        itemFactory = new ViewUtils2.PaddedInflater(context, R.layout.row_holder_with_load_more, R.layout.row_holder_with_load_more, headersEnabled);
    }

    /**
     * Does nothing when addAfter is not a key. Every add method registers the shared observer on
     * the child and recounts headers. Re-adding an existing key replaces its map entry, while
     * sectionKeys gains a second copy.
     */
    public void insertSectionAfter(String addAfter, String key, RecyclerView.Adapter adapter, boolean headerVisible) {
        int idx = sectionKeys.indexOf(addAfter);
        if (idx == -1) {
            return;
        }
        sectionKeys.add(idx+1, key);
        sections.put(key, new Section(adapter, headerVisible));
        adapter.registerAdapterDataObserver(dataObserver);
        refreshHeaders();
    }

    /**
     * Prepends, so the section added most recently is displayed first.
     */
    public void addSection(String key, RecyclerView.Adapter adapter, boolean headerVisible) {
        sectionKeys.add(0, key);
        sections.put(key, new Section(adapter, headerVisible));
        adapter.registerAdapterDataObserver(dataObserver);
        refreshHeaders();
    }

    public void addExpandableSection(String key, RecyclerView.Adapter adapter, boolean headerVisible, ItemClickListener actionListener, TitleProvider titleProvider) {
        sectionKeys.add(0, key);
        sections.put(key, new ExpandableSection(adapter, headerVisible, titleProvider, actionListener));
        adapter.registerAdapterDataObserver(dataObserver);
        refreshHeaders();
    }

    /**
     * Inserts at index 1, right after the first section. It throws IndexOutOfBoundsException when
     * sectionKeys is empty.
     */
    public void insertExpandableSection(String key, RecyclerView.Adapter adapter, boolean headerVisible, ItemClickListener actionListener, TitleProvider titleProvider) {
        sectionKeys.add(1, key);
        sections.put(key, new ExpandableSection(adapter, headerVisible, titleProvider, actionListener));
        adapter.registerAdapterDataObserver(dataObserver);
        refreshHeaders();
    }

    protected boolean hasFooter(){ return (footerLayout != -1) && !hasData; }

    public void setFooterLayout(int l){ footerLayout = l; }

    /**
     * The footer is the empty-state row: it is left out while the list has data.
     */
    public void setHasData(boolean hasData) {
        if (this.hasData != hasData) {
            this.hasData = hasData;
            notifyDataSetChanged();
        }
    }

    /**
     * Forces showHeader, which takes effect at the next notify because no refresh is triggered
     * here.
     */
    public void setHeaderOverride(boolean headerOverride) {
        this.headerOverride = headerOverride;
        refreshHeaders();
    }

    /**
     * Only stores the flag; the inflaters already received their value in the constructor.
     */
    public void setHeadersEnabled(boolean enable){
        headersEnabled = enable;
    }

    /**
     * Sums every section's count (a collapsed section counts as 0), adds one label row per section
     * while showHeader is set, and adds the footer. Example: sections of 3 and 2 rows with headers
     * and a footer give 3+1+2+1+1 = 8.
     */
    @Override
    public int getItemCount() {
        int items = 0;
        int footer = 0;
        for (Section section : sections.values()) {
            items += section.getCount();
            if (showHeader) items++;
        }
        if (hasFooter()) {
            footer++;
        }
        return items + footer;
    }

    /**
     * The footer gets FIRST_ITEM_ID, label rows get Long.MIN_VALUE plus the section index, and
     * child rows get their child adapter's own id. Example with sections A (2 rows) and B (3) and
     * headers: position 0 gives MIN_VALUE, positions 1 and 2 give A's ids for 0 and 1, position 3
     * gives MIN_VALUE+1, and positions 4 to 6 give B's ids for 0 to 2.
     */
    @Override
    public long getItemId(int position) {
        if ((hasFooter()) && (position == getItemCount() - 1)) {
            return Constants.FIRST_ITEM_ID;
        }
        int index = 0;
        for (String key : sectionKeys) {
            Section s = sections.get(key);
            int count = s.getCount();
            if (showHeader) {
                count++;
            }
            if (showHeader && position == 0) {
                return Long.MIN_VALUE + index;
            }
            if (position < count) {
                return (showHeader ? s.adapter.getItemId(position - 1) : s.adapter.getItemId(position));
            }
            position -= count;
            index++;
        }
        CloudLoggerForJ.cLogT(getClass().getName(), () -> "getItemViewType return = " + Constants.NOT_WORKING_VIEW_ID);
        return Constants.NOT_WORKING_VIEW_ID;
    }

    /**
     * Child types are shifted by (section index + 1) × 100, so a type 5 row in the second section
     * reports 205. onCreateViewHolder decodes it as 205/100 − 1 = 1 and 205 % 100 = 5. Child types
     * must lie in 0–99 to round-trip.
     */
    @Override
    public int getItemViewType(int position) {
        if ((hasFooter()) && (position == getItemCount() - 1)) {
            return Constants.EMPTY_TASK_VIEW_TYPE;
        }
        int index = 0;
        for (String key : sectionKeys) {
            Section s = sections.get(key);
            int count = s.getCount();
            if (showHeader) {
                count++;
            }
            if (showHeader && position == 0) {
                if (s instanceof ExpandableSection) {
                    return Constants.EXPANDABLE_LABEL_TASK_VIEW_TYPE;
                }
                return Constants.LABEL_TASK_VIEW_TYPE;
            }
            if (position < count) {
                return (showHeader ? ((index+1) * Constants.SECTION_KEY_VIEW_TYPE_SHIFT) + s.adapter.getItemViewType(position-1) : ((index+1) * Constants.SECTION_KEY_VIEW_TYPE_SHIFT) + s.adapter.getItemViewType(position));
            }
            position -= count;
            index ++;
        }
        return -1;
    }

    /**
     * Kept weakly so the adapter does not keep the view alive; LayoutRetryRunnable reads it.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerRef = new WeakReference<>(recyclerView);
    }

    /**
     * The binding listeners are set on every bind because holders are recycled between sections.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int originalPosition) {
        int position = originalPosition;
        // The footer row gets no binding; it is shown as inflated.
        if (hasFooter() && (position == getItemCount() - 1)) {
            return;
        }

        for (String key : sectionKeys) {
            final Section section = sections.get(key);
            int count = section.getCount();
            if (showHeader) {
                count++;
                // position is now relative to this section, so 0 is its label row.
                if (position == 0) {
                    // The label shows the section key. It is hidden when the key is empty or the
                    // child has no items; a collapsed section still counts its items.
                    if (!TextUtils.isEmpty(key) && section.adapter.getItemCount() > 0) {
                        LabelItemHolder headerHolder = (LabelItemHolder) holder;
                        headerHolder.labelView.setVisibility(View.VISIBLE);
                        headerHolder.labelView.setText(key);
                    } else {
                        ((LabelItemHolder) holder).labelView.setVisibility(View.GONE);
                    }
                    if (holder instanceof ExpandableHeaderHolder) {
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final ExpandableSection expandableSection = (ExpandableSection) section;

                                if (expandableSection.isCollapsed()) {
                                    expandableSection.expand(((ExpandableHeaderHolder) holder).arrowView);
                                } else {
                                    expandableSection.collapse(((ExpandableHeaderHolder) holder).arrowView);
                                }

                                // Rebinding happens in the next layout pass, after refreshHeaders
                                // has renamed the first section's key for its new state, so that
                                // label shows the updated title.
                                notifyDataSetChanged();
                                refreshHeaders();
                            }
                        });
                        if (ExpandableSection.getActionListener((ExpandableSection) section) == null) {
                            ((ExpandableHeaderHolder) holder).expandButton.setVisibility(View.GONE);
                        } else {
                            ((ExpandableHeaderHolder) holder).expandButton.setVisibility(View.VISIBLE);
                        }

                        ((ExpandableHeaderHolder) holder).expandButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ExpandableSection expandableSection =
                                        (ExpandableSection) section;

                                ItemClickListener listener = ExpandableSection.getActionListener(expandableSection);
                                if (listener != null) {
                                    // The listener receives position 0, whichever section's button
                                    // was pressed.
                                    listener.onItemClick(v, 0);
                                }
                            }
                        });
                    }
                    return;
                }
            }
            // Child adapters bind with positions shifted past the label row when headers are on.
            if (position < count) {
                if (showHeader) {
                    section.adapter.onBindViewHolder(holder, position - 1);
                    return;
                }
                section.adapter.onBindViewHolder(holder, position);
                return;
            }
            position -= count;
        }
    }

    /**
     * Label types inflate through the padded inflaters, and the expandable label uses
     * itemFactory's row layout. Any other type is decoded into a section index and a child type
     * and is created by that child.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case Constants.EXPANDABLE_LABEL_TASK_VIEW_TYPE: {
                View labelView = itemFactory.inflateWithPadding(parent, LayoutInflater.from(parent.getContext()));
                return new ExpandableHeaderHolder(labelView);
            }
            case Constants.EMPTY_TASK_VIEW_TYPE:
                // Inflates footerLayout; this type is only reported when hasFooter is true, which
                // requires a layout to be set.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(footerLayout, parent, false);
                return new EmptyItemHolder(itemView);
            case Constants.LABEL_TASK_VIEW_TYPE:
                View labelView = headerFactory.inflateWithPadding(parent, LayoutInflater.from(parent.getContext()));
                return new LabelItemHolder(labelView);
            default:
            {
                final int index = viewType/Constants.SECTION_KEY_VIEW_TYPE_SHIFT -1;
                final int realViewType = viewType%Constants.SECTION_KEY_VIEW_TYPE_SHIFT;
                final String key = sectionKeys.get(index);
                final Section section = sections.get(key);
                return section.adapter.onCreateViewHolder(parent, realViewType);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerRef = null;
    }

    /**
     * Types below 100 are this adapter's own label and footer rows. Higher types are forwarded to
     * the owning child, which is found by decoding the section index.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int viewType = holder.getItemViewType();
        if (viewType < Constants.SECTION_KEY_VIEW_TYPE_SHIFT) {
            return;
        }

        final int index = viewType/Constants.SECTION_KEY_VIEW_TYPE_SHIFT -1;
        final String key = sectionKeys.get(index);
        final Section section = sections.get(key);
        section.adapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int viewType = holder.getItemViewType();
        if (viewType < Constants.SECTION_KEY_VIEW_TYPE_SHIFT) {
            return;
        }
        final int index = viewType/Constants.SECTION_KEY_VIEW_TYPE_SHIFT -1;
        final String key = sectionKeys.get(index);
        final Section section = sections.get(key);
        section.adapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        int viewType = holder.getItemViewType();
        if (viewType < Constants.SECTION_KEY_VIEW_TYPE_SHIFT) {
            return;
        }
        final int index = viewType/Constants.SECTION_KEY_VIEW_TYPE_SHIFT -1;
        final String key = sectionKeys.get(index);
        final Section section = sections.get(key);
        section.adapter.onViewRecycled(holder);
    }

    /**
     * Takes fast-scroll text from the child when it implements FastScrollSectionProvider; label
     * and footer rows give null. A row whose child is not a provider falls through: subtracting
     * count makes position negative, so the next pass returns null.
     */
    @Override
    public String format(int position, int itemCount) {
        if ((hasFooter()) && (position == getItemCount() - 1)) {
            return null;
        }
        for (String key : sectionKeys) {
            if (position < 0) {
                return null;
            }
            Section s = sections.get(key);
            int count = s.getCount();
            if (showHeader) {
                count++;
            }
            if (showHeader && position == 0) {
                return null;
            }
            if (position < count) {
                if (s.adapter instanceof FastScrollSectionProvider) {
                    return (showHeader ? ((FastScrollSectionProvider) s.adapter).format(position - 1, itemCount) : ((FastScrollSectionProvider) s.adapter).format(position, itemCount));
                }
            }
            position -= count;
        }
        return null;
    }

    //
    // Section class
    //

    public interface TitleProvider {
        String formatTitle(boolean isCollapsed, int itemCount);
    }

    /**
     * Wraps one child adapter; getCount is the number of rows it contributes, not counting its
     * label.
     */
    public static class Section {
        public final RecyclerView.Adapter adapter;
        public final boolean headerVisible;
        public boolean fullSpan;
        public Section(RecyclerView.Adapter adapter, boolean headerVisible) {
            this.adapter = adapter;
            this.headerVisible = headerVisible;
        }

        public int getCount() { return adapter.getItemCount(); }
    }

    /**
     * A section that can collapse: its rows drop to 0 while collapsed, but its label row stays.
     */
    private static final class ExpandableSection extends Section {

        private boolean collapsed;

        private final TitleProvider titleProvider;
        private final ItemClickListener  actionListener;

        public ExpandableSection(RecyclerView.Adapter adapter, boolean headerVisible, TitleProvider titleProvider, ItemClickListener actionListener) {
            super(adapter, headerVisible);
            this.titleProvider = titleProvider;
            this.actionListener = actionListener;
        }

        static ItemClickListener getActionListener(ExpandableSection s) { return s.actionListener; }

        static TitleProvider getTitleProvider(ExpandableSection s) { return s.titleProvider; }

        @Override
        public int getCount() {
            if (collapsed) return 0;
            else return super.getCount();
        }

        public void collapse(View iconView) {
            animateRotation(iconView, true);
        }

        public void expand(View iconView) {
            animateRotation(iconView, false);
        }

        public boolean isCollapsed() {
            return collapsed;
        }

        /**
         * Sets the state first, then rotates the arrow from 0° to −90° when collapsing and back
         * when expanding, over 200 ms. fillAfter keeps the final angle after the animation ends.
         */
        public void animateRotation(final View iconView, final boolean collapse) {
            this.collapsed = collapse;
            float fromDegrees = collapse ? 0f : -90f;
            float toDeregees  = collapse ? -90f : 0f;

            final Animation anim = new RotateAnimation(
                    fromDegrees, toDeregees,
                    Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

            anim.setDuration(200);
            anim.setFillAfter(true);
            iconView.startAnimation(anim);
        }
    }

}
