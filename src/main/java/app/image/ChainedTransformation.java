/*
 * Runs a non-empty sequence of transformations in order, each on the previous result with the same
 * target size, recycling superseded intermediates. Its id concatenates every member's id, built on
 * first call and cached.
 */
package app.image;

import app.resource.Resource;

import java.util.Arrays;
import java.util.Collection;

/**
 * A {@link Transformation2} that allows chaining multiple transformations to be applied as one.
 * @param <T> the type of the transformed resource
 */
public class ChainedTransformation<T> implements Transformation2<T> {

    public final Collection<? extends Transformation2<T>> transformations;

    public String cachedId;

    @SafeVarargs
    public ChainedTransformation(Transformation2<T>... transformations) {
        if (transformations.length < 1) {
            throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
        }
        this.transformations = Arrays.asList(transformations);
    }

    @Override
    public Resource<T> transform(Resource<T> resource, int outWidth, int outHeight) {
        Resource<T> previous = resource;
        for (Transformation2<T> transformation : transformations) {
            Resource<T> transformed = transformation.transform(previous, outWidth, outHeight);
            // Recycles the prior step's result only when it is neither the caller's input nor the
            // new result; e.g. for A then B, A's output is recycled after B unless B returned it
            // unchanged, while the first step never recycles.
            if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
                previous.recycle();
            }
            previous = transformed;
        }
        return previous;
    }

    @Override
    public String getId() {
        if (cachedId == null) {
            StringBuilder sb = new StringBuilder();
            for (Transformation2<T> transformation : transformations) {
                sb.append(transformation.getId());
            }
            cachedId = sb.toString();
        }
        return cachedId;
    }
}
