package app.install;

/**
 * What a ResultListener is handed once the install SDK's start-up has ended; no caller reads its fields.
 */
public class InitResult {
}
