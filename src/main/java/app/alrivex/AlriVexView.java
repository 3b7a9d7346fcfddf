package app.alrivex;

import com.selvivan.business.reward.alrivex.RoomAwardItem;
import com.selvivan.framework.mvp.ContextProvider;

import java.util.List;

/**
 * Implemented by the screen. AlriVexPresenterImpl forwards repository results here only while
 * mView is non-null.
 */
public interface AlriVexView extends ContextProvider {
    void showRoomAwards(List<RoomAwardItem> items);

    void prepareRequest(boolean isShow);

    void finishedRequest();
}
