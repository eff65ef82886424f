package ru.pelraro.cloud.ui.views.materialui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import ru.pelraro.cloud.R;

/**
 * A list-style holder with three text rows. Fields declared in BaseItemHolder are bound here from
 * this layout's own ids.
 */
public class DetailedItemHolder extends BaseItemHolder {
	public final ImageView thumbImage;
	public final ImageView typeIcon;
	public final ImageView iconView;
	public final TextView primaryText;
	public final TextView secondaryText;
	public final TextView tertiaryText;
	public final TextView badgeText;
	public final TextView statusText;
	public final View footerView;
	public final View iconContainer;
	public final View folderIconArea;
	public final View flagIcon;
	public final View sharedMark;
	public final View actionButton;
	public final ImageView actionIcon;
	public final View menuButton;
	public final View disabledOverlay;
	public final View overlayView;
	public final View moreButton;
	public final View checkView;
	public final View badgeView;
	/** The same views under the names other rows use: the thumbnail, the row's content area, the selection mark and the check button. */
	public final ImageView thumbnailView;
	public final ImageView previewImage;
	public final View contentContainer;
	public final View contentView;
	public final View selectionIndicator;
	public final View selectIcon;
	public final ImageView selectionButton;
	/** An extra view of the row that some lists hide. */
	public final View extraView;

	public DetailedItemHolder(View itemView) {
		super(itemView);

		rootLayout = itemView.findViewById(R.id.item_main_section);
		thumbImage = itemView.findViewById(R.id.item_thumb);
		typeIcon = itemView.findViewById(R.id.item_type_icon_small);

		primaryText = itemView.findViewById(R.id.primary_text);
		secondaryText = itemView.findViewById(R.id.secondary_text);
		tertiaryText = itemView.findViewById(R.id.tertiary_text);

		selectionOverlay = itemView.findViewById(R.id.selected_overlay);
		selectionCircle = itemView.findViewById(R.id.selected_mark);
		progressSpinner = itemView.findViewById(R.id.progress_spinner);

		iconView = itemView.findViewById(R.id.search_item_type);
		// This overwrites overlayImage, which the superclass already looked up using the same id.
		overlayImage = itemView.findViewById(R.id.overlay);
		footerView = itemView.findViewById(R.id.details);
		badgeText = itemView.findViewById(R.id.search_item_resolution);
		statusText = itemView.findViewById(R.id.item_status);
		thumbnail = thumbImage;
		iconContainer = itemView.findViewById(R.id.file_row_icon_container);
		folderIconArea = itemView.findViewById(R.id.file_row_folder_icon_area);
		flagIcon = itemView.findViewById(R.id.file_row_flag_icon);
		sharedMark = itemView.findViewById(R.id.file_row_shared_mark);
		actionButton = itemView.findViewById(R.id.file_row_action_button);
		actionIcon = itemView.findViewById(R.id.file_row_action_icon);
		menuButton = itemView.findViewById(R.id.file_row_menu_button);
		disabledOverlay = itemView.findViewById(R.id.file_row_disabled_overlay);
		overlayView = itemView.findViewById(R.id.overlay_view);
		moreButton = itemView.findViewById(R.id.more);
		checkView = itemView.findViewById(R.id.check_view);
		badgeView = itemView.findViewById(R.id.badge_view);
		thumbnailView = thumbImage;
		previewImage = thumbImage;
		contentContainer = rootLayout;
		contentView = rootLayout;
		selectionIndicator = selectionCircle;
		selectIcon = checkView;
		selectionButton = itemView.findViewById(R.id.check_view);
		extraView = itemView.findViewById(R.id.extra);
	}

	/**
	 * Shows the icon the map holds for the key (key 0 when the key has none) in the icon view.
	 * The flag the callers pass is not used. {@link #bindIcon} and {@link #showMimeIcon} are this
	 * method under the names other lists call.
	 */
	public void setIcon(Map<Integer, ? extends IconResSource> icons, int key, boolean flag) {
		IconResSource res = icons.get(key);
		if (res == null) {
			res = icons.get(0);
		}
		if (res != null) {
			iconView.setImageResource(res.getIconRes());
		}
	}

	/** The same as {@link #setIcon}, under the name other lists call. */
	public void bindIcon(Map<Integer, ? extends IconResSource> icons, int key, boolean flag) {
		setIcon(icons, key, flag);
	}

	/** The same as {@link #setIcon}, under the name the public-link lists call. */
	public void showMimeIcon(Map<Integer, ? extends IconResSource> icons, int key, boolean flag) {
		setIcon(icons, key, flag);
	}

	@Override
	public void reset() {
		// Only the thumb, the text and the selection or progress views are reset. The icon, badge,
		// status and footer keep their values from the last bind.
		thumbImage.setVisibility(View.INVISIBLE);
		primaryText.setText("");
		secondaryText.setText("");
		tertiaryText.setText("");

		//reset selection
		selectionOverlay.setVisibility(View.INVISIBLE);
		progressSpinner.setVisibility(View.INVISIBLE);
	}
}
