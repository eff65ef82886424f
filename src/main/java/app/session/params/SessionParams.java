/*
 * Adds session counters to a shared parameter map.
 */
package app.session.params;

import java.util.HashMap;

import ru.pelraro.libverify.q.j_2;

public final class SessionParams implements ParamsContributor {
    private final j_2 sessionStats;

    public SessionParams(j_2 sessionStats) {
        this.sessionStats = sessionStats;
    }

    @Override
    public final void populate(HashMap map) {
        // The values come from the a() and b() results of the j_2 object passed to the
        // constructor, read again on each populate call.
        map.put("current_session", this.sessionStats.a());
        map.put("total_sessions", this.sessionStats.b());
    }
}
