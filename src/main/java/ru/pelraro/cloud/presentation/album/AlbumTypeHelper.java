/*
 * Maps an album's order value to behaviour and resources. openAlbumByType logs an analytics event
 * and opens AlbumActivity, or shows a dialog for 153. The three getters return a fixed int for
 * each order and 0 for anything else. The values 1, 2, 8 and 64 are handled by every method, while
 * 153 is handled only by openAlbumByType and getAlbumTypeLabel.
 */
package ru.pelraro.cloud.presentation.album;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.FragmentActivity;

import ru.pelraro.cloud.albums.ui.WorldMapDialogFragment;
import ru.pelraro.cloud.analytics.Analytics;
import ru.pelraro.cloud.models.albums.Album;
import ru.pelraro.cloud.presentation.albumdetails.AlbumActivity;

public class AlbumTypeHelper {

	public static void openAlbumByType(Context ctx, Album album) {
		// Each of 1, 2, 8 and 64 calls a different Analytics method before the same launch call;
		// any other order value does nothing at all.
		switch (album.getOrder()) {
			case 1: {
				Analytics.getInstance().trackAccessControlAlbumOpen(album);
				AlbumActivity.launch(ctx, album);
				break;
			}
			case 2: {
				Analytics.getInstance().trackAlbumOpen(album);
				AlbumActivity.launch(ctx, album);
				break;
			}
			case 8: {
				Analytics.getInstance().trackAlbumScreenOpen(album);
				AlbumActivity.launch(ctx, album);
				break;
			}
			case 64: {
				Analytics.getInstance().trackAlbumScreenShown(album);
				AlbumActivity.launch(ctx, album);
				break;
			}
			case 153: {
				// The world map album is shown as a dialog instead of an album screen
				FragmentActivity fa;
				// A ContextWrapper that is not itself a FragmentActivity is unwrapped one level
				// before the cast; the cast throws ClassCastException if the result is not a FragmentActivity.
				if (!(ctx instanceof FragmentActivity) && ctx instanceof ContextWrapper) {
					fa = (FragmentActivity) ((ContextWrapper) ctx).getBaseContext();
				} else {
					fa = (FragmentActivity) ctx;
				}
				WorldMapDialogFragment dialog = new WorldMapDialogFragment();
				dialog.show(fa.getSupportFragmentManager(), "world_map");
				break;
			}
		}
	}

	/**
	 * Returns the int paired with the type, for example 8 gives 2131232202, and returns 0 for 153
	 * or any unlisted value.
	 */
	public static int getAlbumTypeIcon(int type) {
		switch (type) {
			case 1:
				return 2131232193;
			case 2:
				return 2131232205;
			case 8:
				return 2131232202;
			case 64:
				return 2131232201;
			default:
				return 0;
		}
	}

	public static int getAlbumTypeTitleRes(int orderType) {
		switch (orderType) {
			case 1:
				return 2132082897;
			case 2:
				return 2132082921;
			case 8:
				return 2132082908;
			case 64:
				return 2132082892;
			default:
				return 0;
		}
	}

	/**
	 * Because labelRes is passed to getString, each value assigned here is used as a string
	 * resource id; for example 153 yields the string for 2132082899.
	 */
	public static String getAlbumTypeLabel(Context ctx, int orderType) {
		int labelRes;
		switch (orderType) {
			case 1:
				labelRes = 2132082896;
				break;
			case 2:
				labelRes = 2132082920;
				break;
			case 8:
				labelRes = 2132082907;
				break;
			case 64:
				labelRes = 2132082891;
				break;
			case 153:
				labelRes = 2132082899;
				break;
			default:
				labelRes = 0;
		}
		return ctx.getString(labelRes);
	}
}
