/*
 * Lets the hotel detail page drive its stay-info area through one interface, whichever layout it
 * uses. The methods cover showing dates, guests, highlight and group visibility, building the JSON
 * passed on when a rate is picked, parsing filter data and filtering room JSON, toggling filter
 * tags, and opening filter dialogs. Each implementation owns its views and dialogs.
 */
package app.hoteldetail;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.business.hoteldetail.filter.MoreFilterBean;

import java.util.Date;
import java.util.List;

import hotel.filter.FilterCallback;

import org.json.JSONObject;

/**
 * 酒店详情页入住信息区的抽象：国际版 {@link HotelRateView} 与中文版 {@link HotelRateViewCn} 各有实现。
 */
public interface HotelRateContract {

    // 分组可见性
    void setGroupVisibility(int visibility);

    // Rates 处理
    String buildPointsRateJson(HotelDetailModel.PointsRates pointsRates);

    // 筛选字段高亮
    void setHighlighted(boolean highlighted);

    // 单筛选弹窗
    void showFilterDialog(List<MoreFilterBean.FilterTag> filterTags, MoreFilterBean.FilterTag tag, FilterCallback callback);

    // 筛选列表解析
    @Nullable
    MoreFilterBean parseFilterBean(JSONObject hotelInfo);

    // 入住人描述展示
    void setGuestSummary(int adults, int children, int rooms);

    // 在住时间展示
    void setDateRange(Date checkInDate, Date checkOutDate);

    // 构造房型Rates 的跳转参数
    String buildProductRateJson(HotelDetailModel.ProductRates productRates, boolean isClickBreakfast);

    // 房型筛选逻辑
    @Nullable
    String filterRoomsJson(@Nullable String roomInfo, @Nullable String rateCategory, String hotelCode);

    // Tag处理
    void toggleFilterTag(@NonNull MoreFilterBean.FilterTag tag);

    // 筛选列表弹窗
    void showFilterDialogList(List<MoreFilterBean.FilterTag> filterTags, FilterCallback callback);

    //筛选栏适配器
    @NonNull
    BaseQuickAdapter<MoreFilterBean.FilterTag, BaseViewHolder> getFilterAdapter();

    /**
     * Called when the page goes away; both implementations dismiss any filter dialog they built
     * and null it, so a later show call creates a new one.
     */
    void onDestroy();
}
