/*
 * Shows a single-choice list from the shared_ways array under a title read from the arguments. It
 * reports the outcome to a ChoiceListener, which is the target fragment when one is set and
 * otherwise the hosting activity; that one must then implement the interface. A tap reports the
 * tapped index, or -1 for the preselected item, and then closes the dialog. Cancelling reports -1.
 * The inherited extras bundle is passed along unchanged.
 */
package ru.pelraro.cloud.ui.dialogs.sharedfolders;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import ru.pelraro.cloud.R;
import ru.pelraro.cloud.ui.dialogs.base.BasePresenterDialogFragment;
import ru.pelraro.cloud.uikit.dialog.AlertDialogApi;

/**
 * Отображает сообщение и
 * список вариантов для выбора действия
 * Слушатель событий от фрагментов {targetFragment, activity}
 */
public class SharedFolderChoiceDialog2 extends BasePresenterDialogFragment {

    public interface ChoiceListener {
        void onChoiceMade(DialogInterface dialog, int itemSelected, Bundle extras);
    }

    /**
     * Index preselected from the arguments. Taps never change it, so every comparison is against
     * the initial choice.
     */
    private int selectedIndex = 0;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreateDialog(savedInstanceState);
        final AlertDialogApi.AlertDialogBuilder builder = createBuilderWithTheme();
        Bundle args = getArguments();
        String Message = args.getString("arg02");
        boolean param = args.getBoolean("arg01");
        // When arg01 is true, item 1 is preselected; otherwise item 0 is. For example, with arg01
        // true, tapping item 1 reports -1 and tapping item 0 reports 0.
        if (param) {
            selectedIndex = 1;
        } else {
            selectedIndex = 0;
        }
        builder.setTitle(Message).setSingleChoiceItemsResource(R.array.shared_ways, selectedIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Fragment targetFragment = getTargetFragment();
                // повторный выбор уже отмеченного пункта передаётся как -1
                int selectedIndex = SharedFolderChoiceDialog2.this.selectedIndex == which ? -1 : which;
                if (targetFragment != null) {
                    ((ChoiceListener) targetFragment).onChoiceMade(dialog, selectedIndex, extras);
                } else {
                    ((ChoiceListener) getActivity()).onChoiceMade(dialog, selectedIndex, extras);
                }
                dialog.dismiss();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Fragment targetFragment = getTargetFragment();
                if (targetFragment != null) {
                    ((ChoiceListener) targetFragment).onChoiceMade(dialog, -1, extras);
                } else {
                    ((ChoiceListener) getActivity()).onChoiceMade(dialog, -1, extras);
                }
            }
        });
        return builder.create().getDialog();
    }
}
