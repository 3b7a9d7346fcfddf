/*
 * Start and connect notifications; onConnect receives an SdkError.
 */
package app.callbacks;

import app.mapping.SdkError;

public interface ChannelListener {

  void onStart();

  void onConnect(SdkError error);
}
