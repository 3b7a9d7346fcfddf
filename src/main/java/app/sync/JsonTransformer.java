/*
 * Maps one JSON array to another, failing with SdkException.
 */
package app.sync;

import org.json.JSONArray;

import app.error.SdkException;

public interface JsonTransformer {
    JSONArray transform(JSONArray input) throws SdkException;
}
