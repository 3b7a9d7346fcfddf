/*
 * Runs the international stay-info area. The constructor inflates view_stub_rate and finds the
 * date, guest and filter views, and clicks on them go to the activity. Points and product rates
 * become JSON by copying the rate's own JSON and adding showCNUI false. Filter data comes from a
 * JSON string inside the hotel info, and two filter dialogs are built lazily, reused while alive
 * and dismissed in onDestroy.
 */
package app.hoteldetail;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.business.hoteldetail.adapter.HotelFilterRvAdapter;
import com.selvivan.business.hoteldetail.filter.FilterDialog;
import com.selvivan.business.hoteldetail.filter.HotelRoomFilter;
import com.selvivan.business.hoteldetail.filter.MoreFilterBean;
import com.selvivan.business.hoteldetail.filter.OneFilterDialog;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.SpannableStringUtils;

import java.util.Date;
import java.util.List;

import hotel.filter.FilterCallback;

import org.json.JSONObject;

/**
 * 酒店详情国际版的入住信息区（入住/离店日期、入住人、横向筛选栏）。
 * 中文版见 {@link HotelRateViewCn}。
 * 非 "RoomUpgrade" 兑换类型时，离店日期与入住人右侧显示图标。
 */
public class HotelRateView implements HotelRateContract {
    /**
     * Supplies views, strings and the redeem type, and is the click listener for the date, guest
     * and filter views, so it must implement View.OnClickListener.
     */
    public final HotelDetailActivity activity;

    public TextView checkInText;
    public TextView checkOutText;
    public TextView guestText;
    public Group filterGroup;
    public View filterView;
    /**
     * Created in initViews and handed out by getFilterAdapter, so it is non-null once the
     * constructor returns.
     */
    public HotelFilterRvAdapter filterAdapter;
    /**
     * Built on first use, reused while it exists, and set back to null in onDestroy.
     */
    @Nullable
    public FilterDialog filterListDialog;
    @Nullable
    public OneFilterDialog oneFilterDialog;

    public HotelRateView(HotelDetailActivity activity) {
        this.activity = activity;
        // The stub is replaced by its layout when inflated, so only one instance can be built per
        // activity layout; a second would not find view_stub_rate.
        initViews();
    }

    @Override
    public void setGroupVisibility(int visibility) {
        filterGroup.setVisibility(visibility);
    }

    @Override
    public String buildPointsRateJson(HotelDetailModel.PointsRates pointsRates) {
        // A malformed string makes the Gson parser throw, and getAsJsonObject throws unless the
        // top level is an object; for example {"a":1} becomes {"a":1,"showCNUI":false}.
        JsonObject root = new JsonParser().parse(pointsRates.getOriginJson()).getAsJsonObject();
        root.addProperty("showCNUI", false);

        return root.toString();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // The filter item gets a dark blue background when highlighted and a gray one otherwise.
        int drawableRes = highlighted ?
            R.drawable.shape_dark_blue_24dp :
            R.drawable.shape_gray_24dp;
        filterView.setBackgroundResource(drawableRes);
    }

    @Override
    public void showFilterDialog(List<MoreFilterBean.FilterTag> filterTags, MoreFilterBean.FilterTag tag, FilterCallback callback) {
        if (oneFilterDialog == null) {
            oneFilterDialog = new OneFilterDialog(activity);
        }

        // A call while the dialog is already showing is ignored, so the tag and callback of the
        // open dialog stay as they were.
        if (!oneFilterDialog.isShowing()) {
            oneFilterDialog.setCallback(callback).setFilterTag(tag).show();
        }
    }

    @Nullable
    @Override
    public MoreFilterBean parseFilterBean(JSONObject hotelInfo) {
        // Here the condition is stored as a JSON string under rateMappingCondition, while the
        // Chinese layout reads an object under a different key.
        String rateMappingCondition = hotelInfo.optString("rateMappingCondition");
        return JsonUtils.fromJson(rateMappingCondition, MoreFilterBean.class);
    }

    @Override
    public void setGuestSummary(int adultNum, int childNum, int roomNum) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Plural labels are used for adults and children only above 1, so 0 reads as singular,
        // while rooms are singular only at exactly 1; for 2, 0, 1 the text is adults label, 2,
        // child label, 0, room label, 1, with four spaces between groups.
        sb.append(activity.getString(adultNum > 1 ? R.string.common_adults : R.string.common_adult))
            .append(" ").append(String.valueOf(adultNum)).append("    ")
            .append(activity.getString(childNum > 1 ? R.string.common_children : R.string.common_child))
            .append(" ").append(String.valueOf(childNum)).append("    ")
            .append(activity.getString(roomNum == 1 ? R.string.common_room : R.string.common_rooms))
            .append(" ").append(String.valueOf(roomNum));

