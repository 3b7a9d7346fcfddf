package roomselect;

import android.view.View;
import android.widget.TextView;

import com.selvivan.business.rooms.RoomSelectBean;
import com.selvivan.business.rooms.adapter.RoomSelectAdapter;

/**
 * Holds the adapter, bean and views given at construction and hands them to the adapter on every
 * click.
 */
public final class RoomSelectClickListener implements android.view.View.OnClickListener {
    public final RoomSelectAdapter adapter;
    public final RoomSelectBean bean;
    public final TextView textView;
    public final android.view.View firstView;
    public final android.view.View secondView;
    public final android.view.View thirdView;

    public RoomSelectClickListener(RoomSelectAdapter adapter, RoomSelectBean bean, TextView textView, android.view.View firstView, android.view.View secondView, android.view.View thirdView) {
        this.adapter = adapter;
        this.bean = bean;
        this.textView = textView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is passed last, after the captured arguments.
        adapter.increaseAdult(bean, textView, firstView, secondView, thirdView, view);
    }
}
