/*
 * Serializable holder that pairs a crash log's title with its text; the crash log reader fills it
 * from a file name and the file's contents.
 */
package app.crash;

import java.io.Serializable;

public class CrashInfo implements Serializable {
    private static final long serialVersionUID = -8626521207613578590L;
    private String title;
    private String crash;

    public String getCrash() {
        return crash;
    }

    public String getTitle() {
        return title;
    }

    public void setCrash(String crash) {
        this.crash = crash;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
