package app.hashing;

/**
 * Simple utility class that calculates the hash code of a value.
 */
public final class HashUtils {

  /**
   * Calculates the hash code of a given value.
   *
   * @param value      The value for hash code calculation.
   * @param seed       The seed value used for hash code calculation.
   * @param multiplier The multiplier used for hash code calculation.
   * @return The calculated hash code.
   */
  public static int combineHash(int value, int seed, int multiplier) {
    // Arithmetic wraps on overflow. For example, value 3, seed 17 and multiplier 31 give 31 * 20 =
    // 620.
    return multiplier * (seed + Integer.hashCode(value));
  }

}
