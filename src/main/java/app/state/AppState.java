/*
 * Process-wide singleton holding a volatile enabled flag, so a write on one thread is seen by the
 * others.
 */
package app.state;

/**
 * 应用程序状态
 */
public class AppState {

    public static AppState instance = new AppState();

    public volatile boolean enabled;

    public static AppState getInstance() {
        return instance;
    }

    public void disable() {
        this.enabled = false;
    }

}
