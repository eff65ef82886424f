package styles;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class Styleable {
    private Styleable() {
    }

    public static final int[] CheckableView = R.styleable.CheckableView;
    public static final int[] VkMaterialView = R.styleable.VkMaterialView;
    public static final int CheckableView_checked = R.styleable.CheckableView_checked;
    public static final int VkMaterialView_material = R.styleable.VkMaterialView_material;
}
