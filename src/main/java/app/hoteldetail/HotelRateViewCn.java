/*
 * Runs the Chinese stay-info area from view_stub_rate_cn, where every view is looked up inside the
 * inflated stub. Rate JSON carries the parent room's JSON under roomInfo, any free perks and
 * showCNUI true, and product rates also record the tax checkbox and a breakfast flag. Filter data
 * is read from the rateMappingConditionNew object after tags with a special outer value are set to
 * display as default. One HotelFilterDialog serves both the single-tag and the list flows.
 */
package app.hoteldetail;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selvivan.R;
import com.selvivan.business.hoteldetail.HotelDetailActivity;
import com.selvivan.business.hoteldetail.HotelDetailModel;
import com.selvivan.business.hoteldetail.adapter.HotelFilterRvAdapterCn;
import com.selvivan.business.hoteldetail.filter.HotelRoomFilter;
import com.selvivan.business.hoteldetail.filter.MoreFilterBean;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DateUtils;
import com.selvivan.framework.util.JsonUtils;
import com.selvivan.framework.util.SpannableStringUtils;
import com.selvivan.framework.util.StringFormatUtils;
import com.selvivan.framework.widget.shadow.ShadowLayout;

import hotel.filter.dialog.HotelFilterDialog;

import java.util.Date;
import java.util.List;

import hotel.filter.FilterCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店详情中文版的入住信息区（日期/晚数/入住人/筛选栏）。
 * 与 {@link HotelRateView} 的差异：
 * - 房型跳转的 json 额外带上 roomInfo、freePerks 等字段
 * - 房型筛选 tag 的切换逻辑不同
 */
public class HotelRateViewCn implements HotelRateContract {
    /**
     * Supplies free perks, the tax checkbox, strings and views, and is the click listener for the
     * filter, edit and guest views.
     */
    public final HotelDetailActivity activity;

    public TextView dateText;
    public TextView nightsText;
    public TextView guestText;
    public Group filterGroup;
    public ShadowLayout filterLayout;
    public HotelFilterRvAdapterCn filterAdapter;
    /**
     * Shared by showFilterDialog and showFilterDialogList, so opening one while the other is
     * showing does nothing.
     */
    @Nullable
    public HotelFilterDialog filterDialog;

    public HotelRateViewCn(HotelDetailActivity activity) {
        this.activity = activity;
        initViews();
    }

    @Override
    public void setGroupVisibility(int visibility) {
        filterGroup.setVisibility(visibility);
    }

    @Override
    public String buildPointsRateJson(HotelDetailModel.PointsRates pointsRates) {
        JsonObject root = new JsonParser().parse(pointsRates.getOriginJson()).getAsJsonObject();
        // The parent room's JSON is nested as an object under roomInfo; for rate {"a":1} and room
        // {"r":2} the result is {"a":1,"roomInfo":{"r":2},"showCNUI":true}, plus freePerks when
        // the activity has any.
        String roomInfoJson = pointsRates.getParent().getOriginJson();
        JsonElement roomInfoJsonObject = new JsonParser().parse(roomInfoJson);
        root.add("roomInfo", roomInfoJsonObject);
        JsonObject freePerks = activity.getFreePerks();
        if (freePerks != null) {
            root.add("freePerks", freePerks);
        }
        root.addProperty("showCNUI", true);

        return root.toString();
    }

    @Override
    public void setHighlighted(boolean highlighted) {
        // Unlike the international layout, a colour rather than a drawable is used, and it is set
        // on the shadow layout.
        int bgColor = highlighted ?
            ContextCompat.getColor(activity, R.color.select_cn) :
            ContextCompat.getColor(activity, R.color.aurora_gray);
        filterLayout.setLayoutBackground(bgColor);
    }

    @Override
    public void showFilterDialog(List<MoreFilterBean.FilterTag> filterTags, MoreFilterBean.FilterTag tag, FilterCallback callback) {
        if (filterDialog == null) {
            filterDialog = new HotelFilterDialog(activity);
        }
        if (!filterDialog.isShowing()) {
            // The clicked tag is passed with the full list; the list flow passes null instead.
            filterDialog.setOnConfirmListener(callback).setData(filterTags, tag).show();
        }
    }

