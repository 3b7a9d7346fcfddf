package recommend;

import com.selvivan.framework.recommend.RecommendItems;

import java.util.List;

/**
 * Picks one recommendation block out of the list the server sends.
 */
public class RecommendUtils {

    /**
     * The first block of the given type ("DEAL", "HOTEL", "OFFER", "DINING", "MEETING", ...), or
     * null when the list is null or has none.
     */
    public static RecommendItems findByType(List<RecommendItems> items, String type) {
        if (items == null) {
            return null;
        }
        for (RecommendItems item : items) {
            if (item != null && type.equals(item.getType())) {
                return item;
            }
        }
        return null;
    }
}
