/*
 * Wraps a string-keyed map in a public final field, cast unchecked to Map<String, Object>.
 */
package app.device2;

import java.util.Map;

public final class AttributesHolder { public final Map<String, Object> values; public AttributesHolder(Map<String, ? extends Object> values) { this.values = (Map<String, Object>) values; } }
