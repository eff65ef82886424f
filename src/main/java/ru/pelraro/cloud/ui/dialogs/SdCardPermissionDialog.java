/*
 * Explains that access rights to a named SD card are needed and offers to go to settings or
 * cancel, above a row of four icons. openDialog stores the card name in the arguments and shows
 * the dialog for a target fragment with a request code. onCreateDialog formats the message with
 * that name, embeds the layout, and wires the settings button to notifyConfirmed and the cancel
 * button to notifyCancelled. PermissionIconAdapter feeds the fixed icon list to the horizontal
 * list view.
 */
package ru.pelraro.cloud.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.widget.HorizontalListView;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

public class SdCardPermissionDialog extends BasePresenterDialogFragment {

	
	
	/**
	 * The parent's own fragment manager hosts the dialog, and the parent becomes the target, so
	 * results reach it with requestCode.
	 */
	public static void openDialog(final Fragment parent, final int requestCode, final String sdCard) {
		
		final Bundle args = new Bundle();
		args.putString("b001", sdCard);
		
		final SdCardPermissionDialog dialog = BasePresenterDialogFragment.createFragment(SdCardPermissionDialog.class, args);
		dialog.setTargetFragment(parent, requestCode);
		dialog.show(parent.getFragmentManager(), "SDCardRequestPermissionsDialog");
		
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// Get Arguments
		Bundle args = getArguments();
		String sdcardName = args.getString("b001");

		// Prepare dialog
		final String[] localArgs = new String[] {
			sdcardName
		};
		final AlertDialogApi.AlertDialogBuilder adb = createBuilderWithTheme();
		adb.setTitleResource(R.string.getting_rights_dialog_title);

		// Add embedded view
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View contentView = inflater.inflate(R.layout.sdcard_permission_dialog, null);
		TextView messageView = (TextView)contentView.findViewById(R.id.message);
		// The array is passed as the varargs array itself, so sdcardName becomes the first format
		// argument.
		messageView.setText(String.format(getString(R.string.sd_card_permission_message), localArgs));
		HorizontalListView permissionList = (HorizontalListView)contentView.findViewById(R.id.permissionList);
		adb.setEmbeddedView(contentView);

		// Add buttons
		adb.setNegativeButtonResource(R.string.go_to_settings_button,
			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					notifyConfirmed();
				}
			});

		// Cancel sits in the neutral slot, while the settings button uses the negative slot.
		adb.setNeutralButtonResource(android.R.string.cancel,
			new DialogInterface.OnClickListener() {

				@Override
				public void onClick(final DialogInterface dialog, final int which) {
					notifyCancelled();
				}
			});

		// Create dialog
		AlertDialogApi alertDialog = adb.create();

		// Set list adapter
		permissionList.setAdapter(new PermissionIconAdapter(getActivity()));

		// Return dialog
		return alertDialog.getDialog();
	}


	/**
	 * Supplies a fixed list of icon drawables; positions 0 to 3 map to the icons in array order.
	 */
	public class PermissionIconAdapter extends BaseAdapter {
	     
		/**
		 * Array order is display order, and getCount follows the array length.
		 */
		private final int[] iconIds = {
			R.drawable.sd_card_permission_icon01,R.drawable.sd_card_permission_icon02,
			R.drawable.sd_card_permission_icon03,R.drawable.sd_card_permission_icon04,
		};
		private final LayoutInflater inflater;


		public PermissionIconAdapter(Context context) {

			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		
		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		@Override
		public int getCount() {
			return iconIds.length;
		}

		@Override
		public Object getItem(int position) {
			return iconIds[position];
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, which holds because the list never changes, as
			// hasStableIds reports.
			return position;
		}

		@Override
		public int getItemViewType(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			IconViewHolder holder;
			// Recycled rows keep their holder in the tag, so findViewById runs only when a row is
			// first inflated.
			if( convertView == null ) {
				
				// Inflated without a parent, so the layout params declared on the row's root are
				// not applied.
				convertView = inflater.inflate(R.layout.sdcard_permission_dialog_icon, null);
				holder = new IconViewHolder();
				holder.icon = (ImageView)convertView.findViewById(R.id.icon);
				convertView.setTag(holder);
				
			} else {
				
				holder = (IconViewHolder)convertView.getTag();
				
			}

			holder.icon.setImageResource(iconIds[position]);

			return convertView;
		}

		@Override
		public int getViewTypeCount() {
			return 1;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isEmpty() {
			return iconIds.length == 0;
		}

		@Override
		public boolean isEnabled(int position) {
			return true;
		}

		/**
		 * Observers are not kept, since the icon list never changes, so notifyDataSetChanged would
		 * reach no one.
		 */
		@Override
		public void registerDataSetObserver(final DataSetObserver observer) {
			// Pass
		}

		@Override
		public void unregisterDataSetObserver(final DataSetObserver observer) {
			// Pass
		}
		
		
		private class IconViewHolder {
			
			ImageView icon;
			
		}
		
		
	}
	
	
	
}
