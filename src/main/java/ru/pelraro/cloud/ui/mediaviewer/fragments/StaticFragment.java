/*
 * Shows one non-zoomable image page. The item comes from the fragment arguments. MetaLoader
 * fetches a bitmap for the item's MetaUri and reports back through onLoaded, onProgress and
 * onError, which switch the page between content, progress and error states. setupViews obtains
 * the loader, wires the full-screen tap and the retry button, and starts the first load. onDestroy
 * cancels the loader.
 */
package ru.pelraro.cloud.ui.mediaviewer.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.uri.MetaUri;
import ru.pelraro.cloud.utils.cache.images.MetaLoader;
import ru.pelraro.cloud.videoplayer.exo.ExoPlayerActivity;

public class StaticFragment extends BaseStateMediaViewerFragment implements MetaLoader.LoadCallback {
    private CloudMediaItem mediaItem;

    private View mainArea;
    /**
     * Assigned in setupViews. loadUri dereferences it, so no load can run before setupViews.
     */
    private MetaLoader imageLoader;

    private ImageView viewerIcon;
    private ImageView imageView;

    public static StaticFragment newInstance(Bundle bundle) {
        StaticFragment fragment = new StaticFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.imageviewer_page_static_image, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when setupViews never ran.
        if (imageLoader != null)
            imageLoader.cancel();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainArea = view.findViewById(R.id.mainArea);
        viewerIcon = view.findViewById(R.id.viewer_icon);
        imageView = (ImageView) contentArea;

        // Uses the same argument key as the scalable image page.
        if (getArguments() != null)
            mediaItem = (CloudMediaItem) getArguments().getSerializable("EXTRA_C_MEDIA_DATA");
    }

    @Override
    protected void bindPageData() {
        setScreenTitle(PageUtils.getItemInfo(getContext(), mediaItem));
    }

    @Override
    protected void onPageSelected() {
    }

    @Override
    protected void onPageDeselected() {
    }

    private void loadItem(CloudMediaItem media) {
        if (getContext() == null) {
            return;
        }
        loadUri(media.getMetaUri(), this);
    }

    private void loadUri(MetaUri uri, MetaLoader.LoadCallback callback) {
        setErrorVisible(false);
        setContentVisible(false);
        setProgressVisible(true);
        setIconVisible(false, false);

        // Cancels the loader before issuing the new request, so a retry does not start a second
        // request alongside the first.
        imageLoader.cancel();
        imageLoader.load(uri, callback);
    }

    private void loadCurrentItem() {
        // With no item, the page shows progress and never starts a load.
        if (mediaItem == null) {
            setErrorVisible(false);
            setContentVisible(false);
            setProgressVisible(true);
            setIconVisible(false, false);
        } else {
            loadItem(mediaItem);
        }

    }

    private void setIconVisible(boolean visible, boolean animated) {
        if (visible) {
            viewerIcon.setVisibility(View.VISIBLE);
            if (!animated) {
                PageUtils.setFileIcon(viewerIcon, mediaItem.mimeType);
            } else {
                PageUtils.setFolderOrFileIcon(viewerIcon, mediaItem.mimeType);
            }
        } else
            viewerIcon.setVisibility(View.GONE);
    }

    @Override
    public void onLoaded(String uri, Bitmap bitmap) {
        setContentVisible(true);
        setErrorVisible(false);
        setProgressVisible(false);
        setIconVisible(false, false);

        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void onProgress(String uri, int downloadProgress) {
        setLoadingProgress(downloadProgress);
    }

    @Override
    public void onError(String uri, Exception ex) {
        // An IllegalArgumentException keeps the page in content state with the file icon and calls
        // notifyIfSelected. Any other exception fills the error area, shows it and hides controls.
        if (ex instanceof IllegalArgumentException) {
            setContentVisible(true);
            setErrorVisible(false);
            setProgressVisible(false);
            imageView.setVisibility(View.VISIBLE);
            setIconVisible(true, true);

            notifyIfSelected();
        } else {
            PageUtils.showError(ex, uri, errorArea.getStateText(), errorArea.getReportText());

            setErrorVisible(true);
            setContentVisible(false);
            setProgressVisible(false);
            setIconVisible(false, true);
            setControlsVisible(false);
        }
    }

    @Override
    protected void updateSystemUi(boolean visible) {
        // The argument is ignored: controls show only when content is visible and the activity is
        // not full screen.
        PageUtils.setControlsVisible(getContext(), isContentVisible() && !PageUtils.isFullScreen(getActivity()));
    }

    @Override
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        imageLoader = MetaLoader.getInstance();
        mainArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExoPlayerActivity activity = (ExoPlayerActivity) getActivity();
                if (errorArea.getVisibility() == View.VISIBLE){
                    return;
                }
                PageUtils.toggleFullScreen(getActivity());
            }
        });

        errorArea.getButton().setVisibility(View.VISIBLE);
        errorArea.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCurrentItem();
            }
        });
        // Starts a load on every setupViews call; no earlier result is kept.
        loadCurrentItem();
    }
}
