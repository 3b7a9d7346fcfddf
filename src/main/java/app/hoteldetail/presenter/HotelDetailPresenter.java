/*
 * Connects the hotel detail screen to its data sources. Public load and booking methods forward
 * request maps to a BookingRepository made in the constructor, or to a CalendarPriceModel,
 * DiscountAwardRequester or ExperimentHotelFetcher, each created on first use. Every helper gets
 * this presenter as its view, so responses and request start and end come back through the
 * overridden methods here, which pass them on to mView. Helpers can also route their observables
 * through addSubscriptionWrapper into the base presenter's subscription handling.
 */
package app.hoteldetail.presenter;

import androidx.annotation.Nullable;

import com.selvivan.business.calendar.CalendarPriceBean;
import com.selvivan.business.calendar.CalendarPriceModel;
import com.selvivan.business.calendar.CalendarPricePresenterView;
import com.selvivan.business.hoteldetail.HotelDetailView;
import com.selvivan.business.hoteldetail.PreCheckBean;
import com.selvivan.business.hoteldetail.bean.DiscountAwardBean;
import com.selvivan.business.hoteldetail.bean.ExperimentHotelBean;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.mvp.BasePresenter;

import app.quanerix.DiscountAwardRequester;
import app.quanerix.DiscountAwardView;
import app.hotel.booking.BookingRepository;
import app.hotel.booking.BookingView;
import app.hotel.booking.ExperimentHotelFetcher;
import app.hotel.booking.ExperimentView;

import org.json.JSONObject;

import java.util.Map;

import rx.Observable;

public class HotelDetailPresenter extends BasePresenter<HotelDetailView> implements BookingView, CalendarPricePresenterView, DiscountAwardView, ExperimentView {

    /**
     * Created once in the constructor and final, so every booking, detail, pre-check and modify
     * call reuses the same repository and its view link.
     */
    public final BookingRepository bookingRepository;
    /**
     * Null until loadDiscountAward first runs; after that the same requester is reused, and
     * experimentHotelFetcher below follows the same rule with loadExperiment.
     */
    public DiscountAwardRequester discountAwardRequester;
    /**
     * sku日历房价
     */
    public CalendarPriceModel calendarPriceModel;
    public ExperimentHotelFetcher experimentHotelFetcher;

    /**
     * Binds the repository to this presenter straight away, so calls such as reserve or
     * queryHotelDetail can report back before any lazy helper exists.
     */
    public HotelDetailPresenter(HotelDetailView mView) {
        super(mView);

        bookingRepository = new BookingRepository();
        this.bookingRepository.setView(this);
    }

    @Override
    public void showReservationData(JSONObject data, String queryParamMap) {
        // Hands the reservation response and its query string to the view's onBookingInfoLoaded
        // unchanged.
        this.mView.onBookingInfoLoaded(data, queryParamMap);

    }


    public void reserve(Map<String, Object> reservationQuery, String udeskGroup) {
        // Only forwards to the repository; any outcome arrives later through the view callbacks,
        // not as a return value.
        this.bookingRepository.reserve(reservationQuery, udeskGroup);
    }


    /**
     * 请求房价
     *
     * @param params
     */
    public void loadCalendarPrices(Map<String, Object> params) {
        // On the first call the model is built with this presenter as its view, and later calls
        // reuse it; requestPrice always gets false as its second argument from here.
        if (calendarPriceModel == null) {
            calendarPriceModel = new CalendarPriceModel(this);
        }
        calendarPriceModel.requestPrice(params, false);
    }

    public void loadDiscountAward(Map<String, Object> requestParam, boolean showLoading) {
        // Uses the same lazy pattern as the calendar model; showLoading passes through unchanged,
        // and the result returns via showDiscountAward.
        if (discountAwardRequester == null) {
            discountAwardRequester = new DiscountAwardRequester(this);
        }
        discountAwardRequester.loadDiscountAward(requestParam, showLoading);
    }

    public void loadExperiment() {
        // The fetcher is made on the first call, and its result returns through
        // showExperimentData, where the data may be null.
        if (experimentHotelFetcher == null) {
            experimentHotelFetcher = new ExperimentHotelFetcher(this);
        }
        experimentHotelFetcher.fetchExperimentCodes();
    }

    @Override
    public void addSubscriptionWrapper(Observable observable, ApiCallback callback) {
        // Lets helpers that hold this presenter as their view register an observable and callback
        // through BasePresenter.addSubscription.
        addSubscription(observable, callback);
    }

    public void queryHotelDetail(Map<String, Object> request) {
        this.bookingRepository.queryHotelDetail(request);
    }


    public void preCheckReservation(Map<String, Object> reservationQuery, String udeskGroup) {
        this.bookingRepository.preCheckReservation(reservationQuery, udeskGroup);
    }

    public void modifyReservation(Map<String, Object> params, Map<String, Object> queryParamMap) {
        this.bookingRepository.modifyReservation(params, queryParamMap);
    }

    /**
     * 优惠成功
     *
     * @param discountAwardData
     */
    @Override
    public void showDiscountAward(DiscountAwardBean.Data discountAwardData) {
        // Forwards the discount data only when mView is non-null; otherwise the result is dropped.
        if (this.mView != null) {
            this.mView.onDiscountAwardLoaded(discountAwardData);
        }
    }

    /**
     * 日历价格返回成功
     * @param calendarData
     */
    @Override
    public void responseCalendarPriceSuccess(@Nullable CalendarPriceBean.CalendarDate calendarData) {
        if (mView!=null) {
            this.mView.responseCalendarPriceSuccess(calendarData);
        }
    }

    /**
     * 销售活动信息拿到了
     * @param data
     */
    @Override
    public void showExperimentData(@Nullable ExperimentHotelBean.Data data) {
        if (this.mView != null) {
            this.mView.onExperimentHotelsLoaded(data);
        }
    }

    /**
     * 酒店详情返回成功
     *
     * @param result
     */
    @Override
    public void showHotelDetail(String result) {
        // Delivers the hotel detail response JSON to the view's onHotelDetailLoaded.
        if (mView != null) {
            mView.onHotelDetailLoaded(result);
        }
    }


    @Override
    public void showVoucherInvalid(String voucherId, String roomMsg) {
        // The early return skips the dialog when no view is set; otherwise voucherId and roomMsg
        // go to showFreeVoucherDialog.
        if (this.mView == null) {
            return;
        }
        this.mView.showFreeVoucherDialog(voucherId, roomMsg);
    }

    @Override
    public void showContinueBooking(JSONObject data, String queryParamMap, String roomMsg) {
        this.mView.onRoomRatesLoaded(data, queryParamMap, roomMsg);
    }

    @Override
    public void showRoomMessage(String message) {
       this.mView.showRefreshDialog(message);
    }

    @Override
    public void showPreCheck(Map<String, Object> params, String udeskGroup, PreCheckBean preCheckModel) {
        this.mView.onPreCheckResult(params, udeskGroup, preCheckModel);
    }

    @Override
    public void showLoginRequired() {
        if (this.mView == null) {
            return;
        }
        this.mView.goLogin();

    }

    @Override
    public void prepareRequest(boolean showLoading) {
        // Forwards the loading state with the showLoading flag; both this method and
        // finishedRequest do nothing without a view.
        if (this.mView == null) {
            return;
        }
        this.mView.prepareRequest(showLoading);
    }

    @Override
    public void finishedRequest() {
        if (this.mView == null) {
            return;
        }
        this.mView.finishedRequest();
    }
}
