/*
 * Declares no members, so concrete subclasses must still implement onResult.
 */
package app.callback;

public abstract class ResultCallbackStub implements ResultCallback {

}
