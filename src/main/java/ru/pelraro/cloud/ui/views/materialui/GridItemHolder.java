/*
 * Binds one grid cell for a file or photo. bind picks a type icon, a special variant and an error
 * variant from an icon map, and shows the icon with its background while the thumbnail loads. When
 * the image arrives, onImageLoaded hides the icon and shows the video mark for media type 3; when
 * the load fails, onLoadFailed shows the fallback or error icon that bind chose. bind must
 * therefore run before any load callback, since those callbacks read the icons it stores. reset
 * clears the controller and the icon so the cell can be reused.
 */
package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.connectivity.ConnectivityChecker;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.net.UnknownHostException;
import java.util.Map;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.models.ThumbSize;
import ru.pelraro.cloud.utils.FileUtils.IconResources;
import ru.pelraro.cloud.utils.ViewUtils2;
import ru.pelraro.cloud.utils.cache.CacheEntry;

public class GridItemHolder extends DeeplinkThumbHolder implements MediaItemHolder {
	public final ImageView badgeIcon;
	public final ConstraintLayout backgroundLayout;
	public final LinearLayout rootLayout;
	public final SimpleDraweeView thumbView;
	public final ImageView thumbIcon;
	public final ImageView typeIcon;
	public final ImageView videoIcon;
	public final ImageView overlayIcon;
	public final TextView titleView;
	public final View dividerView;
	public final View flagIcon;
	public final ImageView checkIcon;
	public final View selectionOverlay;
	public final View actionButton;
	private boolean compact;
	/**
	 * Read by isVideo, where the value 3 marks a video.
	 */
	public int mediaType;

	public ThumbSize thumbSize = ThumbSize.ms4;

	/**
	 * fallbackIconInfo and errorIconInfo are set only by bind and read by onLoadFailed, so bind
	 * must run before any load failure is reported.
	 */
	private IconResources fallbackIconInfo;
	private IconResources primaryIconInfo;
	private IconResources errorIconInfo;

	public GridItemHolder(final View itemView) {
		super(itemView);

		rootLayout = (LinearLayout) ViewUtils2.findView(itemView, R.id.root_layout);

		typeIcon = (ImageView) ViewUtils2.findView(itemView, R.id.item_type_icon);
		thumbIcon = (ImageView) ViewUtils2.findView(itemView, R.id.thumb_icon);
		videoIcon = (ImageView) ViewUtils2.findView(itemView, R.id.video_icon);
		thumbView = (SimpleDraweeView) ViewUtils2.findView(itemView, R.id.thumb);
		backgroundLayout = (ConstraintLayout) ViewUtils2.findView(itemView, R.id.background_icon);

		badgeIcon = (ImageView) ViewUtils2.findView(itemView, R.id.resolution_icon);
		overlayIcon = (ImageView) ViewUtils2.findView(itemView, R.id.overlay);
		titleView = (TextView) ViewUtils2.findView(itemView, R.id.title);
		dividerView = ViewUtils2.findView(itemView, R.id.divider);
		flagIcon = itemView.findViewById(R.id.file_row_flag_icon);
		checkIcon = itemView.findViewById(R.id.file_row_check_icon);
		selectionOverlay = itemView.findViewById(R.id.file_row_selection_overlay);
		actionButton = itemView.findViewById(R.id.file_row_action_button);
	}

	private void setBackgroundRes(int res) {
		backgroundLayout.setBackgroundResource(res);
	}

	private void setErrorIcons(IconResources iconRes, IconResources errorRes) {
		// With no dedicated error icon, errors show the normal icon.
		this.errorIconInfo = errorRes == null ? iconRes : errorRes;
		this.fallbackIconInfo = iconRes;
	}

