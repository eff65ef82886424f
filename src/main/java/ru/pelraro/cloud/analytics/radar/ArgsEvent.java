/*
 * Holds one analytics event made of a type, a numeric amount, an urgency flag and ordered string
 * arguments. buildUrl extends the shared base URL from RadarEvents$BaseEvent with numbered l
 * parameters and a v value.
 */
package ru.pelraro.cloud.analytics.radar;

import java.net.URLEncoder;
import java.util.Locale;

public class ArgsEvent extends RadarEvents$BaseEvent {
    public final EventType type;
    public final String[] args;
    public final double amount;
    public final boolean urgent;

    /**
     * Sets urgent to false. An empty args list gives a URL with only l0 and v.
     */
    public ArgsEvent(EventType type, double amount, String... args) {
        this(type, amount, false, args);
    }

    public ArgsEvent(EventType type, double amount, boolean urgent, String... args) {
        this.type = type;
        this.args = args;
        this.amount = amount;
        this.urgent = urgent;
    }

    /**
     * Numbering starts at l0, which carries the type word. Each arg follows as l1, l2 and so on,
     * in array order.
     */
    public String buildUrl() {
        StringBuilder sb = buildBaseUrl();
        int i = 0;
        sb.append("&l").append(i++).append("=");
        sb.append(this.type == EventType.EVENT ? "event" : "error");
        for (String arg : this.args) {
            sb.append("&l").append(i++).append("=").append(URLEncoder.encode(arg));
        }
        // Whole amounts print with no decimals and other amounts with one rounded decimal: 3.0
        // gives v=3 and 2.46 gives v=2.5. Locale.US keeps the dot as the separator.
        sb.append("&v=").append(String.format(Locale.US, amount % 1 == 0 ? "%.0f" : "%.1f", amount));
        // The whole URL is lowercased, including the base part and the encoded args.
        return sb.toString().toLowerCase();
    }
}
