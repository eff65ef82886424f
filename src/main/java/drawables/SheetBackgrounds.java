package drawables;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.vk.core.ui.bottomsheet.internal.BottomSheetBackgroundProvider;

import ui.drawables.DrawableFactory;

/** Bottom sheet backgrounds: the sheet shape filled with a colour, or the theme's default one. */
public final class SheetBackgrounds {
    private SheetBackgrounds() {
    }

    /** Falls back to a plain colour fill when the sheet shape can't be loaded (as the default does). */
    public static Drawable fromColor(Context context, int color) {
        Drawable background = DrawableFactory.createTintedIcon(context, color);
        return background != null ? background : new ColorDrawable(color);
    }

    public static Drawable createDefault(Context context) {
        return BottomSheetBackgroundProvider.INSTANCE.createBackground(context);
    }
}
