package listeners;

import com.vk.core.ui.bottomsheet.BottomSheet;

/** Told once a bottom sheet has been created, before it is shown. */
public interface OnBottomSheetCreatedListener {

    void onCreated(BottomSheet bottomSheet);
}
