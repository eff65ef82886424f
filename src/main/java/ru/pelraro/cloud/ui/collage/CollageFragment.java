package ru.pelraro.cloud.ui.collage;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.xiaopo.flying.puzzle.PuzzleLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import puzzles.PuzzleLayoutFactory;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.collage.utils.CollageDataProvider;
import ru.pelraro.cloud.collage.utils.CollageState;
import ru.pelraro.cloud.databinding.CollageFragmentBinding;
import ru.pelraro.cloud.feature.upload.uploadsdk.AutoUploadSettingsRepository;
import ru.pelraro.cloud.utils.DirsProvider;
import ru.pelraro.cloud.utils.thumbs.adapter.collage.CollageThumbLoader;

/**
 * Root screen of the collage editor: shows the collage of the selected photos with its sign text;
 * a tap on a piece opens the replace screen, a tap on the top frame opens the layout screen, and
 * the confirm button saves the collage and uploads it to the photos upload folder.
 */
public class CollageFragment extends CollageFragmentBase {

    public static final String TAG = CollageFragment.class.getSimpleName();

    private static final String EXTRA_DEFAULT_SIGN_TEXT = "EXTRA_DEFAULT_SIGN_TEXT";

    @Inject CollageThumbLoader thumbLoader;
    @Inject AutoUploadSettingsRepository autoUploadRepository;
    @Inject DirsProvider dirsProvider;

    private CollageFragmentBinding binding;
    private CollageFragmentViewModel viewModel;

    public static CollageFragment newInstance(Bundle bundle) {
        CollageFragment f = new CollageFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CollageFragmentBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        binding.puzzleView.setOnTouchListener((v, event) -> onPuzzleTouched(v, event));
        binding.frameTop.setOnClickListener(v -> {
            if (getActivity() instanceof CollageActivity) {
                ((CollageActivity) getActivity()).showCollageFragment();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!(getActivity() instanceof CollageDataProvider)) {
            throw new RuntimeException("Parent activity does not implement CollageDataKeeper");
        }
        CollageState collageData = ((CollageDataProvider) getActivity()).getCollageData();
        if (null == collageData) {
            throw new RuntimeException("Collage data is null!");
        }
        viewModel = new ViewModelProvider(this, new CollageFragmentViewModel.Factory2(thumbLoader, collageData, dirsProvider)).get(CollageFragmentViewModel.class);

        if (viewModel.getTitle() == null) {
            String sign = getArguments() != null ? getArguments().getString(EXTRA_DEFAULT_SIGN_TEXT) : null;
            viewModel.setTitle(sign != null ? sign : getString(R.string.collage_sign_default));
        }
        binding.editText.setText(viewModel.getTitle());
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                viewModel.setTitle(s.toString());
            }
        });

        observeViewModel();
        // Back from the layout or replace screen the view is new: the bitmaps already loaded are
        // drawn again, and onResume reloads what changed.
        List<Bitmap> loaded = viewModel.getBitmaps().getValue();
        if (loaded == null) {
            viewModel.loadThumbnails();
        } else if (!viewModel.hasRecycledBitmaps()) {
            showCollage(viewModel.getCollage(), loaded);
        }
    }

    /**
     * Coming back from the layout or replace screen: a new layout or selection reloads every
     * piece, a replaced photo reloads only its piece.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (viewModel == null) {
            return;
        }
        CollageState collage = viewModel.getCollage();
        if (collage.isModified() || viewModel.hasRecycledBitmaps()) {
            collage.setModified(false);
            collage.clearChanged();
            viewModel.reloadThumbnails(new ArrayList<>(collage.getSelectedIndices()));
        } else if (collage.hasChanges()) {
            List<Integer> items = new ArrayList<>();
            for (Integer position : collage.getChangedIndices()) {
                items.add(collage.getSelectedIndices().get(position));
            }
            viewModel.reloadThumbnails(items);
        }
    }

    private void observeViewModel() {
        viewModel.getBitmaps().observe(getViewLifecycleOwner(), bitmaps -> {
            if (null == bitmaps) return;
            CollageState collage = viewModel.getCollage();
            collage.clearChanged();
            showCollage(collage, bitmaps);
            if (getActivity() != null) {
                getActivity().invalidateOptionsMenu();
            }
        });

        viewModel.getErrors().observe(getViewLifecycleOwner(), e -> {
            if (null == e) return;
            binding.errorArea.setVisibility(View.VISIBLE);
        });

        viewModel.getResult().observe(getViewLifecycleOwner(), result -> {
            if (null == result) return;
            if (result.getError() != null) {
                binding.errorArea.setVisibility(View.VISIBLE);
                return;
            }
            viewModel.uploadFileToFolder(result.getValue(), autoUploadRepository.getPhotosUploadFolder());
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    private void showCollage(CollageState collage, List<Bitmap> bitmaps) {
        boolean empty = bitmaps.isEmpty();
        binding.emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        binding.errorArea.setVisibility(View.GONE);
        if (empty) {
            binding.puzzleView.setPuzzleLayout(null);
            return;
        }
        PuzzleLayout layout = collage.getLayout();
        if (layout == null || layout.k() != bitmaps.size()) {
            layout = PuzzleLayoutFactory.createLayouts(bitmaps.size()).get(0);
            collage.setLayout(layout);
        }
        binding.puzzleView.setPuzzleLayout(layout);
        binding.puzzleView.l(bitmaps);
    }

    /**
     * A tap on a piece opens the replace screen for it, with the photo now in that piece checked.
     */
    private boolean onPuzzleTouched(View v, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP || v.getWidth() == 0 || v.getHeight() == 0) {
            return true;
        }
        PuzzleLayout layout = binding.puzzleView.getPuzzleLayout();
        if (layout == null || viewModel == null || !(getActivity() instanceof CollageActivity)) {
            return true;
        }
        float x = event.getX() / v.getWidth();
        float y = event.getY() / v.getHeight();
        List<RectF> areas = layout.getAreas();
        List<Integer> selected = viewModel.getCollage().getSelectedIndices();
        for (int i = 0; i < areas.size() && i < selected.size(); i++) {
            if (areas.get(i).contains(x, y)) {
                ((CollageActivity) getActivity()).showReplaceFragment(i, selected.get(i));
                break;
            }
        }
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131755017, menu);
        List<Bitmap> bitmaps = viewModel != null ? viewModel.getBitmaps().getValue() : null;
        menu.findItem(R.id.ok_button).setVisible(bitmaps != null && !bitmaps.isEmpty());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.ok_button) {
            String title = viewModel.getTitle();
            viewModel.createCollage(binding.puzzleView, false, !TextUtils.isEmpty(title), title);
            return true;
        }
        return false;
    }
}
