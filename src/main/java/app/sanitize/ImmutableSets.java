package app.sanitize;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/*
 * Checks that there are no duplicates, and if not, returns an unmodifiable set of the supplied params
 * Otherwise IllegalArgumentException is thrown
 * */
public final class ImmutableSets {
    /**
     * An empty array yields an empty unmodifiable set.
     */
    public static Set unmodifiableSetOf(Object[] objects) {
        // Set capacity equals array length
        HashSet set = new HashSet<Object>(objects.length);

        // Throw NullPointerException if objects array contains null
        // Throw IllegalArgumentException if objects array contains duplicates
        for(Object o : objects) {
            // Checked explicitly because HashSet itself would accept a null element.
            Objects.requireNonNull(o);
            // add returns false for an element already present, so {a, b, a} fails on the third
            // element.
            if (!set.add(o)) {
                throw new IllegalArgumentException("duplicate element: " + o);
            }
        }

        // Make immutable
        return Collections.unmodifiableSet(set);
    }
}
