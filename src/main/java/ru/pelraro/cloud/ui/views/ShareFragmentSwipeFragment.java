/*
 * Shows shared folders in two swipeable tabs, folders shared with the user and the user's own
 * shared folders, under one pull-to-refresh layout. onStart, a pull-down and onLoadStarted all go
 * through refreshMenuAndSync, which marks loading and asks CloudServiceHelper for the shared
 * folders. onRefreshComplete and onLoadError clear the spinner, and an error shows a dialog only
 * if a load start came before it. A file result from an activity gets an infected-file dialog, and
 * the dialog's callback opens the file depending on its result. The inner adapter builds one
 * SharedFragment per tab and reports tab switches to analytics.
 */
package ru.pelraro.cloud.ui.views;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import brisanex.InfectedFileDialogBuilder;

import kotlin.Unit;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.analytics.NavigationAnalytics;
import ru.pelraro.cloud.archnew.sharing.brisanex.FileShareItem;
import ru.pelraro.cloud.archnew.sharing.brisanex.InfectedFileDialogViewModel;
import ru.pelraro.cloud.base.FileActionListener;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFolder;
import ru.pelraro.cloud.models.treedb.FileState;
import ru.pelraro.cloud.service.CloudServiceHelper;
import ru.pelraro.cloud.ui.dialogs.GeneralDialogs;
import ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

public class ShareFragmentSwipeFragment extends HiltBaseFragment<ShareFragmentSwipeFragmentPresenter> implements SwipeRefreshLayout.OnRefreshListener, ShareFragmentSwipeView {
	/**
	 * Bundle key that carries the folder id into this fragment and then into the first tab's
	 * arguments.
	 */
	public static String FOLDER_ARG_KEY = "2f61a914-0e54-4a95-81e5-057cd5055c1bf";
	public static String RESTORED_STATE_KEY = "1a57e68b-f6b6-411d-8ec3-019d7c5cde2a";
	@Inject public OpenFileHelperWrapper openFileHelper;
	private SwipeRefreshLayout refreshLayout;
	private String folderId;
	/**
	 * True while a shared-folder request is outstanding; onLoadStarted checks it so that a load
	 * already requested is not requested again.
	 */
	private boolean loading = false;
	/**
	 * Set by onLoadStarted and cleared after an error dialog is shown, so one started load
	 * produces at most one error dialog.
	 */
	private boolean refreshPending = false;
	/**
	 * Passed into the first tab's arguments and kept across recreation through
	 * onSaveInstanceState.
	 */
	private boolean restoredState = false;

	public void setRestoredState(boolean restoredState) {
		this.restoredState = restoredState;
	}

	@Override
	public void onLoadError(Exception ex) {
		loading = false;
		refreshLayout.setRefreshing(false);
		getActivity().supportInvalidateOptionsMenu();
		if (refreshPending) {
			GeneralDialogs.create(getResources().getBoolean(R.bool.isDeviceLarge), false)
					.showError(this, R.string.cant_connect_title, R.string.cant_connect_text);
			refreshPending = false;
		}
	}

	private Unit openFileIfClean(CloudFile cloudFile, FileShareItem fileShareItem) {
		// Opens the file only when the dialog result reports isVariant(); returns Unit.INSTANCE
		// because the result callback is a Kotlin function returning Unit.
		if (fileShareItem.isVariant()) {
			openFileHelper.openFileInFolder(requireActivity(), getClass().getCanonicalName(), cloudFile.getParentLocation(), 1, null, FileState.NORMAL_NEW, cloudFile, false, null);
		}
		return Unit.INSTANCE;
	}

	@Override
	public void onActivityResultDelivered(int requestCode, int resultCode, Intent data) {
		// Only results with resultCode 1337 are handled; the data carries either a CLOUD_FILE
		// extra or, without one, a CLOUD_FOLDER extra.
		if (resultCode == 1337) {
			if (resultCode == 1337) {
				CloudFile cloudFile = (CloudFile) data.getSerializableExtra("CLOUD_FILE");
				if (cloudFile != null) {
					// Subscribes before the dialog is shown, so the dialog's result reaches
					// openFileIfClean for this particular file.
					InfectedFileDialogViewModel.subscribeOnResult(this, InfectedFileDialogViewModel.getResultFlow(requireActivity()), infectedFile -> openFileIfClean(cloudFile, infectedFile));
					new InfectedFileDialogBuilder(requireActivity())
						.setTypeAlert()
						.setInfected(cloudFile.isMarked())
						.show();
				} else {
					// With no file extra, the activity is told that the folder at this path was
					// removed.
					CloudFolder folder  = (CloudFolder) data.getSerializableExtra("CLOUD_FOLDER");
					FileActionListener listener = (MainActivity) getActivity();
					if (listener != null) {
						listener.onItemRemoved(folder.getPath());
					}
				}
			}
		}
	}

	@Override
	public void onRefreshComplete() {
		loading = false;
		refreshLayout.setRefreshing(false);
		getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onRefresh() {
		refreshMenuAndSync();
	}

	/**
	 * Sets loading even when the fragment is not added or has no activity; the request is sent
	 * only when both checks pass.
	 */
	private void refreshMenuAndSync() {
		loading = true;
		if (isAdded()) {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				activity.supportInvalidateOptionsMenu();
				CloudServiceHelper.requestSharedFolders();
			}
		}
	}

	@Override
	public void onLoadStarted() {
		// The spinner and refreshPending are set even when a request is running; only the new
		// request is skipped.
		refreshLayout.setRefreshing(true);
		refreshPending = true;
		if (loading) {
			return;
		}
		refreshMenuAndSync();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = getArguments();

		// Arguments must be present; SharedAccessActivity supplies the share token under
		// FOLDER_ARG_KEY.
		folderId = args.getString(FOLDER_ARG_KEY);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "onCreateView start");
		View v = inflater.inflate(R.layout.m_share_fragment_with_swipe, container, false);

