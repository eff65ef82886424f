/*
 * Asks the user to grant access to a named SD card. It shows an explanation and a horizontal strip
 * of four tutorial images, with Continue wired to onPositive and Cancel wired to onCancelled from
 * the base dialog. show stores the card name in the arguments and sets the calling fragment as the
 * target under the given id, so results reach that fragment. The inner TutorialPagerAdapter serves
 * the fixed image array to the strip and reuses page views through a view holder.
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
import ru.pelraro.cloud.ui.dialogs.base.BaseFragmentDialog;
import ru.pelraro.cloud.ui.widget.HorizontalListView;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog;
import ru.pelraro.cloud.ui.dialogs.base.CloudAlertDialog.AlertBuilder;

public class SDCardRequestPermissionsDialog extends BaseFragmentDialog {

	/**
	 * The fragment must be attached, because fragment.getFragmentManager() is used to show the
	 * dialog.
	 */
	public static void show(Fragment fragment, int id, String sdcardname) {
		Bundle args = new Bundle();
		args.putString("b001", sdcardname);
		SDCardRequestPermissionsDialog dialog = newFragment(SDCardRequestPermissionsDialog.class, args);
		dialog.setTargetFragment(fragment, id);
		dialog.show(fragment.getFragmentManager(), "SDCardRequestPermissionsDialog");
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String name = getArguments().getString("b001");

		AlertBuilder builder = createThemedAlertBuilder();

		builder.setTitle(R.string.sd_card_permission_title);
		View contentView = getActivity().getLayoutInflater().inflate(R.layout.sdcard_permision_request, null);
		TextView tv = (TextView) contentView.findViewById(R.id.explanation);
		// sd_card_message is a format string, and the card name fills its placeholder.
		tv.setText(String.format(getString(R.string.sd_card_message), name));
		final HorizontalListView tutorial = (HorizontalListView) contentView.findViewById(R.id.sdcardpager);

		builder.setView(contentView);
		builder.setPositiveButton(R.string.sd_card_permission_continue, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				onPositive();

			}
		});

		// Cancel sits in the neutral slot, but it reports through onCancelled like a negative
		// button.
		builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				onCancelled();

			}
		});
		CloudAlertDialog dialog = builder.create();
		// The adapter is attached after the dialog is built; the strip then pages through the four
		// images.
		tutorial.setAdapter(new TutorialPagerAdapter(getActivity()));

		return dialog.getDialog();
	}

	/**
	 * An adapter over a final array that nothing modifies. Count and items come from
	 * tutorialImages, item ids equal positions, and there is a single view type. Because the data
	 * cannot change, the observer methods keep no observers.
	 */
	public class TutorialPagerAdapter extends BaseAdapter {

		/** The layout inflater. */
		private final LayoutInflater inflater;
		private final int[] tutorialImages = { R.drawable.img_tutorial_1, R.drawable.img_tutorial_2, R.drawable.img_tutorial_3,
				R.drawable.img_tutorial_4 };

		/**
		 * <p>
		 * Constructs the tutorial pages adapter.
		 * </p>
		 * 
		 * @param context
		 *            The context that inflates the list item layouts.
		 */
		public TutorialPagerAdapter(final Context context) {
			// The inflater comes from the context's system service and is used by getView for
			// every new page.
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * @see android.widget.ListAdapter#areAllItemsEnabled()
		 */
		public boolean areAllItemsEnabled() {
			return true;
		}

		/**
		 * @see android.widget.Adapter#getCount()
		 */
		public int getCount() {
			return tutorialImages.length;
		}

		/**
		 * @see android.widget.Adapter#getItem(int)
		 */
		public Object getItem(final int position) {
			// Returns the drawable resource id boxed as an Integer. Positions outside 0 to 3 throw
			// ArrayIndexOutOfBoundsException.
			return tutorialImages[position];
		}

		/**
		 * @see android.widget.Adapter#getItemId(int)
		 */
		public long getItemId(final int position) {
			return position;
		}

		/**
		 * @see android.widget.BaseAdapter#getItemViewType(int)
		 */
		public int getItemViewType(final int position) {
			return 0;
		}

		/**
		 * @see android.widget.Adapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(final int position, final View convertView, final ViewGroup parent) {
			// A page is inflated only when no recycled view is passed in, and its holder is kept
			// in the view tag to avoid repeated lookups. The image is set on every call because a
			// recycled view may still show another page.
			PageViewHolder holder;
			View view = convertView;
			if (view == null) {
				view = this.inflater.inflate(R.layout.sdcard_instructionpage, null);

				holder = new PageViewHolder();
				holder.image = (ImageView) view.findViewById(R.id.imageView);
				view.setTag(holder);
			} else {
				holder = (PageViewHolder) view.getTag();
			}
			holder.image.setImageResource(tutorialImages[position]);
			return view;
		}

		/**
		 * @see android.widget.BaseAdapter#getViewTypeCount()
		 */
		public int getViewTypeCount() {
			return 1;
		}

		/**
		 * @see android.widget.BaseAdapter#hasStableIds()
		 */
		public boolean hasStableIds() {
			// Ids stay stable because they are positions over a list that never changes.
			return true;
		}

		/**
		 * @see android.widget.ListAdapter#isEmpty()
		 */
		public boolean isEmpty() {
			return tutorialImages.length == 0;
		}

		/**
		 * @see android.widget.ListAdapter#isEnabled(int)
		 */
		public boolean isEnabled(final int position) {
			return true;
		}

		/**
		 * @see android.widget.Adapter#registerDataSetObserver(android.database.DataSetObserver)
		 */
		public void registerDataSetObserver(final DataSetObserver observer) {
		}

		/**
		 * @see android.widget.Adapter#unregisterDataSetObserver(android.database.DataSetObserver)
		 */
		public void unregisterDataSetObserver(final DataSetObserver observer) {
		}

		/**
		 * <p>
		 * A view holder for a tutorial page.
		 * </p>
		 */
		private class PageViewHolder {

			/** The page image placeholder. */
			ImageView image;
		}

	}
}
