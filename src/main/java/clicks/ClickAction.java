package clicks;

import android.view.View;

/** Click listener whose subclasses handle the click in {@link #onViewClick}. */
public abstract class ClickAction implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void onViewClick(View v);
}
