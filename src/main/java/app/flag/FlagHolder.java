package app.flag;

public class FlagHolder {
    /**
     * 是否有效
     */
    public final boolean enabled;

    /**
     * The argument is stored unchanged as enabled; nothing inverts it.
     */
    public FlagHolder(boolean deprecated) {
        this.enabled = deprecated;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
