package app.install;

/**
 * Where the install SDK's start-up stands; InitGate blocks callers while it is unset, INITIALIZING or RETRYING.
 */
public enum InitState {
    INITIALIZING, RETRYING, INITIALIZED, INITIALIZATION_FAILED
}
