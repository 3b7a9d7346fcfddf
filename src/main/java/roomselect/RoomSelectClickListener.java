/*
 * Forwards each click to RoomSelectAdapter.increaseAdult, passing the bean, the adult-count
 * TextView, the three buttons given at construction, and the clicked view as the last argument.
 * All fields are final, so one listener stays bound to a single bean and its set of views; a row
 * that shows another bean needs a new listener.
 */
package roomselect;

import android.view.View;
import android.widget.TextView;

import com.selvivan.business.rooms.RoomSelectBean;
import com.selvivan.business.rooms.adapter.RoomSelectAdapter;

public final class RoomSelectClickListener implements android.view.View.OnClickListener {
    public final RoomSelectAdapter adapter;
    public final RoomSelectBean bean;
    public final TextView tvAdultNum;
    public final android.view.View btnPlusAdult;
    public final android.view.View btnMinusAdult;
    public final android.view.View btnPlusChild;

    public RoomSelectClickListener(RoomSelectAdapter adapter, RoomSelectBean bean, TextView tvAdultNum, android.view.View btnPlusAdult, android.view.View btnMinusAdult, android.view.View btnPlusChild) {
        this.adapter = adapter;
        this.bean = bean;
        this.tvAdultNum = tvAdultNum;
        this.btnPlusAdult = btnPlusAdult;
        this.btnMinusAdult = btnMinusAdult;
        this.btnPlusChild = btnPlusChild;
    }

    @Override
    public final void onClick(View view) {
        adapter.increaseAdult(bean, tvAdultNum, btnPlusAdult, btnMinusAdult, btnPlusChild, view);
    }
}
