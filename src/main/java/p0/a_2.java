package p0;

/**
 * Takes an uploaded log (as JSON text) and tells whether it was collected.
 */
public interface a_2 {
    boolean logCollect(String logJson);
}
