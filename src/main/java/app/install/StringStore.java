package app.install;

/**
 * A string kept per parameter: read with a load behind it, and replaced with a new value.
 */
public interface StringStore {
    String getOrLoad(String param);

    void update(String param, String newValue);
}
