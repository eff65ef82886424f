/*
 * Non-instantiable holder of int constants: two fixed literals and an alias of the generated
 * R.drawable identifier intermediateImage.
 */
package res.ids;

import ru.pelraro.cloud.R;

public final class LayoutIds {
  public static final int LAYOUT_A = 2131233917;

  public static final int LAYOUT_B = 2131233918;

  private LayoutIds() {
  }

    public static final int intermediateImage = R.drawable.intermediateImage;
}
