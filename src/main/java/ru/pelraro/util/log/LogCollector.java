/*
 * Declares a single method returning recent log entries as strings.
 */
package ru.pelraro.util.log;

import java.util.List;

public interface LogCollector {
    List<String> getLastLogEntries();
}
