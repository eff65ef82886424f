/*
 * Drives the multi-select action bar for an album screen. It forwards mode creation, item clicks
 * and closing to an AlbumActionModeHost, and rebuilds the menu on each prepare from the host's
 * selected count and a fixed menuType. An initialState flag lets the mode open with nothing
 * selected. Once a selection appears the flag is cleared, so a later drop to zero ends the mode.
 */
package ru.pelraro.cloud.presentation.albumdetails;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import selection.SelectableItem;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.utils.MenuUtils;

public class AlbumActionModeCallback implements ActionMode.Callback {

	public interface AlbumActionModeHost {
		boolean onActionItemSelected(int itemId);

		int getSelectedCount();

		void onSelectionClosed();

		boolean onCreateSelectionMenu(ActionMode actionMode);
	}

	private int menuType;
	private AlbumActionModeHost host;
	private boolean initialState = false;

	public AlbumActionModeCallback(int menuType, AlbumActionModeHost host, boolean isInitialState) {
		this.menuType = menuType;
		this.host = host;
		initialState = isInitialState;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return host.onCreateSelectionMenu(mode);
	}

	@Override
	public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
		return host.onActionItemSelected(item.getItemId());
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		// The menu is cleared and reinflated on every prepare, so items added below do not pile up
		// across repeated invalidations.
		menu.clear();

		int selectedCount = host.getSelectedCount();

		// With no selection the menu stays empty: a freshly opened mode shows the select prompt as
		// its title, and any other mode is finished.
		if (selectedCount <= 0) {
			if (initialState) {
				mode.setTitle(R.string.cam_upload_action_mode_select_title);
			} else {
				mode.finish();
			}

			return true;
		} else {
			if (initialState) {
				initialState = false;
			}
		}

		mode.getMenuInflater().inflate(R.menu.action_mode_multi_select_common, menu);
		switch (menuType) {
			case 0:
				// Only a host that is also a SelectableItem gets the toggle item. Its id, title
				// and icon follow isSelected: id 18 when true and id 19 when false.
				if (host instanceof SelectableItem) {
					boolean isSelected = ((SelectableItem)host).isSelected();
					menu.add(0, isSelected ? 18 : 19, 500,
							isSelected ? R.string.action_mode_select_all_menu_title : R.string.action_mode_deselect_all_menu_title)
						.setIcon(isSelected ? R.drawable.ic_actionbar_select_all : R.drawable.ic_actionbar_cancel_selection)
						.setEnabled(true)
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				}
				menu.findItem(R.id.menu_action_mode_copy_to).setVisible(true);
				break;
			case 1:
				menu.add(0, 18, 500, R.string.action_mode_select_all_menu_title)
						.setIcon(R.drawable.ic_actionbar_select_all)
						.setEnabled(true)
						.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				menu.findItem(R.id.menu_action_mode_copy_to).setVisible(true);
				break;
			case 2: {
				MenuItem copyItem = menu.findItem(R.id.menu_action_mode_copy_to);
				if (copyItem != null) {
					copyItem.setVisible(false);
				}
				break;
			}
		}

		// For example, 5 selected hides share-copy and rename but keeps copy-to visible, while 12
		// also hides copy-to because the count exceeds 9.
		if (selectedCount > 1) {
			MenuUtils.setMenuItemVisible(R.id.menu_action_mode_share_copy, menu, false);
			MenuUtils.setMenuItemVisible(R.id.menu_action_mode_rename, menu, false);

			if (selectedCount > 9) {
				menu.findItem(R.id.menu_action_mode_copy_to).setVisible(false);
			}
		}

		// Обновление заголовка
		mode.setTitle(String.valueOf(selectedCount));

		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		host.onSelectionClosed();
	}
}
