/*
 * Full-screen properties page for one deleted item, with a button to restore it. start packs the
 * item's fields into intent extras. onCreate reads them back from the saved state when there is
 * one and from the intent otherwise. onSaveInstanceState writes the same keys, so all three places
 * must stay in step. The page shows the item's icon or thumbnail, a list of size, deletion date,
 * original location and, when known, destination, and a collapsing toolbar titled with a shortened
 * name. Restoring goes through SingleRestoreDialog, whose results come back through the
 * ResultListener methods.
 */
package ru.pelraro.cloud.ui.recyclebin;

import app.fileid.FileIdFactory;
import app.ui.items.FileIconBinder;
import ru.pelraro.cloud.net.exceptions.ImageBrokenException;
import app.ui.items.SimpleTextItem;
import app.ui.items.TwoLineTextItem;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Date;

import javax.inject.Inject;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.base.ActivityViewContract;
import ru.pelraro.cloud.models.recyclerbin.DeletedItem;
import ru.pelraro.cloud.models.snapshot.CloudFile;
import ru.pelraro.cloud.models.snapshot.CloudFileSystemObject;
import ru.pelraro.cloud.models.treedb.FileStateCodes;
import ru.pelraro.cloud.overquota.OverQuotaWatcher;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.BaseItemAdapter;
import ru.pelraro.cloud.ui.views.materialui.arrayadapters.SelectableItemAdapter;
import ru.pelraro.cloud.utils.DimensionUtils;
import ru.pelraro.cloud.utils.FileUtils;
import ru.pelraro.cloud.utils.UInteger64;
import ru.pelraro.cloud.utils.cache.CacheEntry;
import ru.pelraro.cloud.utils.thumbs.adapter.FilesThumbLoader;
import ru.pelraro.cloud.utils.thumbs.adapter.analytics.ThumbRequestSource;
import ru.pelraro.components.phonegallerybrowser.EdgePaddingItemDecoration;

import vk.team.cloud.logger.facade.CloudLoggerForJ;

/**
 * The activity is its own ResultListener. The restore dialog is added with this activity's
 * fragment manager, so it has no parent fragment and reports to the activity.
 */
