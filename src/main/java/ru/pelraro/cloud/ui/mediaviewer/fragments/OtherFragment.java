/*
 * Viewer page for items without a dedicated preview: it shows the item's name, meta text and icon,
 * and sets the screen title whenever the page is bound. mediaItem is read from the arguments in
 * onCreate and the views are found in onViewCreated, both before the base class calls setupViews
 * from onActivityCreated, which binds them. Tapping the main area shows the controls in portrait
 * and hides them in landscape, but only while this page is current.
 */
package ru.pelraro.cloud.ui.mediaviewer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.imageviewer.fragments.PageUtils;
import ru.pelraro.cloud.utils.ScreenUtils;
import ru.pelraro.cloud.models.item.CloudMediaItem;

public class OtherFragment extends BaseStateMediaViewerFragment {

    private CloudMediaItem mediaItem;
    private ImageView iconView;
    private TextView nameView;
    private TextView metaView;
    private View mainArea;

    public static OtherFragment newInstance(Bundle bundle) {
        OtherFragment fragment = new OtherFragment();
        fragment.setArguments(bundle);

        return fragment;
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
    public void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);

        PageUtils.bindItem(nameView, metaView, iconView, mediaItem);

        mainArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through setControlsVisible, so nothing changes unless this page is current,
                // and controls are not shown over a visible error.
                OtherFragment.this.refreshControls();
            }
        });
    }

    @Override
    protected void updateSystemUi(boolean arePanelsVisible) {
        // Controls are shown only when content is visible and the screen is in portrait.
        PageUtils.setControlsVisible(getContext(), isContentVisible() && !ScreenUtils.isLandscape(getActivity()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mediaItem = (CloudMediaItem) getArguments().getSerializable("EXTRA_C_MEDIA_DATA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.imageviewer_page_other, container, false);
    }

    @Override

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainArea = view.findViewById(R.id.mainArea);
        iconView = (ImageView) view.findViewById(R.id.viewer_icon);
        nameView = (TextView) view.findViewById(R.id.viewer_name);
        metaView = (TextView) view.findViewById(R.id.viewer_meta);
    }
}
