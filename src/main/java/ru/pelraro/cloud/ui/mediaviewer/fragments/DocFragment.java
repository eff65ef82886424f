/*
 * Viewer page for a document: it requests a preview through MetaLoader and switches between a
 * large preview layout and a small type-icon layout depending on the result. Loading starts in
 * setupViews, which runs after onViewCreated has read mediaItem and found the views. A successful
 * load shows the bitmap and the open button. An IllegalArgumentException or ImageBrokenException
 * falls back to the icon without an error, and any other failure shows the error area, whose
 * button retries. Tapping the main area toggles the host's controls, and the open button asks a
 * ViewerHost activity to open the document.
 */
package ru.pelraro.cloud.ui.mediaviewer.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.feature.imageviewer.ui.ImageViewerControls;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.net.exceptions.ImageBrokenException;
import ru.pelraro.cloud.presentation.imageviewer.ImagePageViewModel;
import ru.pelraro.cloud.ui.views.viewer.ViewerHost;
import ru.pelraro.cloud.utils.DimenUtils;
import ru.pelraro.cloud.utils.cache.meta.MetaLoader;

public class DocFragment extends BaseStateMediaViewerFragment implements MetaLoader.LoadCallback {

    private CloudMediaItem mediaItem;
    private ImageView iconView;
    private TextView nameView;
    private TextView metaView;
    private View mainArea;
    private View openButton;
    private MetaLoader loader;

    /**
     * Used both for the first load and for the error area's retry button.
     */
    private void loadDocument() {
        startLoading(mediaItem.metaUri, this);
    }