    @Nullable
    @Override
    public MoreFilterBean parseFilterBean(JSONObject hotelInfo) {
        // optJSONObject gives null when the key is missing or holds no object, and then no bean is
        // built.
        JSONObject rateMappingCondition = hotelInfo.optJSONObject("rateMappingConditionNew");
        if (rateMappingCondition == null) {
            return null;
        }

        // optJSONObject returns the object held in hotelInfo, so the displayMethod changes below
        // are also written into the caller's hotelInfo.
        JSONArray allTags = rateMappingCondition.optJSONArray("allFilterTags");
        if (!HotelRoomFilter.isEmptyArray(allTags)) {
            for (int i = 0; i < allTags.length(); i++) {
                JSONObject tagObj = allTags.optJSONObject(i);
                // check each tag value's specialOuterDisplay
                // if true, set the tag's displayMethod to default
                JSONArray tagValues = tagObj.optJSONArray("tagValues");
                if (!HotelRoomFilter.isEmptyArray(tagValues)) {
                    for (int j = 0; j < tagValues.length(); j++) {
                        JSONObject valueObj = tagValues.optJSONObject(j);
                        if (valueObj.optBoolean("specialOuterDisplay")) {
                            try {
                                tagObj.put("displayMethod", "default");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // One value with specialOuterDisplay set is enough, so the scan of
                            // this tag's values stops at the first match.
                            break;
                        }
                    }
                }
            }
        }

        // The condition is serialised after the edits so the parsed bean carries the changed
        // displayMethod values.
        String rateMappingOrigin = rateMappingCondition.toString();
        return JsonUtils.fromJson(rateMappingOrigin, MoreFilterBean.class);
    }

    @Override
    public void setGuestSummary(int adultNum, int childNum, int roomNum) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Same labels as the international layout but with two spaces between groups; rooms use
        // the plural for any count other than 1, so 0 rooms reads as plural.
        sb.append(activity.getString(adultNum > 1 ? R.string.common_adults : R.string.common_adult))
            .append(" ").append(String.valueOf(adultNum)).append("  ")
            .append(activity.getString(childNum > 1 ? R.string.common_children : R.string.common_child))
            .append(" ").append(String.valueOf(childNum)).append("  ")
            .append(activity.getString(roomNum != 1 ? R.string.common_rooms : R.string.common_room))
            .append(" ").append(String.valueOf(roomNum));

        SpannableStringUtils.highlightMatches(sb, "\\d+",
            ContextCompat.getColor(activity, R.color.green_33875a), true);
        guestText.setText(sb);
    }

    @Override
    public void setDateRange(Date checkInDate, Date checkOutDate) {
        // Both dates go into one view joined by a hyphen, while the night count gets its own view.
        dateText.setText(String.format("%s-%s",
            DateUtils.formatLocalizedDate(checkInDate),
            DateUtils.formatLocalizedDate(checkOutDate)));

        // 86400000 ms = one day
        int diff = (int) DateUtils.getDateDiffInUnits(checkInDate, checkOutDate, 86400000);
        // The number is followed directly by the tnc_minimum_night string, with no space between
        // them.
        nightsText.setText(String.format("%s%s", diff, activity.getString(R.string.tnc_minimum_night)));
    }

