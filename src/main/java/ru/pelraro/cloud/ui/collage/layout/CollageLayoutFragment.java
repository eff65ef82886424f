/*
 * Edits a collage's layout. One list shows the photos, and a second snapping list previews every
 * puzzle layout for the current photo count. onActivityCreated builds the view model from the
 * activity's CollageState and a copy of it, then registers observers. When bitmaps arrive, layouts
 * are built, the collage's current layout moves to the front, and both lists and the menu refresh.
 * Tapping the snapped preview, or pressing the ok item, stores a layout in the collage, calls
 * unbindCollage and goes back.
 */
package ru.pelraro.cloud.ui.collage.layout;

import tiling.LevelGenerator;
import tiling.LevelSource;

import puzzles.PuzzleLayoutFactory;
import puzzles.PuzzleLayoutMatcher;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.PatternLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.material.snackbar.Snackbar;
import com.xiaopo.flying.puzzle.PuzzleLayout;
import com.xiaopo.flying.puzzle.PuzzleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.CollageAnalytics;
import ru.pelraro.cloud.collage.utils.CollageDataProvider;
import ru.pelraro.cloud.collage.utils.CollageFile;
import ru.pelraro.cloud.collage.utils.CollageState;
import ru.pelraro.cloud.databinding.CollageLayoutFragmentBinding;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.ui.widget.SnackbarHelper;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.Preferences;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.cache.fresco.ThumbBind;
import ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader;

public class CollageLayoutFragment extends CollageLayoutFragmentBase {

    public static String TAG = CollageLayoutFragment.class.getSimpleName();

    @Inject CollageThumbLoader thumbLoader;

    @Inject ThumbBind thumbBind;
    @Inject DirsProvider dirsProvider;


    private CollageLayoutFragmentBinding binding;
    private CollageLayoutFragmentViewModel viewModel;
    private CollageLayoutAdapter adapter;
    private CollageLayoutAdapter2 puzzleAdapter;
    /**
     * Stays -1 until the first non-empty bitmaps update, which sets it to the photo count at that
     * time. onOptionsItemSelected compares it with layout.k() for analytics.
     */
    private int selectedIndex = -1;
    private CollagePuzzlesLayoutManager puzzleLayoutManager;
    private SnapHelper snapHelper;

    /**
     * Child 0 always gets cell index 0 and size maxSpanIndex. Every later child i reads both
     * values from source at position i - 1, along with the adapter's item count and this lookup's
     * offset. For example, child 3 asks for source.computeFirst(2, count, offset).
     */
    private PatternLayoutManager.CellLookup createPatternCallback(int maxSpanIndex, LevelSource source) {
        return new PatternLayoutManager.CellLookup() {
            private Random random = new Random();
            // random offset so the pattern varies between openings
            private int offset = Math.abs(random.nextInt() % 11);

            @Override
            public int getCellIndex(int childIndex, int parentWidth) {
                if (0 == childIndex) {
                    return 0;
                }

                int index = childIndex - 1;
                return getColumnSpan(index);
            }

            @Override
            public int getCellSize(int childIndex) {
                if (0 == childIndex) {
                    return maxSpanIndex;
                }

                int index = childIndex - 1;
                return getRowSpan(index);
            }

            private int getColumnSpan(int index) {
                // The item count is read on each call, so the pattern follows photos being added
                // or removed.
                int size = adapter.getItemCount();
                return source.computeFirst(index, size, offset);
            }

            private int getRowSpan(int index) {
                int size = adapter.getItemCount();
                return source.computeSecond(index, size, offset);
            }
        };
    }

    private void setupLayoutList() {
        // The adapter lives in a field and is reused when the view is rebuilt. The layout manager
        // and spacing decoration are created anew for each new RecyclerView, so decorations do not
        // stack.
        if (adapter == null) {
            adapter = new CollageLayoutAdapter(thumbBind);
        }

        binding.recyclerViewOne.setAdapter(adapter);
        RecyclerView.LayoutManager lm;
        // Pattern mode uses a 4-wide PatternLayoutManager fed by a level generated from 10 and 4.
        // Otherwise a 3-column grid is used, where position 0 spans the whole row and every other
        // item takes one column.
        if (Preferences.getInstance().isPatternLayoutEnabled()) {
            int maxSpan = 4;
            PatternLayoutManager layoutManager = new PatternLayoutManager(getContext(), maxSpan);
            lm = layoutManager;

            int levelIndex = 10;
            LevelSource source = LevelGenerator.generate(levelIndex, maxSpan);
            PatternLayoutManager.CellLookup callback = createPatternCallback(maxSpan, source);
            layoutManager.setCellLookup(callback);
        } else {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (position == 0) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            };
            layoutManager.setSpanSizeLookup(spanSizeLookup);
            lm = layoutManager;
        }

        binding.recyclerViewOne.setLayoutManager(lm);

