/*
 * Empty concrete subclass that TableDefaults.getInstance creates as its shared instance.
 */
package flatbuffers;

public final class TableDefaultsImpl extends TableDefaults {
}