    @Override
    public String buildProductRateJson(HotelDetailModel.ProductRates productRates, boolean isClickBreakfast) {
        JsonObject root = new JsonParser().parse(productRates.getOriginJson()).getAsJsonObject();
        String roomInfoJson = productRates.getParent().getOriginJson();
        JsonElement roomInfoJsonObject = new JsonParser().parse(roomInfoJson);
        root.add("roomInfo", roomInfoJsonObject);
        JsonObject freePerks = activity.getFreePerks();
        if (freePerks != null) {
            root.add("freePerks", freePerks);
        }

        // The tax checkbox must exist when this runs, since its state is read on every call.
        root.addProperty("selectTax", activity.getTaxFeeCheckBox().isChecked());
        root.addProperty("showCNUI", true);
        // The breakfast flag is true only when the caller asks for it and the rate's breakfast tag
        // is not blank; a click with a blank tag gives false.
        boolean isBreakfast = isClickBreakfast && !StringFormatUtils.isBlank(productRates.getHasBreakfastTag());
        root.addProperty("isClickBreakfast", isBreakfast);
        return root.toString();
    }

    @Nullable
    @Override
    public String filterRoomsJson(@Nullable String roomInfo, @Nullable String rateCategory, String hotelCode) {
        // Rooms go through filterAndGroupRooms here, while the international layout uses
        // applyRateFilterToJson.
        return HotelRoomFilter.filterAndGroupRooms(roomInfo, rateCategory, hotelCode);
    }

    @Override
    public void toggleFilterTag(@NonNull MoreFilterBean.FilterTag tag) {
        List<MoreFilterBean.TagValue> tagValues = tag.getTagValues();
        if (!CollectionUtils.isEmpty(tagValues)) {
            // The first value is the default, but any later value with specialOuterDisplay
            // replaces it, and because the loop never stops early the last such value wins.
            MoreFilterBean.TagValue tagValue = tagValues.get(0);
            for (int j = 1; j < tagValues.size(); j++) {
                MoreFilterBean.TagValue moreTagValue = tagValues.get(j);
                if (moreTagValue.getSpecialOuterDisplay()) {
                    tagValue = moreTagValue;
                }
            }

            // Only the chosen value is flipped and every other value is cleared, and the tag then
            // mirrors it; for values [A,B,C] with B and C special and C off, C turns on, A and B
            // turn off, and the tag turns on.
            tagValue.setSelected(!tagValue.getSelected());
            for (MoreFilterBean.TagValue other : tagValues) {
                if (other != tagValue) {
                    other.setSelected(false);
                }
            }
            tag.setSelected(tagValue.getSelected());
        }
    }

    @Override
    public void showFilterDialogList(List<MoreFilterBean.FilterTag> filterTags, FilterCallback callback) {
        if (filterDialog == null) {
            filterDialog = new HotelFilterDialog(activity);
        }
        if (!filterDialog.isShowing()) {
            filterDialog.setOnConfirmListener(callback).setData(filterTags, null).show();
        }
    }

    @NonNull
    @Override
    public HotelFilterRvAdapterCn getFilterAdapter() {
        return filterAdapter;
    }

    public final void initViews() {
        // All views below are found inside the inflated stub, so none of them may sit elsewhere in
        // the activity layout.
        ViewStub viewStubRate = activity.findViewById(R.id.view_stub_rate_cn);
        View inflatedRateView = viewStubRate.inflate();
        dateText = inflatedRateView.findViewById(R.id.date);
        nightsText = inflatedRateView.findViewById(R.id.night);
        guestText = inflatedRateView.findViewById(R.id.guest_cn);
        filterGroup = inflatedRateView.findViewById(R.id.filter_group_cn);
        filterLayout = inflatedRateView.findViewById(R.id.filter_layout);
        RecyclerView rvFilter = inflatedRateView.findViewById(R.id.rv_filter_cn);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvFilter.setLayoutManager(layoutManager);
        filterAdapter = new HotelFilterRvAdapterCn();
        rvFilter.setAdapter(filterAdapter);

        filterLayout.setOnClickListener(activity);
        // The dates have no listener of their own; date changes are reached through the edit view.
        inflatedRateView.findViewById(R.id.edit).setOnClickListener(activity);
        guestText.setOnClickListener(activity);
    }

    @Override
    public void onDestroy() {
        // Only the one shared dialog needs releasing; it is nulled so the next show call builds a
        // fresh dialog.
        if (filterDialog != null) {
            filterDialog.dismiss();
            filterDialog = null;
        }
    }
}
