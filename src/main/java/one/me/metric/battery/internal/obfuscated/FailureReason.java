/*
 * An exception whose message records two battery percent readings, their difference, the two slice
 * times and the sample count as comma-separated key=value pairs.
 */
package one.me.metric.battery.internal.obfuscated;

/** Thrown when the battery percent grows between two snapshots. */
public final class FailureReason extends Exception {
  public FailureReason(
      int prevPercentValue,
      int currPercentValue,
      long prevSliceTimeMillis,
      long currSliceTimeMillis,
      int numberOfHistoricalSamples) {
    // Delta is current minus previous, so a rise from 40 to 45 prints delta=5.
    super(
        "Battery percent increased between snapshots: "
            + "prevPercent="
            + prevPercentValue
            + ","
            + "currPercent="
            + currPercentValue
            + ","
            + "delta="
            + (currPercentValue - prevPercentValue)
            + ","
            + "prevSliceTime="
            + (prevSliceTimeMillis)
            + ","
            + "currSliceTime="
            + (currSliceTimeMillis)
            + ","
            + "snapshotsCount="
            + numberOfHistoricalSamples);
  }
}
