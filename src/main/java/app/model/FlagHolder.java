/*
 * Immutable holder for a single boolean fixed at construction.
 */
package app.model;

public class FlagHolder {
    public final boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
