package app.core.business.selectrooms;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.selvivan.R;
import com.selvivan.business.rooms.RoomSelectBean;
import com.selvivan.business.selectrooms.SelectRoomsActivity;
import com.selvivan.framework.mvp.BasePresenter;

import java.util.ArrayList;

/**
 * Counters of the older room picker: rooms, adults and children in total. Each room holds at least one
 * adult and at most DEFAULT_MAX_PER guests of each kind; the result is handed back as the room list
 * RoomSelectActivity returns (guests spread over the rooms in turn).
 */
public class SelectRoomsPresenter extends BasePresenter<SelectRoomsActivity> {
    public int rooms = 1;
    public int adults = 1;
    public int children = 0;

    public SelectRoomsPresenter(SelectRoomsActivity view) {
        super(view);
    }

    /** Takes the rooms the caller passed (KEY_PEOPLE_CONDITION), if any. */
    public void initIntentData() {
        ArrayList<RoomSelectBean> list = mView.getIntent().getParcelableArrayListExtra(RoomSelectBean.KEY_PEOPLE_CONDITION);
        if (list == null || list.isEmpty()) return;
        rooms = list.size();
        adults = 0;
        children = 0;
        for (RoomSelectBean room : list) {
            adults += room.getAdultNum();
            children += room.getChildNum();
        }
    }

    public void initRoomsView() {
        mView.mTvRoomNumber.setText(String.valueOf(rooms));
        mView.mTvAdultsNumber.setText(String.valueOf(adults));
        mView.mTvChildrenNumber.setText(String.valueOf(children));
        int max = rooms * RoomSelectBean.DEFAULT_MAX_PER;
        mView.mIvRoomsAdd.setEnabled(rooms < RoomSelectBean.DEFAULT_MAX_ROOMS_NORMAL);
        mView.mIvRoomsMinus.setEnabled(rooms > 1);
        mView.mIvAdultsAdd.setEnabled(adults < max);
        mView.mIvAdultsMinus.setEnabled(adults > rooms);
        mView.mIvChildrenAdd.setEnabled(children < max);
        mView.mIvChildrenMinus.setEnabled(children > 0);
        boolean full = adults >= max || children >= max;
        mView.mTvRoomselectWarn.setText(mView.getString(R.string.max_adults_each_room, RoomSelectBean.DEFAULT_MAX_PER));
        mView.mTvRoomselectWarn.setVisibility(full ? View.VISIBLE : View.GONE);
    }

    public void increaseRooms() {
        if (rooms >= RoomSelectBean.DEFAULT_MAX_ROOMS_NORMAL) return;
        rooms++;
        adults = Math.max(adults, rooms);
        initRoomsView();
    }

    public void decreaseRooms() {
        if (rooms <= 1) return;
        rooms--;
        adults = Math.min(adults, rooms * RoomSelectBean.DEFAULT_MAX_PER);
        children = Math.min(children, rooms * RoomSelectBean.DEFAULT_MAX_PER);
        initRoomsView();
    }

    public void increaseAdults() {
        if (adults < rooms * RoomSelectBean.DEFAULT_MAX_PER) adults++;
        initRoomsView();
    }

    public void decreaseAdults() {
        if (adults > rooms) adults--;
        initRoomsView();
    }

    public void increaseChildren() {
        if (children < rooms * RoomSelectBean.DEFAULT_MAX_PER) children++;
        initRoomsView();
    }

    public void decreaseChildren() {
        if (children > 0) children--;
        initRoomsView();
    }

    public void confirmRooms() {
        ArrayList<RoomSelectBean> list = new ArrayList<>();
        for (int i = 0; i < rooms; i++) {
            list.add(new RoomSelectBean(adults / rooms + (i < adults % rooms ? 1 : 0),
                    children / rooms + (i < children % rooms ? 1 : 0)));
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra(RoomSelectBean.KEY_PEOPLE_CONDITION, (ArrayList<? extends Parcelable>) list);
        mView.setResult(Activity.RESULT_OK, intent);
        mView.finish();
    }
}
