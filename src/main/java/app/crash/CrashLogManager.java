package app.crash;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Reads crash logs stored as files under the app's files directory in log/crash/ and returns one
 * CrashInfo per file, titled with the file name. getInstance lazily creates an instance and caches
 * it in the static field. getCrashLogs resolves the folder with getCrashDir and reads each file
 * through readFile.
 */
public class CrashLogManager {

    public Map<String, String> cache;
    public static CrashLogManager instance;

    public CrashLogManager() {
        this.cache = new HashMap<>();
    }

    public static CrashLogManager getInstance() {
        if (instance == null) {
            instance = new CrashLogManager();
        }
        return instance;
    }

    /**
     * Returns an empty list when the crash folder does not exist. Each file is inserted at index
     * 0, which reverses the order listFiles gives: files a, b, c come back as c, b, a.
     */
    public List<CrashInfo> getCrashLogs(Context context) {
        List<CrashInfo> list = new LinkedList<>();
        String dir = getCrashDir(context);
        File file = new File(dir);
        if (file.exists()) {
            File[] array = file.listFiles();
            for (File item : array) {
                CrashInfo info = new CrashInfo();
                info.setTitle(item.getName());
                info.setCrash(readFile(item.getPath()));
                list.add(0, info);
            }
        }
        return list;
    }

    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The path ends with a separator, for example "<filesDir>/log/crash/", so a file name can be
     * appended directly.
     */
    public final String getCrashDir(@NonNull Context context) {
        String dir = context.getFilesDir().getAbsolutePath();
        dir += File.separator + "log" + File.separator + "crash" + File.separator;
        return dir;
    }

    /**
     * Reads the file with the platform default charset and puts "\n" after every line. CRLF
     * endings therefore become "\n", and a final line with no newline gains one. If opening or
     * reading fails, the stack trace is printed and the text read so far is returned. That text
     * may be an empty string, but it is never null.
     */
    public final String readFile(String path) {
        String result = null;
        StringBuffer sb = new StringBuffer();
        InputStream is = null;
        try {
            is = new FileInputStream(path);
            InputStreamReader sr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(sr);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the FileInputStream in finally frees the file handle even when reading
            // throws; the wrapping readers hold no other resource.
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        result = sb.toString();
        return result;
    }
}