        // Falls back to no spacing when no context is available.
        int spacing = getContext() != null
                ? ViewUtils2.dpToPixels(getContext(), 3)
                : 0;
        binding.recyclerViewOne.addItemDecoration(new SpacingItemDecoration(spacing));

        // A select reloads that item in the view model and redraws the list. A photo click removes
        // the photo. The max-reached and replace events show short snackbars, and a size change
        // passes the thumb size on.
        adapter.setSelectListener((collageFile, index) -> onItemSwapped(collageFile, index));
        adapter.setPhotoClickListener((collageFile, index) -> onItemChanged(collageFile, index));
        adapter.setMaxReachedListener(id -> onStatusMessage(id));
        adapter.setSizeListener(thumbSize -> onSizeChanged(thumbSize));
        adapter.setReplaceListener(() -> showEmptyMessage());
    }

    private void setupPuzzleList() {
        if (puzzleAdapter == null) {
            puzzleAdapter = new CollageLayoutAdapter2();
        }
        binding.recyclerViewTwo.setAdapter(puzzleAdapter);
        // A new snap helper is attached on every setup. onLayoutSnapped and onOptionsItemSelected
        // use it with puzzleLayoutManager to find the snapped preview.
        snapHelper = new ScaledFlingHelper();
        snapHelper.attachToRecyclerView(binding.recyclerViewTwo);
        puzzleLayoutManager = new CollagePuzzlesLayoutManager();
        binding.recyclerViewTwo.setLayoutManager(puzzleLayoutManager);

        // When ScreenUtils.getAspectRatio returns 2.0 or more, vertical gaps grow from 16 to 36 dp
        // and a 10 dp horizontal spacing applies; otherwise the horizontal spacing is 0.
        final boolean isTallScreen = ScreenUtils.getAspectRatio(getContext()) >= 2.0f;

        binding.recyclerViewTwo.addItemDecoration(new RecyclerView.ItemDecoration() {
            private int verticalSpacing;
            private int horizontalSpacing;

            {
                // The initializer runs once, when the decoration is created, so the pixel sizes
                // are fixed for that RecyclerView.
                verticalSpacing = getContext() != null
                        ? ViewUtils2.dpToPixels(getContext(), isTallScreen ? 36 : 16)
                        : 0;
                horizontalSpacing = getContext() != null
                        ? ViewUtils2.dpToPixels(getContext(), isTallScreen ? 10 : 0)
                        : 0;
            }

            @Override
            public void getItemOffsets(Rect outRect,
                                       View view,
                                       RecyclerView parent,
                                       RecyclerView.State state) {
                outRect.top = outRect.bottom = verticalSpacing;
                // Negative left and right offsets pull each preview towards its neighbours by the
                // horizontal spacing on each side.
                outRect.left = outRect.right = -horizontalSpacing;
            }
        });
        puzzleAdapter.setOnItemClickListener((v, data, index) -> onLayoutSnapped(v, data, index));
    }

    private void onItemSwapped(CollageFile collageFile, int index) {
        viewModel.loadItem(index);
        adapter.notifyDataSetChanged();
    }

    private void onItemChanged(CollageFile collageFile, int index) {
        viewModel.removePhoto(index);
    }

    private void onStatusMessage(int messageId) {
        showSnackbar(messageId, Snackbar.LENGTH_SHORT);
    }

    private void onSizeChanged(ThumbSize thumbSize) {
        viewModel.setThumbSize(thumbSize);
    }

    private void showEmptyMessage() {
        showSnackbar(2132083870, Snackbar.LENGTH_SHORT);
    }

    private void onLayoutSnapped(View v, PuzzleLayout data, int index){
        // Only a tap on the preview the snap helper currently snaps to is accepted; taps on the
        // other previews do nothing.
        if (v.equals(snapHelper.findSnapView(puzzleLayoutManager))) {
            viewModel.getCollage().setLayout(data);
            viewModel.unbindCollage();

            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        }
    }

    public static CollageLayoutFragment newInstance(Bundle bundle) {
        CollageLayoutFragment f = new CollageLayoutFragment();
        f.setArguments(bundle);

        return f;
    }

    private void showSnackbar(int msgId, int duration) {
        View rootView = getView();
        // With no view, before onCreateView or after the view is destroyed, the message is
        // dropped.
        if (rootView == null) {
            return;
        }

        SnackbarHelper.styleSnackbar(Snackbar
                .make(rootView, msgId, duration)).show();
    }

    private void observeViewModel() {
        viewModel.getBitmaps().observe(this, new Observer<List<Bitmap>>() {
            @Override
            public void onChanged(List<Bitmap> bitmaps) {
                // Null values are ignored, so setting bitmaps to null leaves both lists unchanged.
                if (null == bitmaps) return;

                puzzleAdapter.setLoading(false);

                // With at least one bitmap, every layout for that count is built. With none, the
                // preview list is emptied, and the menu rebuild below lets onCreateOptionsMenu
                // hide the ok item.
                if (bitmaps.size() >= 1) {
                    List<PuzzleLayout> layouts = PuzzleLayoutFactory.createLayouts(bitmaps.size());

                    //rearrange puzzles so that the current one is first in the list
                    PuzzleLayout initialLayout = viewModel.getCollage().getLayout();
                    // Only the first matching layout moves. Example: with layouts 0..4 and a match
                    // at 3, it becomes index 0 and the old 0..2 shift to 1..3. With no match the
                    // order stays as built.
                    for (int i = 0; i < layouts.size(); i++) {
                        if (PuzzleLayoutMatcher.isSameLayout(initialLayout, layouts.get(i))) {
                            PuzzleLayout temp = layouts.remove(i);
                            layouts.add(0, temp);
                            break;
                        }
                    }

                    puzzleAdapter.setData(layouts, bitmaps);
                    // After each non-empty update, the collage holds a layout built for the
                    // current photo count.
                    viewModel.getCollage().setLayout(layouts.get(0));
                    // Example: opening with four photos sets it to 4, and later count changes
                    // leave it alone.
                    if (selectedIndex < 0) selectedIndex = bitmaps.size();
                } else {
                    puzzleAdapter.setData(new ArrayList<>(0), bitmaps);
                }

                if (getActivity() != null) {
                    getActivity().invalidateOptionsMenu();
                }
                adapter.notifyDataSetChanged();
            }
        });

        viewModel.getErrors().observe(this, new Observer<Throwable>() {
            @Override
            public void onChanged(Throwable e) {
                if (null == e) return;

                // A load error ends the loading state and redraws the previews before showing the
                // short snackbar.
                puzzleAdapter.setLoading(false);
                puzzleAdapter.notifyDataSetChanged();
                showSnackbar(2132085301, Snackbar.LENGTH_SHORT);
                e.printStackTrace();
            }
        });

        viewModel.getLoadingState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean flag) {
                // Only true starts loading; loading ends in the bitmaps and errors observers.
                if (null != flag && flag) {
                    puzzleAdapter.setLoading(true);
                    puzzleAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The activity must supply a non-null CollageState; otherwise this fails at once with a
        // RuntimeException.
        if (!(getActivity() instanceof CollageDataProvider)) {
            throw new RuntimeException("Parent activity does not implement CollageDataKeeper");
        }
        CollageState collageData = ((CollageDataProvider) getActivity()).getCollageData();
        if (null == collageData) {
            throw new RuntimeException("Collage data is null!");
        }

        // Without a context, no view model is built and no observers are registered.
        if (getContext() == null) {
            return;
        }

        viewModel = new ViewModelProvider(this, new CollageLayoutFragmentViewModel.ViewModelFactory2(thumbLoader, collageData, collageData.copy(), dirsProvider)).get(CollageLayoutFragmentViewModel.class);
        // adapter already exists here, because onCreateView, which runs setupLayoutList, is called
        // before onActivityCreated.
        adapter.setCollage(viewModel.getCollage());

        observeViewModel();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131755017, menu);
        // The ok item is shown only when at least one layout preview exists.
        if (puzzleAdapter.isEmpty()) {
            menu.findItem(R.id.ok_button).setVisible(false);
        } else {
            menu.findItem(R.id.ok_button).setVisible(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = CollageLayoutFragmentBinding.inflate(inflater, container, false);

        setHasOptionsMenu(true);
        // Both setup calls need binding, so they must follow inflate. They also create the
        // adapters that onActivityCreated and onCreateOptionsMenu use.
        setupPuzzleList();
        setupLayoutList();

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Bitmaps held by the layout previews are recycled when the fragment is destroyed other
        // than for a configuration change, after which they must not be drawn.
        super.onDestroy();
        // A missing activity counts as no configuration change, so the bitmaps are recycled in
        // that case too.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            puzzleAdapter.recycleBitmaps();
        }
        // The collage is detached from the photo adapter in every case, including configuration
        // changes.
        adapter.clearCollage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ok_button) {
            // If no snapped preview is found, the collage keeps its layout but is still unbound,
            // and the screen still closes.
            View centerView = snapHelper.findSnapView(puzzleLayoutManager);
            if (null != centerView) {
                PuzzleLayout layout = ((PuzzleView) centerView).getPuzzleLayout();
                viewModel.getCollage().setLayout(layout);

                CollageAnalytics.changeCollageFrameStyle(layout.k());
                // The second argument is true when layout.k() differs from selectedIndex; for
                // example, selectedIndex 4 and k() 3 give true.
                CollageAnalytics.saveEditCollageScreenChanges(layout.k(), selectedIndex != layout.k());
            }
            viewModel.unbindCollage();

            if (getActivity() != null) {
                getActivity().onBackPressed();
            }

            return true;
        }

        // Returning false leaves other menu items to the host.
        return false;
    }

}
