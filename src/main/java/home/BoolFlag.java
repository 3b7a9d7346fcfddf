/*
 * An immutable holder for one boolean that is fixed at construction.
 */
package home;

public class BoolFlag {
    public final boolean flag;

    public BoolFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
