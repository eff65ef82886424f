/*
 * Non-instantiable holder of one fixed int literal and an alias of the generated R.plurals
 * identifier intermediateTitle.
 */
package res.ids;

import ru.pelraro.cloud.R;

public final class StringIds {
  public static final int STRING_A = 2131951706;

  private StringIds() {
  }

    public static final int intermediateTitle = R.plurals.intermediateTitle;
}
