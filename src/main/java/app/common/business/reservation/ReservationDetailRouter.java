package app.common.business.reservation;

import android.content.Context;
import android.content.Intent;

import com.selvivan.business.orderdetial.OrderDetailActivity;
import com.selvivan.business.orderdetial.OrderDetailEvent;
import com.selvivan.framework.util.EventBusUtils;

/** Opens a reservation's detail page, handing it the order (and the detail JSON when there is one) as it reads it. */
public final class ReservationDetailRouter {

    private ReservationDetailRouter() {
    }

    public static void openDetail(Context context, String orderId, String confirmationNo, String detailJson) {
        EventBusUtils.postSticky(OrderDetailEvent.create(orderId, confirmationNo, detailJson));
        context.startActivity(new Intent(context, OrderDetailActivity.class));
    }
}
