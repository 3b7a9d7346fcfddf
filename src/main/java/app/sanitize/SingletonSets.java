package app.sanitize;

import java.util.Set;

/*
 * Returns an unmodifiable set holding the single supplied value
 * A null value results in NullPointerException
 * */
public final class SingletonSets {
    /**
     * Goes through ImmutableSets, so a one-element array can never trip the duplicate check.
     */
    public static Set singleton(Object value) {
        return ImmutableSets.unmodifiableSetOf(new Object[]{value});
    }
}
