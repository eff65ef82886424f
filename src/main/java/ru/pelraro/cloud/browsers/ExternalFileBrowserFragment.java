/*
 * Lists the entries of one folder as selectable rows in a RecyclerView and mirrors each row's
 * selection into the host activity. The host must be a SubfolderListener, SelectionListener,
 * LayoutMetrics, SelectionActivity and AppCompatActivity, because the lifecycle methods cast it to
 * each of these. onActivityCreated gets the view model, subscribes to its files, empty-state and
 * items streams, and then asks it to load currentFolder using the current mode and comparator.
 * Arriving files become FileItem or ThumbnailFileItem rows. A tap either toggles selection or
 * opens a subfolder, and the options menu drives select-all and a sort dialog whose choice reloads
 * the folder.
 */
package ru.pelraro.cloud.browsers;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.animation.LayoutMetrics;
import app.ui.animation.SelectionActivity;
import app.ui.animation.SubfolderListener;

import java.io.File;
import java.text.Normalizer;
import java.util.List;

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.models.treedb.UploadSortHelper;
import ru.pelraro.cloud.ui.dialogs.ItemChoiceDialog;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.ClickableAdapterItem;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter;
import ru.pelraro.cloud.uikit.animation.AnimationToggler;
import ru.pelraro.cloud.utils.ThumbProcessor;
import ru.pelraro.components.phonegallerybrowser.EdgePaddingItemDecoration;

/**
 * Serves as the row click listener, as the target of the sort dialog, and as an animation update
 * listener that onResume registers with the activity.
 */