	private void setIcons(IconResources iconRes, IconResources specialIcon) {
		// A special icon, when present, replaces the normal one for both the image and the
		// background.
		IconResources icon = specialIcon != null ? specialIcon : iconRes;
		primaryIconInfo = icon;
		// The entry's flags value is passed as the background drawable resource.
		setBackgroundRes(icon.flags);
		thumbIcon.setImageResource(primaryIconInfo.iconRes);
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
	public void setController(com.facebook.drawee.interfaces.DraweeController controller) {
		thumbView.setController(controller);
	}

	@Override
	public void onLoadFailed(Throwable throwable) {
		videoIcon.setVisibility(View.INVISIBLE);
		// UnknownHostException combined with no connectivity shows the normal icon.
		// Any other failure shows the error icon.
		boolean isFsNotFound = throwable != null && throwable instanceof UnknownHostException;
		// Only a host-lookup failure while offline keeps the normal icon; an UnknownHostException
		// with connectivity present still shows the error icon.
		if (isFsNotFound && !ConnectivityChecker.INSTANCE.isConnected(itemView.getContext())) {
			thumbIcon.setImageResource(fallbackIconInfo.iconRes);
			setBackgroundRes(fallbackIconInfo.flags);
		} else {
			thumbIcon.setImageResource(errorIconInfo.iconRes);
			setBackgroundRes(errorIconInfo.flags);
		}
	}

	@Override
	public boolean isVideo() {
		return mediaType == 3;
	}

	@Override
	public void onImageLoaded(ImageInfo imageInfo) {
		videoIcon.setVisibility(isVideo() ? View.VISIBLE : View.INVISIBLE);
		rootLayout.setBackgroundResource(R.color.gray_3);
		thumbIcon.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCacheEntryBound(CacheEntry entry) {
		// Grid cells take no cache entries; calling this always throws.
		throw new UnsupportedOperationException("GridItemHolder");
	}

	@Override
	public void reset() {
		thumbIcon.setVisibility(View.VISIBLE);
		rootLayout.setBackgroundResource(R.color.gray_3);
		// Clearing the controller detaches any pending image request from a recycled cell.
		thumbView.setController(null);
		thumbIcon.setImageResource(0);
	}

	public void bind(Map<Integer, IconResources> sIconsTypeDefaultGrid,
	                 int hidden_badge,
	                 boolean isPhoto) {
		IconResources iconResources;
		IconResources specialIconResources;
		if (isPhoto) {
			// Photos always use the map entry under key 8192 as the normal, special and error icon
			// alike.
			iconResources = sIconsTypeDefaultGrid.get(8192);
			setIcons(iconResources, iconResources);
			setErrorIcons(iconResources, iconResources);
		} else {
			// Non-photo keys come from the low 14 bits of hidden_badge; for example, 0x4005 gives
			// 5, so the lookups use 5, then 0x8005 for the special icon and 0x1005 for the error
			// icon.
			int iconNameResId = hidden_badge & 0x3fff;
			iconResources = sIconsTypeDefaultGrid.get(iconNameResId);
			if (iconResources == null) {
				// An unknown key falls back to entry 0.
				iconResources = sIconsTypeDefaultGrid.get(0);
			}
			specialIconResources = sIconsTypeDefaultGrid.get(iconNameResId | 0x8000);
			setIcons(iconResources, specialIconResources);
			IconResources errorRes = sIconsTypeDefaultGrid.get(iconNameResId | 0x1000);
			setErrorIcons(iconResources, errorRes);
		}

		// -1 means no badge, and the type icon then keeps whatever image it showed before.
		if (iconResources.badgeRes != -1) {
			typeIcon.setImageResource(iconResources.badgeRes);
		}

		thumbIcon.setVisibility(View.VISIBLE);
		videoIcon.setVisibility(View.INVISIBLE);

		rootLayout.setBackgroundResource(R.color.gray_6);
	}

	public void setCompact(boolean compact) {
		// Skips the layout change when the mode is unchanged.
		if (this.compact == compact) {
			return;
		}
		this.compact = compact;
		rootLayout.getLayoutParams().height = this.itemView.getResources()
				.getDimensionPixelSize(compact ? R.dimen.albums_row_height_compact : R.dimen.albums_row_height);
	}
}
