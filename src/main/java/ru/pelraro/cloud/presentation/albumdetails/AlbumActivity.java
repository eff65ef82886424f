/*
 * Album screen started through launch, with the Album stored in the EXTRA_ALBUM extra. Its root
 * fragment receives the activity's extras unchanged. Which fragment is built depends on
 * MediaGridLauncher.isEnabled, and opening a menu logs an analytics click before normal menu
 * handling.
 */
package ru.pelraro.cloud.presentation.albumdetails;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import filegrid.MediaGridLauncher;

import ru.pelraro.cloud.album.v2.AlbumDetailsFragment;
import ru.pelraro.cloud.feature.filegrid.ui.MediaFileGridFragment;
import ru.pelraro.cloud.feature.search.torlevan.TorleVanFacade;
import ru.pelraro.cloud.models.albums.Album;
import ru.pelraro.cloud.ui.dialogs.SingleChoiceDialog;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

import vk.search.torlevan.cloud.analytics.AnalyticsConstants;

public class AlbumActivity extends AlbumActivityBase implements SingleChoiceDialog.ChoiceCallback {

	public static void launch(Context ctx, Album album) {
		Intent intent = new Intent(ctx, AlbumActivity.class);
		intent.putExtra("EXTRA_ALBUM", album);
		ctx.startActivity(intent);
	}

	@Override
	public void onChoiceSelected(DialogInterface dialog, int which, int requestCode, Bundle extras) {
		// Dialog choices are routed to handleChoice, which takes no action, so a selection has no
		// effect in this activity.
		handleChoice(which, requestCode, extras);
	}

	private void handleChoice(int which, int requestCode, Bundle extras) {
		// Ничего не делаем
	}

	@NonNull
	@Override
	protected String getRootFragmentTag() {
		return "AlbumListFragment";
	}

	@NonNull
	@Override
	protected Fragment createRootFragment() {
		// RemoteParams is passed on only in the grid branch; when the media grid is off,
		// AlbumDetailsFragment is built from the same extras instead.
		RemoteParams rv = RemoteParams.getInstance();
		if (!MediaGridLauncher.isEnabled()) {
			return AlbumDetailsFragment.create(getIntent().getExtras());
		} else {
			return MediaFileGridFragment.newLocalAlbumFragment(getIntent().getExtras(), rv);
		}
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		logSearchEntryFromToolbar();
		return super.onMenuOpened(featureId, menu);
	}

	private void logSearchEntryFromToolbar() {
		// Logs with object id 0, the toolbar action place and the albums-objects entry point name.
		TorleVanFacade.INSTANCE.trackShowMoreActionsClick(0L, AnalyticsConstants.ActionPlace.TOOLBAR.getValue(), AnalyticsConstants.EntryPoint.ALBUMS_OBJECTS.getAnalyticsName());
	}

}
