package ru.pelraro.cloud.ui.views.materialui;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSectionRecycleViewAdapter extends BaseRecyclerAdapter {
	private int spanCount = 1;
	private boolean multiSelectMode;
	private Context context;
	/** Section keys of the sections added under a number. */
	private final Map<Integer, String> keysById = new HashMap<>();

	/**
	 * Section adapters implement this to control column placement. -1 means they defer the
	 * decision to the caller.
	 */
	public interface SpanLookup {
		int getSpanOffset(int position, int spanCount);

		int getSpanIndex(int position);
	}

	public GridSectionRecycleViewAdapter(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The ids name the title and divider views of a section's label row. They are not used: the
	 * label rows come from the adapter's own label layout, whose views are fixed.
	 */
	public GridSectionRecycleViewAdapter(Context context, int titleViewId, int dividerViewId) {
		this(context);
	}

	/** The key of a numbered section: its title text, or the number when it has no title (-1). */
	private String keyOf(int id, int titleRes) {
		String key = titleRes != -1 ? context.getString(titleRes) : String.valueOf(id);
		keysById.put(id, key);
		return key;
	}

	/** Adds a numbered section first, its label shown when it has a title. */
	public void addSection(int id, int titleRes, RecyclerView.Adapter adapter) {
		addSection(keyOf(id, titleRes), adapter, titleRes != -1);
	}

	/** Adds a numbered section after all the others, its label shown when it has a title. */
	public void addTrailingSection(int id, int titleRes, RecyclerView.Adapter adapter) {
		String key = keyOf(id, titleRes);
		if (sectionKeys.isEmpty()) {
			addSection(key, adapter, titleRes != -1);
		} else {
			insertSectionAfter(sectionKeys.get(sectionKeys.size() - 1), key, adapter, titleRes != -1);
		}
	}

	/** Shows or hides the label of a numbered section. */
	public void setSectionHeaderVisible(int id, boolean visible) {
		String key = keysById.get(id);
		Section section = key != null ? sections.get(key) : null;
		if (section == null || section.headerVisible == visible) {
			return;
		}
		Section replaced = new Section(section.adapter, visible);
		replaced.fullSpan = section.fullSpan;
		sections.put(key, replaced);
		notifyDataSetChanged();
	}

	static int spanCountOf(GridSectionRecycleViewAdapter adapter) {
		return adapter.spanCount;
	}

	/**
	 * Maps flat adapter positions onto sections. When headers are shown, each section takes one
	 * extra slot for its header, so the inner position is shifted by 1.
	 */
	public GridLayoutManager.SpanSizeLookup createSpanSizeLookup() {
		GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanIndex(int position, int spanCount) {
				int itemPosition = position;
				int offset = -1;
				// The footer is the last item and spans the full width, so it starts at column 0.
				if (hasFooter() && position == getItemCount() - 1) {
					offset = 0;
				} else {

					for (String key : sectionKeys) {
						Section section = sections.get(key);
						int sectionCount = section.getCount();
						if (showHeader) {
							sectionCount++;
						}
						if (showHeader && position == 0) {
							offset = 0;
							break;
						}
						if (position >= sectionCount) {
							position -= sectionCount;
						} else {
							// Full-span sections always start at the first column
							if (section.fullSpan) {
								offset = 0;
								break;
							}
							RecyclerView.Adapter adapter = section.adapter;
							if (adapter instanceof SpanLookup) {
								if (showHeader) {
									offset = ((SpanLookup) adapter).getSpanOffset(position - 1, spanCountOf(GridSectionRecycleViewAdapter.this));
								} else {
									offset = ((SpanLookup) adapter).getSpanOffset(position, spanCountOf(GridSectionRecycleViewAdapter.this));
								}
							}
							if (offset != -1) {
								break;
							} else {
								break;
							}
						}
					}
				}
				// If no section gave an offset, this falls back to the default span-index
				// computation.
				if (offset == -1) {
					offset = super.getSpanIndex(itemPosition, spanCount);
				}
				// Any offset outside 0 to spanCount-1 is rejected here, rather than letting the
				// grid lay out an invalid column.
				if (offset >= 0 && offset < spanCount) {
					return offset;
				} else {
					throw new IllegalArgumentException("Span index out of bounds spanIndex = " + offset + " spanCount = " + spanCount);
				}
			}

			@Override
			public int getSpanSize(int position) {
				// The footer fills the whole row.
				if (hasFooter() && position == getItemCount() - 1) {
					return spanCountOf(GridSectionRecycleViewAdapter.this);
				}
				for (String key : sectionKeys) {
					Section section = sections.get(key);
					int sectionCount = section.getCount();
					if (showHeader) {
						sectionCount++;
					}
					if (showHeader && position == 0) {
						return spanCountOf(GridSectionRecycleViewAdapter.this);
					}
					if (position >= sectionCount) {
						position -= sectionCount;
					} else {
						if (section.fullSpan) {
							return spanCountOf(GridSectionRecycleViewAdapter.this);
						}
						RecyclerView.Adapter adapter = section.adapter;
						if (adapter instanceof SpanLookup) {
							int spanIndex;
							if (showHeader) {
								spanIndex = ((SpanLookup) adapter).getSpanIndex(position - 1);
							} else {
								spanIndex = ((SpanLookup) adapter).getSpanIndex(position);
							}
							// A -1 from the section means the item spans the whole row. Any other
							// value is used as the span size.
							return spanIndex == -1 ? spanCountOf(GridSectionRecycleViewAdapter.this) : spanIndex;
						} else if (section.fullSpan) {
							return spanCountOf(GridSectionRecycleViewAdapter.this);
						}
						return 1;
					}
				}
				// Positions past every section get a single column.
				return 1;
			}
		};
		// This turns on span-index caching, which stays valid only while positions and spans are
		// unchanged.
		lookup.setSpanIndexCacheEnabled(true);
		return lookup;
	}

	public void setSpanCount(int spanCount) {
		// This must match the GridLayoutManager's span count, or full-span items will be the wrong
		// width.
		this.spanCount = spanCount;
	}

	/**
	 * Takes a layout for the list's header. It is not used: the section labels are inflated from
	 * the adapter's own label layout.
	 */
	public void setHeaderLayout(int headerLayout) {
	}

	public boolean isMultiSelectMode() {
		return multiSelectMode;
	}

	public void setMultiSelectMode(boolean multiSelectMode) {
		this.multiSelectMode = multiSelectMode;
	}
}