        // Every run of digits in the summary is coloured green.
        SpannableStringUtils.highlightMatches(sb, "\\d+",
            ContextCompat.getColor(activity, R.color.green_33875a), false);
        guestText.setText(sb);
    }

    @Override
    public void setDateRange(Date checkInDate, Date checkOutDate) {
        // Each date is formatted on its own into its own view; no night count is shown here.
        checkInText.setText(DateUtils.formatLocalizedDate(checkInDate));
        checkOutText.setText(DateUtils.formatLocalizedDate(checkOutDate));
    }

    @Override
    public String buildProductRateJson(HotelDetailModel.ProductRates productRates, boolean isClickBreakfast) {
        JsonObject root = new JsonParser().parse(productRates.getOriginJson()).getAsJsonObject();
        root.addProperty("showCNUI", false);

        return root.toString();
    }

    @Nullable
    @Override
    public String filterRoomsJson(@Nullable String roomInfo, @Nullable String rateCategory, String hotelCode) {
        return HotelRoomFilter.applyRateFilterToJson(roomInfo, rateCategory, hotelCode);
    }

    @Override
    public void toggleFilterTag(@NonNull MoreFilterBean.FilterTag tag) {
        // An empty or null value list leaves the tag untouched. Turning the tag on selects only
        // the first value and leaves the others as they were; turning it off clears every value.
        // For values [A,B] on a tag that is off, the tag and A become selected and B keeps its
        // state.
        List<MoreFilterBean.TagValue> tagValues = tag.getTagValues();
        if (!CollectionUtils.isEmpty(tagValues)) {
            tag.setSelected(!tag.getSelected());
            if (tag.getSelected()) {
                tagValues.get(0).setSelected(true);
            } else {
                for (MoreFilterBean.TagValue tagValue : tagValues) {
                    tagValue.setSelected(false);
                }
            }
        }
    }

    @Override
    public void showFilterDialogList(List<MoreFilterBean.FilterTag> filterTags, FilterCallback callback) {
        if (filterListDialog == null) {
            filterListDialog = new FilterDialog(activity);
        }
        if (!filterListDialog.isShowing()) {
            // The same lazy build and showing guard as the single-tag dialog apply;
            // setOnConfirmListener returns the dialog so the calls chain.
            filterListDialog.setOnConfirmListener(callback).setFilterTags(filterTags).show();
        }
    }

    @NonNull
    @Override
    public HotelFilterRvAdapter getFilterAdapter() {
        return filterAdapter;
    }

    public final void initViews() {
        ViewStub viewStubRate = activity.findViewById(R.id.view_stub_rate);
        View inflatedRateView = viewStubRate.inflate();
        checkInText = inflatedRateView.findViewById(R.id.check_in_date);
        checkOutText = inflatedRateView.findViewById(R.id.check_out_date);
        guestText = inflatedRateView.findViewById(R.id.guest);
        // Any redeem type other than RoomUpgrade, null included, gets the icon on check-out and
        // guest.
        if (!"RoomUpgrade".equals(activity.getRedeemType())) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_date);
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum width and height first; if it is null, null is passed and no icon
                // appears.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
            checkOutText.setCompoundDrawables(null, null, drawable, null);
            guestText.setCompoundDrawables(null, null, drawable, null);
        }
        // Unlike the date and guest views, the filter views are looked up on the whole activity
        // layout, not inside the inflated stub.
        filterGroup = activity.findViewById(R.id.filter_group);
        filterView = activity.findViewById(R.id.filter_item);
        RecyclerView rvFilter = activity.findViewById(R.id.rv_filter);
        // The filter chips scroll horizontally.
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFilter.setLayoutManager(layoutManager);
        filterAdapter = new HotelFilterRvAdapter();
        rvFilter.setAdapter(filterAdapter);

        filterView.setOnClickListener(activity);
        checkInText.setOnClickListener(activity);
        checkOutText.setOnClickListener(activity);
        guestText.setOnClickListener(activity);
    }

    /**
     * Rewires three constraints: detail_bg below view_stub_rate_cn, the given view below
     * filter_item, and the view with id view below the given view. Each view's parent must be a
     * ConstraintLayout or the casts throw ClassCastException. It returns this so it can be chained
     * after the constructor.
     */
    public HotelRateView anchorBelow(View view) {
        ConstraintLayout.LayoutParams lpBg = (ConstraintLayout.LayoutParams) activity.findViewById(R.id.detail_bg).getLayoutParams();
        lpBg.topToBottom = R.id.view_stub_rate_cn;
        ConstraintLayout.LayoutParams lpRate = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        lpRate.topToBottom = R.id.filter_item;
        ConstraintLayout.LayoutParams lpView = (ConstraintLayout.LayoutParams) activity.findViewById(R.id.view).getLayoutParams();
        lpView.topToBottom = view.getId();
        return this;
    }

    @Override
    public void onDestroy() {
        // Each dialog is dismissed and dropped so the next show call builds a fresh one.
        if (filterListDialog != null) {
            filterListDialog.dismiss();
            filterListDialog = null;
        }
        if (oneFilterDialog != null) {
            oneFilterDialog.dismiss();
            oneFilterDialog = null;
        }
    }
}