		// A value from saved state replaces the one given through setRestoredState.
		if (savedInstanceState != null) {
			this.restoredState = savedInstanceState.getBoolean(RESTORED_STATE_KEY);
		}

		refreshLayout = v.findViewById(R.id.refresh);
		refreshLayout.setColorSchemeResources(R.color.blue);
		refreshLayout.setOnRefreshListener(this);

		SharePagerAdapter pagerAdapter = new SharePagerAdapter(getChildFragmentManager(), refreshLayout);

		// Only the first tab, FOLDERS_FOR_ME, gets the folder id and restored flag; tabs are
		// indexed in the order they are added, so it sits at position 0.
		Bundle args2 = new Bundle();
		args2.putString(FOLDER_ARG_KEY, folderId);
		args2.putBoolean(RESTORED_STATE_KEY, restoredState);
		pagerAdapter.addTabWithArgs(getString(R.string.share_folders_for_me), SharedFragment.TabState.FOLDERS_FOR_ME, args2);
		pagerAdapter.addTab(getString(R.string.share_my_folders), SharedFragment.TabState.MINE_FOLDERS);

		ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(pagerAdapter);
		// Records the first page directly; unlike onPageSelected, setCurrentPosition logs no
		// analytics event.
		pagerAdapter.setCurrentPosition(0);

		TabLayout tab = (TabLayout) v.findViewById(R.id.tabs);
		tab.setupWithViewPager(pager);

		return v;
	}

	@Override
	public void onPause() {
		CloudLoggerForJ.cLogT(getClass().getName(), () -> "onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests incoming shares on every resume, separately from the shared-folder request made
		// in onStart.
		CloudServiceHelper.refreshIncomingShares();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putBoolean(RESTORED_STATE_KEY, restoredState);
	}

	@Override
	public void onStart() {
		super.onStart();

		refreshMenuAndSync();

		FragmentActivity activity = getActivity();
		// The activity-level spinner is switched on only when the host implements FastScrollView.
		if (activity != null && activity instanceof FastScrollView) {
			((FastScrollView) activity).setRefreshing(true);
		}
	}

	/**
	 * Keeps live tab fragments in a SparseArray by position, filled in getItem and instantiateItem
	 * and emptied in destroyItem, so setCurrentPosition can find the current page's fragment.
	 */
	private static class SharePagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
		/**
		 * Weak so the adapter does not keep the refresh layout alive after the fragment's view is
		 * gone.
		 */
		private final WeakReference<SwipeRefreshLayout> layoutRef;
		private List<TabInfo> tabs = new ArrayList<>(2);
		private int currentPosition;
		SparseArray<Fragment> fragmentsByPosition = new SparseArray<>();

		public SharePagerAdapter(FragmentManager fm, SwipeRefreshLayout refreshLayout) {
			super(fm);
			this.layoutRef = new WeakReference<>(refreshLayout);
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			fragmentsByPosition.remove(position);
			super.destroyItem(container, position, object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabs.get(position).title;
		}

		@Override
		public int getCount() {
			return tabs.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass may return an existing fragment without calling getItem, so the map
			// is updated here as well.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			fragmentsByPosition.put(position, fragment);
			if (position == currentPosition) {
				SwipeRefreshLayout refreshLayout = layoutRef.get();
			}
			return fragment;
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			setCurrentPosition(position);
			trackTabOpened(position);
		}

		private void trackTabOpened(int position) {
			// Maps each of the two tab states to its analytics section name; any other state logs
			// nothing.
			SharedFragment.TabState tabState = tabs.get(position).state;
			switch (tabState) {
				case MINE_FOLDERS:
					NavigationAnalytics.INSTANCE.openGeneralAccessSection("my_files_and_folders");
					break;
				case FOLDERS_FOR_ME:
					NavigationAnalytics.INSTANCE.openGeneralAccessSection("shared_with_me");
					break;
			}
		}

		@Override
		public Fragment getItem(int position) {
			Bundle args = new Bundle();
			// Each tab fragment gets its TabState under BUNDLE_TAB_STATE, plus the tab's args when
			// they are a Bundle; args of any other type are ignored.
			args.putSerializable("BUNDLE_TAB_STATE", tabs.get(position).state);

			if (tabs.get(position).args != null && tabs.get(position).args instanceof Bundle) {
				args.putAll((Bundle) tabs.get(position).args);
			}

			Fragment fragment = new SharedFragment();
			fragment.setArguments(args);
			fragmentsByPosition.put(position, fragment);
			return fragment;
		}

		public void addTab(String title, SharedFragment.TabState state) {
			tabs.add(new TabInfo(title, state));
		}

		public void addTabWithArgs(String title, SharedFragment.TabState state, Object args) {
			tabs.add(new TabInfo(title, state, args));
		}


		/**
		 * The position is stored even when no fragment exists for it yet, and the method then
		 * returns early.
		 */
		public void setCurrentPosition(int position) {
			currentPosition = position;
			SharedFragment fragment = (SharedFragment) fragmentsByPosition.get(position);
			if (fragment == null) {
				return;
			}

			SwipeRefreshLayout refreshLayout = layoutRef.get();
		}

		/**
		 * args is null for tabs added with addTab; getItem uses it only when it is a Bundle.
		 */
		private class TabInfo {
			final String title;
			final Object args;
			final SharedFragment.TabState state;

			public TabInfo(String title, SharedFragment.TabState state) {
				this(title, state, null);
			}

			public TabInfo(String title, SharedFragment.TabState state, Object args) {
				this.title = title;
				this.state = state;
				this.args = args;
			}
		}
	}
}
