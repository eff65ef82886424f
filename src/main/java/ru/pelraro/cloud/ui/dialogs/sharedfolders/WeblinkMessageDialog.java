/*
 * Shows an editable message in a custom dialog and hands the text to a MessageListener when it is
 * sent. showWeblinkMessage packs the theme and the initial text into arguments and shows the
 * dialog for a target fragment. onCreateDialog inflates the layout, sizes the dialog, binds the
 * send and cancel buttons, then fills in the text. Sending delivers to the target fragment, or to
 * the activity when there is none, and then dismisses.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;
import ru.pelraro.cloud.utils.ViewUtils2;

public final class WeblinkMessageDialog extends BasePresenterDialogFragment {

	public interface MessageListener {
		void onMessageSent(DialogInterface dialog, String message);
	}

	private void bindSendButton(final View dlgView, final Dialog dlg) {
		// The text is read when send is tapped, not at bind time, so edits the user makes are what
		// get delivered.
		final EditText message = (EditText) dlgView.findViewById(R.id.message);
		dlgView.findViewById(R.id.sendMessage).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				deliverMessage(dlg, message.getText().toString());
			}
		});
	}

	private void bindCancelButton(View dlgView, final Dialog dlg) {
		dlgView.findViewById(R.id.cancelMessage).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels without calling onMessageSent, so the listener receives nothing in this
				// case.
				dlg.cancel();
			}
		});
	}

	/** Заполняет поле ввода переданным текстом */
	private void bindMessageText(View dlgView, String message) {
		EditText editText = (EditText)dlgView.findViewById(R.id.message);
		editText.setText(message);
	}

	public static void showWeblinkMessage(FragmentManager fm, Fragment target, String message) {
		Bundle args = new Bundle();
		args.putInt("THEME_ID", R.style.DialogTheme);
		args.putString("extra_message", message);
		WeblinkMessageDialog dlg = BasePresenterDialogFragment.createFragment(WeblinkMessageDialog.class, args);
		dlg.setTargetFragment(target, 0);
		dlg.show(fm, "WeblinkMessageDialog");
	}

	private void applyDialogWidth(AlertDialogApi.AlertDialogBuilder bldr) {
		//ширина диалога - 300dp
		//для 240ppi - в три раза меньше
		int dp = getResources().getDisplayMetrics().densityDpi;
		int w = ViewUtils2.dpToPixels(getContext(), 300);
		// Say dpToPixels gave 900: this branch makes it 300, the next makes 600 and the last makes
		// 1050. At or below 160, from 320 to 480, and from 640 up, it stays 900.
		if (160 < dp && dp <= 240) {
			w /= 3;
		} else if (240 < dp && dp < 320) {
			w = 2 * w / 3;
		} else if (480 < dp && dp < 640) {
			w = (int) (w * 3.5 / 3.0);
		}
		bldr.setDialogWidth(w);
	}

	private void deliverMessage(Dialog dlg, String message) {
		Fragment target = getTargetFragment();
		if (target != null) {
			((MessageListener) target).onMessageSent(dlg, message);
		} else {
			((MessageListener) getActivity()).onMessageSent(dlg, message);
		}
		dlg.dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();
		View dlgView = LayoutInflater.from(builder.getContext()).inflate(R.layout.dlg_weblink_message, null);
        builder.setEmbeddedView(dlgView);
		applyDialogWidth(builder);

		Dialog dialog = builder.create().getDialog();
		dialog.setCancelable(true);
		setCancelable(true);
		bindSendButton(dlgView, dialog);
		bindCancelButton(dlgView, dialog);
		// Without arguments the field starts empty, and no lookup is made on a missing bundle.
		bindMessageText(dlgView, getArguments() == null ? "" : getArguments().getString("extra_message"));
		return dialog;
	}

}
