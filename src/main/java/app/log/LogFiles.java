package app.log;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File reads of the log helpers.
 */
public final class LogFiles {
    /** The whole file dir/name as UTF-8 text, or "" when it can't be read. */
    public static String readText(String dir, String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }
}
