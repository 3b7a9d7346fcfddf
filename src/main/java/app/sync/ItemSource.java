/*
 * Registers with a request and fetches items; either call may throw SdkException.
 */
package app.sync;

import java.util.List;

import model.Item;
import model.RegistrationRequest;

import app.error.SdkException;

public interface ItemSource {
    void register(RegistrationRequest request) throws SdkException;

    List<Item> getItems() throws SdkException;
}