    public static DocFragment newInstance(Bundle bundle) {
        DocFragment fragment = new DocFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private int getDimenOffset(int dimenId) {
        return getResources().getDimensionPixelOffset(dimenId);
    }

    /**
     * Each branch clones the layout's current constraints and overwrites those the other branch
     * sets, so repeated calls can move between the two modes; the icon branch clears the ratio and
     * the meta view's bottom margin left by the image branch.
     */
    private void updateLayout(boolean haveImage) {
        if (haveImage) {
            // Tablets fit the whole preview inside the icon area, while phones crop it to fill
            // that area.
            iconView.setScaleType(getTablet()
                    ? ImageView.ScaleType.FIT_CENTER
                    : ImageView.ScaleType.CENTER_CROP
            );

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) contentArea);

            constraintSet.constrainDefaultHeight(iconView.getId(), 0);
            // The top margin clears the status bar; the bottom margin clears the bottom bar plus
            // the thumbnail strip.
            int statusHeight = DimenUtils.getStatusBarHeight(getContext());
            int topMargin = statusHeight + getDimenOffset(R.dimen.imageviewer_icon_doc_top_margin);
            int bottomMargin = getDimenOffset(R.dimen.imageviewer_icon_doc_bottom_bar_margin) + PageUtils.getThumbnailSize(getContext());

            // Tablets fix the preview at a 3:4 ratio and add margin below the icon; phones push
            // the icon down and lift the meta text up by the same extra offset.
            if (getTablet()) {
                int imbMargin = getDimenOffset(R.dimen.imageviewer_icon_doc_bottom_margin);
                constraintSet.setMargin(iconView.getId(), ConstraintSet.TOP, topMargin);
                constraintSet.setMargin(iconView.getId(), ConstraintSet.BOTTOM, imbMargin + bottomMargin);
                constraintSet.setDimensionRatio(iconView.getId(), "W,3:4");
            } else {
                int offset = getDimenOffset(R.dimen.imageviewer_add_doc_margin);
                constraintSet.setMargin(iconView.getId(), ConstraintSet.TOP, offset + topMargin);
                constraintSet.setMargin(metaView.getId(), ConstraintSet.BOTTOM, offset + bottomMargin);
            }

            // A size of 0 means match constraints, so the margins set above decide how large the
            // preview is.
            constraintSet.constrainWidth(iconView.getId(), 0);
            constraintSet.constrainHeight(iconView.getId(), 0);

            constraintSet.applyTo((ConstraintLayout) contentArea);
        } else {
            iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone((ConstraintLayout) contentArea);

            constraintSet.constrainDefaultHeight(iconView.getId(), ConstraintSet.RIGHT);
            constraintSet.setMargin(iconView.getId(), ConstraintSet.TOP, 0);
            constraintSet.setMargin(iconView.getId(), ConstraintSet.BOTTOM, getResources().getDimensionPixelOffset(R.dimen.imageviewer_icon_bottom_margin));
            constraintSet.setDimensionRatio(iconView.getId(), (String)null);
            constraintSet.setMargin(metaView.getId(), ConstraintSet.BOTTOM,  0);

            // Returns the icon to a fixed square of the type-icon size.
            constraintSet.constrainWidth(iconView.getId(), getResources().getDimensionPixelOffset(R.dimen.imageviewer_icon_type_size));
            constraintSet.constrainHeight(iconView.getId(), getResources().getDimensionPixelOffset(R.dimen.imageviewer_icon_type_size));
            constraintSet.applyTo((ConstraintLayout) contentArea);
        }
    }

    @Override
    protected void onPageDeselected() {
    }

    @Override
    protected void onPageSelected() {
    }

    @Override
    protected void bindPageData() {
        setScreenTitle(PageUtils.getItemInfo(getContext(), mediaItem));
    }

    @Override
    public void onImageLoaded(String fileId, Bitmap bitmap) {
        // The layout switches before the content becomes visible, so the bitmap first appears in
        // the preview layout.
        updateLayout(true);

        setContentVisible(true);
        setProgressVisible(false);
        setErrorVisible(false);

        iconView.setImageBitmap(bitmap);
        openButton.setVisibility(View.VISIBLE);

        // The page may already be current when the preview arrives, so selection is reported
        // again.
        notifyIfSelected();
    }

    /**
     * Shows only the progress view, then cancels the loader's current request before starting a
     * new one for this item's uri.
     */
    public void startLoading(MetaUri photoUri, MetaLoader.LoadCallback callback) {
        setErrorVisible(false);
        setContentVisible(false);
        setProgressVisible(true);

        loader.cancel();
        loader.load(photoUri, CloudMediaItem.getUriString(mediaItem), callback);
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        ImagePageViewModel.fromFragment(this);

        // The loader comes from MetaLoader.getInstance and is cancelled in onDestroy.
        loader = MetaLoader.getInstance();

        PageUtils.bindItem(nameView, metaView, iconView, mediaItem);

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() == null) {
                    return;
                }

                // Only a ViewerHost can open the document; with any other host the tap does
                // nothing.
                if (getActivity() instanceof ViewerHost) {
                    ((ViewerHost) getActivity()).openDocument();
                }
            }
        });

        mainArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast assumes the host activity is always an ImageViewerControls (the viewer
                // screen). Any other host throws ClassCastException on click.
                ImageViewerControls activity = (ImageViewerControls) getActivity();
                // While the error area is shown, the tap does not toggle the controls.
                if (activity == null || errorArea.getVisibility() == View.VISIBLE) {
                    return;
                }

                activity.showControls(!activity.isControlsVisible());
            }
        });


        // The error area's button is made visible and set to retry the load.
        errorArea.getButton().setVisibility(View.VISIBLE);
        errorArea.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadDocument();
            }
        });

        // Loading starts here, after onViewCreated has set the views and mediaItem.
        loadDocument();
    }

    @Override
    public void onLoadProgress(String objId, int percent) {
        setLoadProgress(percent);
    }

    @Override
    public void onLoadError(String fileId, Exception exception) {
        // These two exception types mean there is no usable preview, so the page shows the type
        // icon as normal content instead of an error.
        if (exception instanceof IllegalArgumentException || exception instanceof ImageBrokenException) {
            updateLayout(false);
            setContentVisible(true);
            setProgressVisible(false);
            setErrorVisible(false);
            notifyIfSelected();
        } else {
            // Any other failure fills in the error texts and hides the content, the progress view
            // and the controls.
            PageUtils.showError(exception, fileId, errorArea.getStateText(), errorArea.getReportText());
            setErrorVisible(true);
            setContentVisible(false);
            setProgressVisible(false);
            setControlsVisible(false);
        }
    }

    @Override
    protected void updateSystemUi(boolean arePanelsVisible) {
        // Controls are shown only when content is visible and the screen is in portrait.
        PageUtils.setControlsVisible(getContext(), isContentVisible() && !ScreenUtils.isLandscape(getActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.imageviewer_page_doc, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // loader is still null if the fragment is destroyed before setupViews has run.
        MetaLoader loader = this.loader;
        if (loader != null) {
            loader.cancel();
        }
    }

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainArea = view.findViewById(R.id.mainArea);
        iconView = (ImageView) view.findViewById(R.id.viewer_icon);
        nameView = (TextView) view.findViewById(R.id.viewer_name);
        metaView = (TextView) view.findViewById(R.id.viewer_meta);
        openButton = view.findViewById(R.id.viewer_open_btn);

        // mediaItem is read here, before onActivityCreated calls setupViews, which binds it and
        // loads its preview.
        mediaItem = (CloudMediaItem) getArguments().getSerializable("EXTRA_C_MEDIA_DATA");
        getArguments().getInt("EXTRA_PAGE_ID");

        CloudFileSystemObject.isPreviewAllowed(mediaItem.getFileObject());
    }
}
