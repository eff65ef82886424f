package app.viewer2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.paging.PagedList;

import ru.pelraro.cloud.analytics.FilesAnalytics;
import ru.pelraro.cloud.models.item.CloudMediaItem;
import ru.pelraro.cloud.models.item.CloudMediaItemDeepLink;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.OtherFragment;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.ScaleImageFragment;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.StaticFragment;
import ru.pelraro.cloud.ui.mediaviewer.main.fragments.audio.AudioFragment;
import team.vk.cloud.core.arch.provider.Provider;
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;
import viewer.ViewerItem;

/**
 * Pages of the media viewer, one per item of the paged list: images zoom, audio plays, items with
 * a thumbnail show it, anything else gets the generic page.
 */
public class MediaPagerAdapter extends FragmentStatePagerAdapter {
    private final String openSource;
    private final String externalPackageName;
    private final Provider<RemoteParams> remoteParamsProvider;
    private PagedList<ViewerItem> pagedList;

    public MediaPagerAdapter(FragmentManager fm, String openSource, String externalPackageName,
                             Provider<RemoteParams> remoteParamsProvider) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.openSource = openSource;
        this.externalPackageName = externalPackageName;
        this.remoteParamsProvider = remoteParamsProvider;
    }

    public PagedList<ViewerItem> getPagedList() {
        return pagedList;
    }

    public void setPagedList(PagedList<ViewerItem> pagedList) {
        this.pagedList = pagedList;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public int getCount() {
        return pagedList == null ? 0 : pagedList.size();
    }

    /** Asks paging to load around the position; null outside the list or for a placeholder. */
    public ViewerItem getViewerItem(int position) {
        if (pagedList == null || position < 0 || position >= pagedList.size()) {
            return null;
        }
        pagedList.loadAround(position);
        return pagedList.get(position);
    }

    public FilesAnalytics.PublicPlace getPublicPlace(CloudMediaItem item) {
        return isDeepLink(item) ? FilesAnalytics.PublicPlace.MOBILE_PUBLIC_FOLDER : FilesAnalytics.PublicPlace.OTHER;
    }

    public String getPublicId(CloudMediaItem item) {
        return isDeepLink(item) && !item.parent.isEmpty() ? item.parent : "none";
    }

    private static boolean isDeepLink(CloudMediaItem item) {
        return item instanceof CloudMediaItemDeepLink && ((CloudMediaItemDeepLink) item).isDeepLink();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        ViewerItem viewerItem = getViewerItem(position);
        CloudMediaItem item = viewerItem == null ? null : viewerItem.getCloudMediaItem();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_C_MEDIA_DATA", item);
        args.putInt("EXTRA_PAGE_ID", position);
        args.putString("EXTRA_OPEN_SOURCE", openSource);
        args.putString("EXTRA_SOURCE", openSource);
        args.putString("EXTRA_EXTERNAL_PACKAGE_NAME", externalPackageName);
        args.putString("args_public_id", getPublicId(item));
        int mimeType = item == null ? 0 : item.mimeType;
        if (mimeType == 1) {
            return ScaleImageFragment.newInstance(args);
        }
        if (mimeType == 2) {
            AudioFragment fragment = new AudioFragment();
            fragment.setArguments(args);
            return fragment;
        }
        if (item != null && item.metaUri != null) {
            return StaticFragment.create(args);
        }
        return OtherFragment.create(args);
    }
}
