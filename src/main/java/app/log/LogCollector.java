package app.log;

/**
 * Takes an uploaded log (as JSON text) and tells whether it was collected.
 */
public interface LogCollector {
    boolean logCollect(String logJson);
}
