package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringRes {
    private StringRes() {
    }

    public static final int aiImagesFolderName = R.string.aiImagesFolderName;
    public static final int CLOUD_AI_GENERATIVE_ADD_STOP = R.string.CLOUD_AI_GENERATIVE_ADD_STOP;
    public static final int CLOUD_AI_GENERATIVE_ADD_PROGRESS_HINT = R.string.CLOUD_AI_GENERATIVE_ADD_PROGRESS_HINT;
    public static final int CLOUD_AI_GENERATIVE_ADD_PROGRESS_0 = R.string.CLOUD_AI_GENERATIVE_ADD_PROGRESS_0;
    public static final int CLOUD_AI_GENERATIVE_ADD_PROGRESS_20 = R.string.CLOUD_AI_GENERATIVE_ADD_PROGRESS_20;
    public static final int CLOUD_AI_GENERATIVE_ADD_PROGRESS_40 = R.string.CLOUD_AI_GENERATIVE_ADD_PROGRESS_40;
    public static final int CLOUD_AI_GENERATIVE_ADD_PROGRESS_60 = R.string.CLOUD_AI_GENERATIVE_ADD_PROGRESS_60;
    public static final int CLOUD_AI_GENERATIVE_ADD_PROGRESS_80 = R.string.CLOUD_AI_GENERATIVE_ADD_PROGRESS_80;
    public static final int CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_TEXT = R.string.CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_TEXT;
    public static final int CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_TITLE = R.string.CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_TITLE;
    public static final int CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_STOP_BUTTON = R.string.CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_STOP_BUTTON;
    public static final int CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_CONTINUE_BUTTON = R.string.CLOUD_AI_GENERATIVE_ADD_STOP_GENERATION_PROPOSAL_CONTINUE_BUTTON;
    public static final int libraryTitle = R.string.library_title;
    public static final int AislopGenai_successDeviceSave = R.string.AislopGenai_successDeviceSave;
    public static final int your_query = R.string.your_query;
    public static final int choose_style = R.string.choose_style;
    public static final int remove_style = R.string.remove_style;
    public static final int generate_art = R.string.generate_art;
    public static final int freemiumTitlePaid = R.string.freemiumTitlePaid;
    public static final int freemiumTitleFree = R.string.freemiumTitleFree;
    public static final int unknown_error = R.string.unknown_error;
    public static final int auth_progress_message = R.string.auth_progress_message;
    public static final int progress_dialog_title = R.string.progress_dialog_title;
    public static final int progress_message = R.string.progress_message;
    public static final int errorDialogButton = R.string.errorDialogButton;
    public static final int cyrillicEmailMessage = R.string.cyrillicEmailMessage;
    public static final int cyrillicEmailTitle = R.string.cyrillicEmailTitle;
    public static final int policiesFormat = R.string.policiesFormat;
    public static final int fallbackError = R.string.fallbackError;
    public static final int legalSubtitle = R.string.legalSubtitle;
    public static final int legalDetailsButton = R.string.legalDetailsButton;
    public static final int expandButtonText = R.string.expandButtonText;
    public static final int millionsFormat = R.string.millionsFormat;
    public static final int thousandsFormat = R.string.thousandsFormat;
    public static final int shortcutAdded = R.string.shortcutAdded;
    public static final int sectionTitle = R.string.sectionTitle;
    public static final int authTitle = R.string.authTitle;
    public static final int authSubtitle = R.string.authSubtitle;
    public static final int vk_sf_text_resend_code_in_other_way_tablet = R.string.vk_sf_text_resend_code_in_other_way_tablet;
    public static final int vk_auth_text_resend_code_in_other_way = R.string.vk_auth_text_resend_code_in_other_way;
    public static final int MAIL_LOGO_RES = R.string.MAIL_LOGO_RES;
    public static final int LOGO_RES = R.string.LOGO_RES;
    public static final int MAIL_TITLE_RES = R.string.MAIL_TITLE_RES;
    public static final int TITLE_RES = R.string.TITLE_RES;
    public static final int mailAccountsListTitle = R.string.mailAccountsListTitle;
    public static final int accountsListTitle = R.string.accountsListTitle;
    public static final int allAccountsShownSubtitle = R.string.allAccountsShownSubtitle;
    public static final int accountsListSubtitle = R.string.accountsListSubtitle;
}