public class RecycleBinObjectProperties extends InjectableActivity<RecycleBinBaseFragment>
	implements SingleRestoreDialog.ResultListener, ActivityViewContract<RecycleBinBaseFragment> {

	/**
	 * Set by the members injector and used only to load the thumbnail at the end of onCreate.
	 */
	@Inject FilesThumbLoader thumbLoader;

	private String name;
	private long size = 0;
	private String location;
	private String destination;
	private Date deletedDate;
	/**
	 * This unsigned revision is carried between screens as its long value and rebuilt with new
	 * UInteger64.
	 */
	private UInteger64 revision;
	private CloudFileSystemObject file;
	/**
	 * True for every DeletedItem type other than FILE; it selects the folder icon.
	 */
	private boolean isFolder;
	private void onRestoreClick() {
		showRestoreDialog();
	}

	private void showRestoreDialog() {
		OverQuotaWatcher instance = OverQuotaWatcher.getInstance();
		// When the over-quota screen is opened, which a true result reports, the restore dialog is
		// not shown at all.
		if (instance.openOverQuotaIfNeeded(this, "trash_restore")) {
			return;
		}
		// No destination is passed, so the dialog asks the user to pick a folder first.
		SingleRestoreDialog.show(getSupportFragmentManager(), location, name, revision, file);
	}

	/**
	 * Starts this activity for a result from the given fragment. revision and deletedDate must not
	 * be null, because both are converted to longs.
	 */
	public static void start(Fragment activity, DeletedItem.Type type,
							 String name, long size, String location, String destination, UInteger64 revision, Date deletedDate, CloudFileSystemObject file, int requestCode) {
		Intent intent = new Intent(activity.getContext(), RecycleBinObjectProperties.class);
		intent.putExtra("b005", type != DeletedItem.Type.FILE);
		intent.putExtra("b001", name);
		intent.putExtra("b002", size);
		intent.putExtra("b003", location);
		intent.putExtra("b004", destination);
		intent.putExtra("b007", revision.longValue());
		intent.putExtra("b006", deletedDate.getTime());
		intent.putExtra("b008", file);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onRestoreFailed(UInteger64 revision, String destinationFolder, String fileName, Exception ex) {
		// nothing to do
	}

	@Override
	public void onClose() {
		// Finishes with result code 2, while onRestoreSucceeded finishes without setting a result,
		// so the starting fragment can tell the two outcomes apart.
		setResult(2);
		finish();
	}

	@Override
	public void onRestoreSucceeded(UInteger64 revision, String destinationFolder, String fileName) {
		finish();
	}

	/**
	 * Binds the header views of the properties layout and decides which icon replaces the
	 * thumbnail when loading fails or is skipped.
	 */
	private static class PropertiesViewHolder extends ru.pelraro.cloud.ui.views.materialui.ThumbViewHolder
			implements ru.pelraro.cloud.ui.views.materialui.MediaItemHolder {

		/**
		 * File name used to pick the file type icon when the thumbnail cannot be shown.
		 */
		String name;
		final TextView titleView;
		final View headerView;
		final View optionsView;
		final View actionsView;
		final View footerView;
		final View dividerView;

		public PropertiesViewHolder(View itemView) {
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.item_title);
			headerView = (View) itemView.findViewById(R.id.header);
			optionsView = (View) itemView.findViewById(R.id.options_container);
			actionsView = (View) itemView.findViewById(R.id.actions_container);
			this.thumbView = (SimpleDraweeView) itemView.findViewById(R.id.item_icon_drawee_image);
			this.iconView  = (ImageView) itemView.findViewById(R.id.item_icon_image);
			footerView =  (View) itemView.findViewById(R.id.footer_container);
			dividerView = (View) itemView.findViewById(R.id.divider);

		}

		/**
		 * Clears the thumbnail first, then picks the icon that shouldShowFileTypeIcon decides on.
		 */
		@Override
		public void onThumbError(Throwable throwable) {
			resetThumb();
			if (shouldShowFileTypeIcon(throwable)) {
				// fall back to the file type icon
				FileIconBinder.bindFileIcon(iconView, name, false);
			} else {
				FileIconBinder.setDefaultIcon(iconView);
			}
		}

		/**
		 * A broken image (thrown directly or as the cause) gets the default icon, like a BROKEN
		 * entry; any other failure shows the file's type icon.
		 */
		private static boolean shouldShowFileTypeIcon(Throwable throwable) {
			return !(throwable instanceof ImageBrokenException)
					&& !(throwable != null && throwable.getCause() instanceof ImageBrokenException);
		}

		@Override
		public ImageView getThumbView() {
			return thumbView;
		}

		@Override
		public View getView() {
			return itemView;
		}

		@Override
		public boolean isVideo() {
			return FileStateCodes.isVideo(fileKind);
		}

		@Override
		public void setController(com.facebook.drawee.interfaces.DraweeController controller) {
			((SimpleDraweeView) thumbView).setController(controller);
		}

		@Override
		public void reset() {
			resetThumb();
		}

		/** A failed load goes the way of the holder's own thumbnail error. */
		@Override
		public void onLoadFailed(Throwable throwable) {
			onThumbError(throwable);
		}

		@Override
		public void onThumbLoaded(CacheEntry entry) {
			// BROKEN gets the default icon and IGNORED gets the file type icon, matching
			// onThumbError. Any other state lets the base class show the thumbnail.
			switch (entry.state) {
				case BROKEN:
					resetThumb();
					FileIconBinder.setDefaultIcon(iconView);
					break;
				case IGNORED:
					resetThumb();
					FileIconBinder.bindFileIcon(iconView, name, false);
					break;
				default:
					super.onThumbLoaded(entry);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Saved state takes priority over the intent, so values restored after recreation are
		// used. Missing intent extras fall back to false, 0 or null, and a 0 date is the epoch.
		if (savedInstanceState != null) {
			name = savedInstanceState.getString("b001");
			isFolder = savedInstanceState.getBoolean("b005");
			size = savedInstanceState.getLong("b002");
			location = savedInstanceState.getString("b003");
			destination = savedInstanceState.getString("b004");
			deletedDate = new Date(savedInstanceState.getLong("b006"));
			revision = new UInteger64(savedInstanceState.getLong("b007"));
			file = (CloudFileSystemObject) savedInstanceState.getSerializable("b008");
		} else {
			Intent intent = getIntent();
			name = intent.getStringExtra("b001");
			isFolder = intent.getBooleanExtra("b005", false);
			size = intent.getLongExtra("b002", 0);
			location = intent.getStringExtra("b003");
			destination = intent.getStringExtra("b004");
			deletedDate = new Date(intent.getLongExtra("b006", 0));
			revision = new UInteger64(intent.getLongExtra("b007", 0));
			file = (CloudFileSystemObject) intent.getSerializableExtra("b008");
		}

		// Stays 0 when getFileKind throws; the error is logged and the page still opens.
		int fileKindCode = 0;
		try {
			fileKindCode = FileUtils.getFileKind(name);
		}  catch (Exception e) {
			CloudLoggerForJ.cLogT(getClass().getName(), () -> e.toString());
		}

		setContentView(R.layout.trash_item_properties_layout);
		final View container = (ViewGroup) findViewById(R.id.container);
		// The header's action and option areas are hidden on this page.
		container.findViewById(R.id.actions_container).setVisibility(View.GONE);
		container.findViewById(R.id.options_container).setVisibility(View.GONE);

		// The holder wraps the header so the thumbnail loader can fill it. fileKind and name must
		// be set before loading, because isVideo and the icon fallbacks read them.
		PropertiesViewHolder propertiesViewHolder = new PropertiesViewHolder(container);
		propertiesViewHolder.fileKind = fileKindCode;
		propertiesViewHolder.name = name;
		if (isFolder) {
			FileIconBinder.setFolderIcon(propertiesViewHolder.iconView, 1000);
		} else {
			FileIconBinder.bindFileIcon(propertiesViewHolder.iconView, name, false);
		}

		// Rows appear in this order: title, size, deletion date, original location, then
		// destination only when it is non-null.
		BaseItemAdapter adapter = new SelectableItemAdapter<>();

		adapter.addItem(new TwoLineTextItem(2131624641, R.string.trash_single_item_title));
		String sizeString = FileUtils.bytesToString(this, size);
		adapter.addItem(new SimpleTextItem(R.string.add_select_obj_size, sizeString));
		String formattedDate = FileUtils.formatDate(this, deletedDate, 0).toString();
		adapter.addItem(new SimpleTextItem(R.string.trash_datetime_title, formattedDate));
		String folderDisplayPath = FileUtils.getFolderDisplayPath(this, location);
		adapter.addItem(new SimpleTextItem(R.string.trash_location_original, folderDisplayPath, true));

		if (destination != null) {
			adapter.addItem(new SimpleTextItem(R.string.trash_location_destination, destination));
		}

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		// Converts 8 dp to pixels for the edge padding of the list.
		recyclerView.addItemDecoration(new EdgePaddingItemDecoration(adapter, DimensionUtils.dpToPixels(this, 8), 0));

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setHomeButtonEnabled(true);

		CollapsingToolbarLayout collapsingToolbar =
				(CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);

		String shortName = FileUtils.getEllipsizedName(name);
		collapsingToolbar.setTitle(shortName);

		final View background = findViewById(R.id.background);
		AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
		// Fades the background as the app bar collapses, with alpha = 1 - 2*|offset|/range clamped
		// at 0, so it is fully gone at half the range. For example, with range 200, offset -50
		// gives 0.5, and offset -100 or beyond gives 0. A zero range keeps alpha at 1 and avoids
		// dividing by zero.
		appBarLayout.addOnOffsetChangedListener((appBarLayout1, verticalOffset) -> {
			int totalScrollRange = appBarLayout1.getTotalScrollRange();
			float alpha = totalScrollRange != 0 ?
					Math.max(0f, 1 - 2.f * Math.abs(verticalOffset) / totalScrollRange) : 1f;
			background.setAlpha(alpha);
		});

		FloatingActionButton actionButton = (FloatingActionButton) findViewById(R.id.fab);
		actionButton.setImageResource(R.drawable.ic_restore_white_24dp);
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onRestoreClick();
			}
		});
		// This casts file to CloudFile, so the thumbnail is loaded only for a file object whose
		// kind code is a ready state.
		if (file instanceof CloudFile && FileStateCodes.isReadyState(fileKindCode)) {
			thumbLoader.loadCloudThumb(propertiesViewHolder, size, FileIdFactory.fromCloudFile((CloudFile) file), ThumbRequestSource.RECYCLER_BIN);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home closes the page with its exit transition; other menu items are not handled
				// here.
				finishAfterTransition();
				return true;
			default:
				return false;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("b001", name);
		outState.putBoolean("b005", isFolder);
		outState.putLong("b002", size);
		outState.putString("b003", location);
		outState.putString("b004", destination);
		// These keys match the ones read in onCreate, with deletedDate and revision written as
		// longs.
		outState.putLong("b006", deletedDate.getTime());
		outState.putLong("b007", revision.longValue());
		outState.putSerializable("b008", file);
	}
}
