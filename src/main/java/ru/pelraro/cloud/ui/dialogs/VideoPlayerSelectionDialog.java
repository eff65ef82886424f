/*
 * Lets the user pick the app that plays a video. The list first shows this app and a row for
 * picking another app; tapping that row expands it to this app followed by each package passed in.
 * The two show overloads differ only in whether a CloudFile (a002) or a source string (a007) is
 * passed, and both merge an extra bundle that can carry the owner fields and request code. Both
 * buttons return the checked package, its MIME type and the carried data, with r002 true via
 * onPositiveWithData or false via onCancelWithData. onSaveInstanceState keeps all fields,
 * including whether the list was expanded.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import androidx.appcompat.app.AlertDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

public class VideoPlayerSelectionDialog extends BaseFragmentDialog {

	private CloudFile cloudFile;
	private String source;
	/**
	 * Only the map's values are listed, in HashMap iteration order, which is unspecified.
	 */
	private HashMap<String, VideoPackageInfo> videoPackages;
	private boolean showAllApps = false;
	private String title;
	private String ownerId;
	private String ownerName;
	/**
	 * Read from key a006, which the show methods never set themselves; it arrives through the
	 * extra bundle and is 0 when absent.
	 */
	private int requestCode2;

	public static void show(Fragment fragment, CloudFile cloudFile, HashMap<String, VideoPackageInfo> videoPackages, int requestCode,
			String name, Bundle extra) {
		Bundle args = new Bundle();
		args.putSerializable("a001", videoPackages);
		args.putSerializable("a002", cloudFile);
		args.putString("a003", name);
		// putAll runs after the dialog's own keys, so an extra containing a001, a002, a003 or a007
		// replaces those values.
		args.putAll(extra);

		VideoPlayerSelectionDialog dialog = newFragment(VideoPlayerSelectionDialog.class, args);
		dialog.setTargetFragment(fragment, requestCode);
		dialog.show(fragment.getFragmentManager(), "selectVideoPlayer");
	}

	public static void show(Fragment fragment, String source, HashMap<String, VideoPackageInfo> videoPackages, int requestCode, String name,
			Bundle extra) {
		Bundle args = new Bundle();
		args.putSerializable("a001", videoPackages);
		args.putSerializable("a007", source);
		args.putString("a003", name);
		args.putAll(extra);
		VideoPlayerSelectionDialog dialog = newFragment(VideoPlayerSelectionDialog.class, args);
		dialog.setTargetFragment(fragment, requestCode);
		dialog.show(fragment.getFragmentManager(), "selectVideoPlayer");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		super.onCreateDialog(savedInstanceState);
		// On re-creation the fields, owner fields and requestCode2 included, come from the saved
		// state.
		if (savedInstanceState != null) {
			cloudFile = (CloudFile) savedInstanceState.getSerializable("a002");
			source = savedInstanceState.getString("a007");
			videoPackages = (HashMap<String, VideoPackageInfo>) savedInstanceState.getSerializable("a001");
			// Expansion is restored only from saved state; a fresh dialog always starts collapsed.
			showAllApps = savedInstanceState.getBoolean("b002");
			title = savedInstanceState.getString("b003");
			ownerId = savedInstanceState.getString("a004");
			ownerName = savedInstanceState.getString("a005");
			requestCode2 = savedInstanceState.getInt("a006");
		} else {
			Bundle args = getArguments();
			cloudFile = (CloudFile) args.getSerializable("a002");
			source = args.getString("a007");
			videoPackages = (HashMap<String, VideoPackageInfo>) args.getSerializable("a001");
			// The title comes from the name argument a003, but it is saved and restored under
			// b003.
			title = args.getString("a003");
			ownerId = args.getString("a004");
			ownerName = args.getString("a005");
			requestCode2 = args.getInt("a006");
		}

		final PlayerListAdapter adapter = new PlayerListAdapter(getActivity());

		getActivity().getPackageManager();

		// Collapsed list: this app, then the button row.
		List<PlayerItem> items = new ArrayList<>();
		items.add(new VideoPackageInfo(getString(R.string.select_video_player_our_app_name), "ru.pelraro.cloud", "video/*"));
		items.add(new ButtonItem(getString(R.string.select_video_player_select_another_app)));

		final List<PlayerItem> devices = new ArrayList<>();
		devices.add(new VideoPackageInfo(getString(R.string.select_video_player_our_app_name), "ru.pelraro.cloud", "video/*"));
		// videoPackages must be non-null here, or the loop throws NullPointerException.
		for (VideoPackageInfo vpi : videoPackages.values()) {
			devices.add(vpi);
		}

		if (showAllApps) {
			adapter.setItems(devices);
		} else {
			adapter.setItems(items);
		}

		AlertBuilder builder = createThemedAlertBuilder();
		// Row 0 is checked at the start. Tapping the button row swaps in the full list, marks it
		// expanded and re-checks row 0, so the checked row is then a package. Tapping a package
		// row only moves the check.
		builder.setSingleChoiceItems(adapter, 0, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				PlayerItem item = adapter.getItem(which);
				if (item instanceof ButtonItem) {
					adapter.setItems(devices);
					showAllApps = true;
					AlertDialog dialog1 = (AlertDialog) dialog;
					dialog1.getListView().setSelection(0);
					dialog1.getListView().setItemChecked(0, true);
				}

			}
		});
		builder.setTitle(R.string.select_video_player_title);
		builder.setPositiveButton(R.string.select_video_player_always_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle result = new Bundle();
				result.putBoolean("r002", true);
				ListView lw = ((AlertDialog) dialog).getListView();
				// The cast relies on the checked row being a package row, which holds because the
				// item listener moves the check back to row 0 after the button row is tapped.
				final VideoPackageInfo ref = (VideoPackageInfo) lw.getItemAtPosition(lw.getCheckedItemPosition());

				result.putString("r001", ref.packageName);
				result.putSerializable("r003", cloudFile);
				result.putString("r009", source);
				result.putString("r005", title);
				result.putString("r004", ref.mimeType);
				result.putString("r006", ownerId);
				result.putString("r007", ownerName);
				result.putInt("r008", requestCode2);
				// Sends the choice with r002 true, alongside the file or source, title and owner
				// data read in onCreateDialog.
				onPositiveWithData(result);
			}
		});

		builder.setNegativeButton(R.string.select_video_player_now_button, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Bundle result = new Bundle();
				result.putBoolean("r002", false);
				ListView lw = ((AlertDialog) dialog).getListView();
				final VideoPackageInfo ref = (VideoPackageInfo) lw.getItemAtPosition(lw.getCheckedItemPosition());

				result.putString("r001", ref.packageName);
				result.putSerializable("r003", cloudFile);
				result.putString("r009", source);
				result.putString("r005", title);
				result.putString("r004", ref.mimeType);
				result.putString("r006", ownerId);
				result.putString("r007", ownerName);
				result.putInt("r008", requestCode2);
				// Same payload as the positive button, but with r002 false and sent through
				// onCancelWithData.
				onCancelWithData(result);
			}

		});
		return builder.create().getDialog();
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		// The keys mirror the saved-state branch of onCreateDialog, so a re-created dialog finds
		// every field under the same name.
		bundle.putSerializable("a002", cloudFile);
		bundle.putString("a007", source);
		bundle.putSerializable("a001", videoPackages);
		bundle.putBoolean("b002", showAllApps);
		bundle.putString("b003", title);
		bundle.putString("a004", ownerId);
		bundle.putString("a005", ownerName);
		bundle.putInt("a006", requestCode2);
	}

	/**
	 * Holds either list and reports two view types: 0 for package rows and 1 for the button row.
	 * This makes recycled views arrive only for the same kind of row, so each holder matches its
	 * layout. getCount is 0 until setItems is called.
	 */
	private static class PlayerListAdapter extends BaseAdapter {

		/** The layout inflater. */
		private final LayoutInflater inflater;

		/** The dataset. */
		private List<PlayerItem> items;

		public PlayerListAdapter(Context context) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Replaces the list and notifies the ListView, which then redraws with the new rows.
		 */
		public void setItems(List<PlayerItem> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		/**
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount() {
			return this.items != null ? this.items.size() : 0;
		}

		/**
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public PlayerItem getItem(int position) {
			return this.items.get(position);
		}

		/**
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * @see android.widget.BaseAdapter#getItemViewType(int)
		 */
		@Override
		public int getItemViewType(int position) {
			return !(getItem(position) instanceof VideoPackageInfo) ? 1 : 0;
		}

		/**
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;

			final PlayerItem item = getItem(position);

			if (item instanceof VideoPackageInfo) {
				VideoPackageInfo vpItem = (VideoPackageInfo) item;
				ItemViewHolder holder;

				if (view == null) {
					holder = new ItemViewHolder();
					view = this.inflater.inflate(R.layout.video_player_selection_item, parent, false);
					holder.icon = (ImageView) view.findViewById(R.id.icon);
					holder.description = (TextView) view.findViewById(R.id.description);
					view.setTag(holder);
				} else {
					holder = (ItemViewHolder) view.getTag();
				}
				holder.description.setText(vpItem.title);

				Drawable drawable = null;
				// If the package is not installed, the lookup fails and the icon view is left
				// unchanged.
				try {
					drawable = parent.getContext().getPackageManager().getApplicationIcon(vpItem.packageName);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (drawable != null) {
					holder.icon.setImageDrawable(drawable);
				}
			} else {
				ButtonItem buttonItem = (ButtonItem) item;
				ItemViewHolder holder;

				if (view == null) {
					holder = new ItemViewHolder();
					view = this.inflater.inflate(R.layout.video_player_selection_button, null);
					holder.description = (TextView) view.findViewById(R.id.text);
					view.setTag(holder);
				} else {
					holder = (ItemViewHolder) view.getTag();
				}
				holder.description.setText(buttonItem.label);
			}
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * <p>
		 * A view holder for a player list row.
		 * </p>
		 */
		private class ItemViewHolder {
			ImageView icon;
			TextView description;
		}

	}

	/**
	 * An empty base type that lets package rows and the button row share one list.
	 */
	private static class PlayerItem {

	}

	/**
	 * Serializable so that the map of these objects can travel through Bundle.putSerializable in
	 * the arguments and saved state.
	 */
	public static class VideoPackageInfo extends PlayerItem implements Serializable {
		public final String title;
		public final String packageName;
		public final String mimeType;

		public VideoPackageInfo(String title, String packageName, String mimeType) {
			this.title = title;
			this.packageName = packageName;
			this.mimeType = mimeType;
		}
	}

	/**
	 * Never stored in a bundle; the list containing it is rebuilt in every onCreateDialog.
	 */
	private static class ButtonItem extends PlayerItem {
		private final String label;

		public ButtonItem(String label) {
			this.label = label;
		}
	}
}
