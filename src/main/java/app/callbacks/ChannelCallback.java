/*
 * Callbacks for channel open, close, ready, failure, message and status events, each carrying an
 * SdkError; onMessage may throw ChannelException.
 */
package app.callbacks;

import app.sdk.ChannelException;
import app.mapping.SdkError;

public interface ChannelCallback {

  void onOpen(SdkError error);

  void onClose(SdkError error);

  void onReady(SdkError error);

  void onFailure(SdkError error);

  void onMessage(SdkError error, String message) throws ChannelException;

  void onStatus(SdkError error, String statusData);
}
