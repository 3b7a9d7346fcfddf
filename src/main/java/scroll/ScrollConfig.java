/*
 * Holds scroll settings: two flags, off by default, and a threshold defaulting to 300.
 */
package scroll;

public class ScrollConfig {

    public boolean enabled;

    public boolean reversed;

    public int thresholdMs = 300;

}
