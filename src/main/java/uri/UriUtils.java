package uri;

import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

public final class UriUtils {

    private UriUtils() {
    }

    /**
     * The query parameters of a hierarchical uri in their order; for a repeated name the first
     * value wins. An opaque uri has none.
     */
    public static Map<String, String> getQueryParameters(Uri uri) {
        Map<String, String> result = new LinkedHashMap<>();
        if (uri == null || uri.isOpaque()) {
            return result;
        }
        for (String name : uri.getQueryParameterNames()) {
            result.put(name, uri.getQueryParameter(name));
        }
        return result;
    }
}
