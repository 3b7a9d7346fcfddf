package app.image;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Cache key that feeds its identifying data into a {@link MessageDigest}.
 */
public interface CacheKey {

    void updateDigest(MessageDigest messageDigest) throws UnsupportedEncodingException;

    /**
     * Implementations must override equals and hashCode to agree with the data they feed into
     * updateDigest.
     */
    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
