package snackbars;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;

import ru.pelraro.cloud.R;

/**
 * Tells that auto upload is on. With isVisible the snackbar also shows the progress of the first
 * upload (the view R.id.download_snackbar, which callers read to tell the two forms apart).
 */
public final class AutoUploadSnackbar {
    private AutoUploadSnackbar() {
    }

    public static Snackbar make(ViewGroup container, boolean isVisible) {
        Snackbar snackbar = Snackbar.make(container, R.string.autoupload_enabled_title, Snackbar.LENGTH_LONG);
        ProgressBar progress = new ProgressBar(container.getContext());
        progress.setId(R.id.download_snackbar);
        progress.setIndeterminate(true);
        progress.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        ((ViewGroup) snackbar.getView()).addView(progress);
        return snackbar;
    }
}
