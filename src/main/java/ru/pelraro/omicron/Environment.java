/*
 * Defines four fixed Environment instances, DEV, ALPHA, BETA and RELEASE, each an anonymous class
 * whose name() returns its label; none overrides equals, and OmicronConfig.Builder.build rejects a
 * null environment.
 */
package ru.pelraro.omicron;

public interface Environment {

    String name();

    Environment DEV = new Environment() {
        @Override
        public String name() {
            return "DEV";
        }
    };

    Environment ALPHA = new Environment() {
        @Override
        public String name() {
            return "ALPHA";
        }
    };

    Environment BETA = new Environment() {
        @Override
        public String name() {
            return "BETA";
        }
    };

    Environment RELEASE = new Environment() {
        @Override
        public String name() {
            return "RELEASE";
        }
    };
}
