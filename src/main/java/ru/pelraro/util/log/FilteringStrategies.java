/*
 * Supplies three shared Event filters. The first rewrites an event's message by passing it through
 * every registered Constraint in turn. The second throws when any constraint would change the
 * message. The third passes events through untouched. Constraints are stored by hashCode and
 * published as a volatile array snapshot, so filter() iterates without locking while
 * addConstraint() is synchronized.
 */
package ru.pelraro.util.log;

import java.util.concurrent.ConcurrentHashMap;

class FilteringStrategies {
    private static final FilteringStrategy<Event> sFatalSensitiveDataStrategy = new FatalSensitiveDataStrategy();

    private static final FilteringStrategy<Event> sFilterSensitiveDataStrategy = new FilterSensitiveDataStrategy();

    private static final FilteringStrategy<Event> sNonModifyingFilteringStrategy = new NonModifyingStrategy();

    static class FilterSensitiveDataStrategy implements FilteringStrategy<Event> {
        /**
         * Keyed by hashCode, so a constraint whose hash equals one already stored is ignored, even
         * if it is a different object.
         */
        private final ConcurrentHashMap<Integer, FilteringStrategy.Constraint> mConstraints =
                new ConcurrentHashMap<>();
        /**
         * Starts empty, so messages pass unchanged until a constraint is added. Readers see either
         * the old array or the new one, never a partly filled one.
         */
        private volatile FilteringStrategy.Constraint[] mLatestConstraintsSnapshot = new FilteringStrategy.Constraint[0];

        FilterSensitiveDataStrategy() {
        }

        @Override
        public synchronized void addConstraint(FilteringStrategy.Constraint constraint) {
            if (this.mConstraints.putIfAbsent(Integer.valueOf(constraint.hashCode()),
                    constraint) == null) {
                // Array order follows the map's iteration order, not the order of insertion.
                this.mLatestConstraintsSnapshot = this.mConstraints.values().toArray(new FilteringStrategy.Constraint[0]);
            }
        }

        FilteringStrategy.Constraint[] getConstraints() {
            return this.mLatestConstraintsSnapshot;
        }

        @Override
        public Event filter(Event event) {
            // A null message is left alone. Otherwise each constraint receives the previous one's
            // output, and the result goes back through setMessage, which caps it again at
            // MESSAGE_SIZE_LIMIT.
            String message = event.getMessage();
            if (message != null) {
                for (FilteringStrategy.Constraint apply : getConstraints()) {
                    message = apply.apply(message);
                }
                event.setMessage(message);
            }
            return event;
        }
    }

    public static class LogConstraintViolationException extends IllegalArgumentException {
        public LogConstraintViolationException(String str, FilteringStrategy.Constraint constraint) {
            // The text embeds the constraint's toString and the whole unfiltered log message.
            super("Log msg contains restricted value. " + constraint + " Log msg: {" + str + "}");
        }
    }

    private static class FatalSensitiveDataStrategy extends FilterSensitiveDataStrategy {

        /**
         * Lets the message through only when the wrapped constraint returns an equal string. Any
         * change is logged under "SensitiveData" and then thrown out of filter().
         */
        private static class PunishingConstraint implements FilteringStrategy.Constraint {
            private final FilteringStrategy.Constraint mConstraint;

            private PunishingConstraint(FilteringStrategy.Constraint constraint) {
                this.mConstraint = constraint;
            }

            public String apply(String str) {
                String apply = this.mConstraint.apply(str);
                if (apply.equals(str)) {
                    return apply;
                }
                LogConstraintViolationException logConstraintViolationException = new LogConstraintViolationException(str, this.mConstraint);
                android.util.Log.e("SensitiveData", "Violation", logConstraintViolationException);
                throw logConstraintViolationException;
            }
        }

        private FatalSensitiveDataStrategy() {
        }

        /**
         * The map key is the wrapper's own hashCode, which it does not override, so adding the
         * same constraint twice normally stores two wrappers.
         */
        public void addConstraint(FilteringStrategy.Constraint constraint) {
            super.addConstraint(new PunishingConstraint(constraint));
        }
    }

    private static class NonModifyingStrategy implements FilteringStrategy<Event> {
        private NonModifyingStrategy() {
        }

        public void addConstraint(FilteringStrategy.Constraint constraint) {
        }

        public Event filter(Event event) {
            return event;
        }
    }

    static FilteringStrategy<Event> getFatalSensitiveDataStrategy() {
        return sFatalSensitiveDataStrategy;
    }

    static FilteringStrategy<Event> getFilterSensitiveDataStrategy() {
        return sFilterSensitiveDataStrategy;
    }

    static FilteringStrategy<Event> getNonModifyingFilteringStrategy() {
        return sNonModifyingFilteringStrategy;
    }
}
