/*
 * Turns a duration into a coarse bucket label: the value is divided by the accuracy, rounded to a
 * step that grows with its size, and scaled back.
 */
package ru.pelraro.analytics;

public class TimerEvaluator implements LogEvaluator<Long> {

    public static final String CLASS_NAME = "ru.pelraro.analytics.TimerEvaluator";

    private final int mAccuracy;

    public TimerEvaluator(String args) {
        // Throws NumberFormatException if args is not an integer.
        this(Integer.parseInt(args));
    }

    public TimerEvaluator(int accuracy) {
        mAccuracy = accuracy;
    }

    @Override
    public String evaluate(Long value) {
        if (value < 0) {
            return "<0";
        }
        double timer = (double)value/mAccuracy;
        if (timer > 1000) {
            return String.valueOf(mAccuracy*1000) + "+";
        }
        if (timer > 100) {
            return roundForInterval(timer, 100);
        }
        if (timer > 10) {
            return roundForInterval(timer, 10);
        }
        // Steps are 1 or 5 up to 10, 10 or 50 up to 100, 100 or 500 up to 1000. E.g. accuracy
        // 1000, value 7300: timer 7.3 exceeds 5, so step 5, Math.round(1.46) is 1, giving 5 times
        // 1000, the text 5000.
        return roundForInterval(timer, 1);
    }

    @Override
    public boolean abort() {
        return false;
    }

    private String roundForInterval(double timer, int interval) {
        if (timer > interval*5) {
            return roundTickWithAccuracy(timer, interval*5);
        }
        return roundTickWithAccuracy(timer, interval);
    }

    private String roundTickWithAccuracy(double timer, int interval) {
        return String.valueOf(roundWithAccuracy(timer, interval) * mAccuracy);
    }

    private long roundWithAccuracy(double timer, int interval) {
        return Math.round(timer/interval)*interval;
    }

}
