package app.cloud.core;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int information_block_promo_boom_icon = R.id.information_block_promo_boom_icon;
    public static final int information_block_promo_boom_button = R.id.information_block_promo_boom_button;
    public static final int information_block_promo_boom_close = R.id.information_block_promo_boom_close;
    public static final int dialog_documents_activated_accept = R.id.dialog_documents_activated_accept;
    public static final int document_ready_dialog_button = R.id.document_ready_dialog_button;
}