public class ExternalFileBrowserFragment extends HiltFragmentBase
        implements ClickableAdapterItem.OnItemClickListener,
        ItemChoiceDialog.ItemSelectedListener, ValueAnimator.AnimatorUpdateListener {

    /**
     * Passed to each ThumbnailFileItem that addFiles builds.
     */
    @Inject
    ThumbProcessor thumbProcessor;

    /**
     * "/" acts as the root sentinel. It selects the root title and icon, makes Home finish the
     * activity instead of popping the back stack, and with a single storage getCurrentFolderPath
     * maps it to external storage.
     */
    private String currentFolder = "/";
    private SubfolderListener<String> folderListener;
    private SelectionListener<String> selectionListener;
    /**
     * When true, addFiles makes both folder and file rows selectable, select-all stays hidden, and
     * the selection tracker is neither registered nor removed.
     */
    private boolean externalFolderMode = false;
    /**
     * Set through setKeepSelection and kept across recreation under "e005". Nothing else in this
     * class reads it.
     */
    private boolean keepSelection = false;
    private SelectableItemAdapter<ClickableAdapterItem> adapter;
    private RecyclerView recyclerView;
    private RecyclerView.ItemDecoration itemDecoration;
    private ExternalFileBrowserViewModel viewModel;
    /**
     * Created lazily, so onResume adds the same instance that onPause later removes.
     */
    private SelectionActivity.ScrollAdapterHolder selectionTracker;

    /**
     * Handed to the view model on every load and saved under "BP00013". Its modes start at 1.
     */
    private FileSortComparator sortComparator             = new FileSortComparator();

    private void deselectAll()
    {
        setAllSelected(false);
    }

    /**
     * Builds the tracker from the RecyclerView's layout manager and adapter, so onCreateView must
     * already have run. Caching it means the removal in onPause matches the earlier addition.
     */
    private AnimationToggler.AnimationListener getSelectionTracker() {
        if (selectionTracker == null) {
            selectionTracker = new SelectionActivity.ScrollAdapterHolder(
                    (LinearLayoutManager) recyclerView.getLayoutManager(),
                    adapter
            );
        }
        return selectionTracker;
    }

    /**
     * Returns false when there is no adapter. An empty adapter returns true, because the loop
     * never runs. With three rows where the second is unselected, it returns false at i = 1.
     */
    private boolean areAllSelected()
    {
        if (adapter == null)
            return false;

        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++)
        {
            ClickableAdapterItem item = adapter.getItem(i);
            if (!item.isSelected()) return false;
        }
        return true;
    }


    /**
     * Appends rows and never replaces them, so loadFolder clears the adapter before each load.
     * Each row's initial selection comes from selectionListener, so a path the activity already
     * holds shows as selected.
     */
    private void addFiles(File[] files) {
        for (File file : files) {
            ClickableAdapterItem item;
            String filePath = file.getAbsolutePath();
            if (file.isDirectory()) {
                // Folder rows are always dimmable and become selectable only in
                // externalFolderMode.
                if (externalFolderMode) {
                    item = new FileItem(file).enableSelection().enableDimming();
                } else {
                    item = new FileItem(file).enableDimming();
                }
            } else {
                // File rows are selectable in externalFolderMode and only dimmable otherwise.
                if (externalFolderMode) {
                    item = new ThumbnailFileItem(file, thumbProcessor).enableSelection();
                } else {
                    item = new ThumbnailFileItem(file, thumbProcessor).enableDimming();
                }
            }

            item.setSelected(selectionListener.isFileSelected(filePath));
            adapter.addItem(item.setClickListener(this));
        }
        // Sends one full refresh after the batch instead of one per row.
        adapter.notifyDataSetChanged();
    }

    /**
     * Driven by the view model's isEmpty stream: true shows the progress image and refreshes the
     * list, false hides it.
     */
    private void updateLoadingVisibility(Boolean isLoading) {
        if (isLoading) {
            getView().findViewById(R.id.progressImageView).setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            getView().findViewById(R.id.progressImageView).setVisibility(View.GONE);
        }
    }

    /**
     * Rows built by the view model are appended after any rows that addFiles already added.
     */
    private void updateItems(List<ClickableAdapterItem> items) {
        adapter.addItems(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * Preselects the current mode and targets this fragment with request code 1, so the choice
     * comes back through onItemSelected.
     */
    private void showSortDialog() {
        Analytics.getInstance().trackSortMenu();
        final Bundle args = new Bundle();
        args.putInt("BUNDLE_SELECTED_ITEM", sortComparator.getSortMode());
        final ItemChoiceDialog dialogFragment = BasePresenterDialogFragment.createFragment(ItemChoiceDialog.class, args);
        dialogFragment.setTargetFragment(ExternalFileBrowserFragment.this, 1);
        dialogFragment.show(getFragmentManager(), "SortSelectorDialogFragment");
    }

    private void selectAll()
    {
        setAllSelected(true);
    }

    /**
     * Changes and reports only the rows whose state differs from the target, so the activity hears
     * nothing about rows that stay the same.
     */
    private void setAllSelected(boolean selected)
    {
        if (adapter == null)
        {
            return;
        }

        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++)
        {
            ClickableAdapterItem item = adapter.getItem(i);
            boolean currentSelected = item.isSelected();

            if (currentSelected != selected)
            {
                item.setSelected(selected);
                adapter.notifyItemChanged(item.position);
                // File rows report their byte length through setFileSelected. Folder rows go
                // through setItemSelected, which carries no size.
                if (item instanceof ThumbnailFileItem)
                {
                    File file = ((ThumbnailFileItem) item).file;
                    selectionListener.setFileSelected(file.getAbsolutePath(), selected, file.length());
                }
                else if (item instanceof FileItem)
                {
                    FileItem item2 = (FileItem) item;
                    selectionListener.setItemSelected(item2.file.getAbsolutePath(), selected);
                }
            }
        }

        // Posting to this thread's Handler delays the menu rebuild until the current callback has
        // finished.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                getActivity().invalidateOptionsMenu();
            }
        });
    }

    /**
     * Bound to the view's lifecycle, so the observers detach when the view is destroyed.
     */
    private void observeViewModel() {
        viewModel.getFiles().observe(getViewLifecycleOwner(), this::addFiles);
        viewModel.isEmpty().observe(getViewLifecycleOwner(), this::updateLoadingVisibility);
        viewModel.getItems().observe(getViewLifecycleOwner(), this::updateItems);
    }

    /**
     * Clearing first stops a reload, such as one after a sort change, from appending duplicate
     * rows.
     */
    private void loadFolder() {
        adapter.clearItems();
        viewModel.updateFileList(
                this,
                getActivity(),
                currentFolder,
                externalFolderMode,
                selectionListener,
                sortComparator
        );
    }

    /**
     * The pre-draw listener removes itself and returns true, so the frame draws normally. The
     * bottom bar shows in externalFolderMode away from root, or with one storage, or whenever the
     * activity has a selection. For example, externalFolderMode at "/" with several storages and
     * no selection gives false.
     */
    protected void animateToolbarState() {
        final View rootView = getView();
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });

        SelectionActivity activity = (SelectionActivity) getActivity();
        boolean needAnimate = true;
        boolean animateToShowBottom = (externalFolderMode && ((!currentFolder.equalsIgnoreCase("/")) || (!viewModel.getMultipleStorages())))
                || activity.hasSelection();
        activity.getBottomBarAnimator().animateOnPreDraw(needAnimate, animateToShowBottom);
    }

    public void setKeepSelection(boolean isPickerMode) {
        this.keepSelection = isPickerMode;
    }

    /**
     * Returns the view model's multiple-storages flag. When it is true, onPrepareOptionsMenu hides
     * select-all and sort.
     */
    public boolean isPickerMode() {
        return viewModel.getMultipleStorages();
    }

    public void setCurrentFolder(String folder) {
        currentFolder = folder;
    }

    public void setExternalFolderMode(boolean selectorMode) {
        this.externalFolderMode = selectorMode;
    }

    /**
     * With a single storage, "/" resolves to the external storage root. Otherwise currentFolder is
     * returned unchanged, and that includes "/" when there are several storages.
     */
    public String getCurrentFolderPath() {
        if (currentFolder.equalsIgnoreCase("/") && (!viewModel.getMultipleStorages())) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }

        return currentFolder;
    }

    @Override
    public void onItemClick(ClickableAdapterItem item)
    {
        // File rows toggle against the listener's record, not against the row's own flag, so the
        // activity's state decides.
        if (item instanceof ThumbnailFileItem)
        {
            ThumbnailFileItem item2 = (ThumbnailFileItem) item;
            File file = item2.file;
            String filePath = file.getAbsolutePath();
            boolean selected = !selectionListener.isFileSelected(filePath);

            selectionListener.setFileSelected(filePath, selected, file.length());
            item.setSelected(selected);
            adapter.notifyItemChanged(item.position);
            getActivity().invalidateOptionsMenu();
        }
        else
        {
            // Any row that is not a ThumbnailFileItem is cast to FileItem. A row with tag 1
            // toggles selection, and any other row opens the folder through the activity.
            FileItem item2 = (FileItem) item;
            File file = item2.file;
            String filePath = file.getAbsolutePath();

            if (item.getTag() == 1)
            {
                boolean selected = !selectionListener.isFileSelected(filePath);
                selectionListener.setItemSelected(filePath, selected);
                item.setSelected(selected);
                adapter.notifyItemChanged(item.position);
                getActivity().invalidateOptionsMenu();
            }
            else
            {
                folderListener.onSubfolderSelected(filePath);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment. The observers are attached before the load starts.
        viewModel = new ViewModelProvider(this).get(ExternalFileBrowserViewModel.class);
        observeViewModel();
        loadFolder();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Пересоздаем декоратор для пересчета трансляций элементов
        recyclerView.removeItemDecoration(itemDecoration);
        // Runs on every frame of the animation that onResume registered with the activity.
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        // Raw casts: a host that does not implement these interfaces fails here with
        // ClassCastException.
        folderListener = (SubfolderListener) activity;
        selectionListener = (SelectionListener) activity;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_image_browser, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // State is restored before inflation, so the title logic below sees the restored folder
        // and mode.
        if (savedInstanceState != null)
        {
            externalFolderMode = savedInstanceState.getBoolean("EXT_FOLDER_MODE");
            currentFolder = savedInstanceState.getString("BUNDLE_ACTUAL_FOLDER");
            sortComparator.setSortMode(savedInstanceState.getInt("BP00013"));
            keepSelection = savedInstanceState.getBoolean("e005");
        }

        View rootView = inflater.inflate(R.layout.fragment_external_folder_browser, container, false);

        adapter = new SelectableItemAdapter<>();
        recyclerView = rootView.findViewById(R.id.ext_folder_recycler_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The decoration reads layout metrics from the host activity and row data from the
        // adapter.
        itemDecoration = new EdgePaddingItemDecoration(adapter, (LayoutMetrics) requireActivity());
        recyclerView.addItemDecoration(itemDecoration);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar ab = activity.getSupportActionBar();

        if (ab != null)
        {
            if (currentFolder.equals("/"))
            {
                if (externalFolderMode)
                {
                    ab.setTitle(R.string.file_browser_select_folder);
                }
                else
                {
                    ab.setTitle(R.string.attach_image);
                }
                ab.setHomeAsUpIndicator(R.drawable.ic_cab_back);
            }
            else
            {
                // For example, "/storage/emulated/0/DCIM" becomes the title "DCIM". NFC joins
                // decomposed characters, such as a letter followed by a combining accent, into
                // single code points.
                ab.setTitle(Normalizer.normalize(new File(currentFolder).getName(), Normalizer.Form.NFC));
                ab.setHomeAsUpIndicator(R.drawable.back_arrow);
            }
        }

        // Needed for the menu callbacks below to be called.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // At the root, Home closes the activity. Deeper folders pop one level off the back
                // stack.
                if (currentFolder.equals("/"))
                {
                    getActivity().finish();
                }
                else
                {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                return true;
            }
            case R.id.select_all:
            {
                // A single item toggles the selection, and its title is set in
                // onPrepareOptionsMenu.
                if (areAllSelected())
                {
                    deselectAll();
                }
                else
                {
                    selectAll();
                }
                return true;
            }
            case R.id.sort: {
                showSortDialog();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        SelectionActivity activity = (SelectionActivity) getActivity();
        // Same condition as in onResume, so the add and remove calls stay paired.
        if (!externalFolderMode) {
            activity.getSelectionAnimator().removeListener(getSelectionTracker());
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        MenuItem selectItem = menu.findItem(R.id.select_all);
        MenuItem sortItem   = menu.findItem(R.id.sort);

        // In picker mode both items are hidden and nothing else is evaluated.
        if (isPickerMode())
        {
            selectItem.setVisible(false);
            sortItem  .setVisible(false);

            return;
        }

        // An empty list hides both items, and a single row hides only sort. With no adapter,
        // areAllSelected is false and the title reads select-all. For example, one selected row
        // gives a hidden sort item and the unselect-all title.
        if (adapter != null && adapter.getItemCount() == 0) {
            selectItem.setVisible(false);
            sortItem  .setVisible(false);
        }
        else
        {
            if (adapter != null && adapter.getItemCount() == 1) {
                sortItem.setVisible(false);
            }
            selectItem.setVisible(!externalFolderMode);

            boolean all = areAllSelected();
            selectItem.setTitle(all ? R.string.navigation_unselect_all : R.string.navigation_select_all);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Uses getView, so it relies on the view created in onCreateView.
        animateToolbarState();
        SelectionActivity activity = (SelectionActivity) getActivity();
        activity.addAnimationListener(this);
        if (!externalFolderMode) {
            activity.getSelectionAnimator().addListener(getSelectionTracker());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // These keys must match the ones read in onCreateView.
        super.onSaveInstanceState(outState);
        outState.putBoolean   ("EXT_FOLDER_MODE",       externalFolderMode);
        outState.putString    ("BUNDLE_ACTUAL_FOLDER",  currentFolder);
        outState.putInt       ("BP00013", sortComparator.getSortMode());
        outState.putBoolean   ("e005", keepSelection);
    }

    @Override
    public void onItemSelected(DialogInterface dialog, int which)
    {
        // The dialog index starts at 0 and the modes start at 1. For example, which = 3 gives mode
        // 4, newest first. The folder then reloads in the new order.
        sortComparator.setSortMode(which + 1);
        Analytics.getInstance()
                .trackSort(UploadSortHelper.getSortOrderName(sortComparator.getSortMode()));
        loadFolder();
        adapter.notifyDataSetChanged();
    }
}
