package netlog;

import com.selvivan.framework.dev.network.NetWorkInfo;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The requests the app has sent in this process (RetrofitFactory records each one), newest first,
 * for the developer screen's network tab. Only the last {@link #MAX_RECORDS} are kept.
 */
public class NetworkInfoRepository {

    private static final int MAX_RECORDS = 100;

    private static final LinkedList<NetWorkInfo> records = new LinkedList<>();

    public static synchronized void add(NetWorkInfo info) {
        records.addFirst(info);
        if (records.size() > MAX_RECORDS) {
            records.removeLast();
        }
    }

    /** A copy, newest first. */
    public static synchronized List<NetWorkInfo> getAll() {
        return new ArrayList<>(records);
    }
}
