package drawables;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import java.util.Arrays;
import app.lordevio.ui.button.IconActionButton;

/**
 * Icon drawn over a filled button shape, built like CollageFragment.createIconDrawable (no padding):
 * the shape of IconActionButton filled with {@code color} (0 = no fill), a ripple clipped to it,
 * bounds set to the button size for TextView.setCompoundDrawables.
 */
public final class ButtonDrawables {
    private ButtonDrawables() {
    }

    public static Drawable create(Context context, @DrawableRes int icon, IconActionButton.Shape2 shape, @ColorInt int color) {
        Shape outline;
        if (shape instanceof IconActionButton.Shape2.RoundedShape) {
            float[] radii = new float[8];
            Arrays.fill(radii, ((IconActionButton.Shape2.RoundedShape) shape).getCornerRadius());
            outline = new RoundRectShape(radii, null, null);
        } else if (shape instanceof IconActionButton.Shape2.SquareShape) {
            outline = new RectShape();
        } else {
            outline = new OvalShape();
        }
        ShapeDrawable mask = new ShapeDrawable(outline);
        mask.getPaint().setColor(Color.WHITE);
        ShapeDrawable background = new ShapeDrawable(outline);
        background.getPaint().setColor(color);
        LayerDrawable layers = new LayerDrawable(new Drawable[]{background, ContextCompat.getDrawable(context, icon)});
        RippleDrawable drawable = new RippleDrawable(ColorStateList.valueOf(Color.WHITE), layers, mask);
        int size = IconActionButton.Companion.getSIZE();
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
