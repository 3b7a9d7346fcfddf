/*
 * Reshapes hotel room JSON on the device. filterAndGroupRooms splits rooms into one entry per bed
 * code and puts at most one recommended room first. It then passes the result to applyRateFilter,
 * which keeps only products of one rate category and writes each room's cheapest cash price and
 * lowest points into its originRate. filterRooms applies the dialog's selections: it sorts the
 * selected values into three static lists by filter type, uses removeIfUnmatched to delete rooms
 * and products that do not match, can swap in tax-inclusive money, and drops rooms left with no
 * products. applySelectionToItems and applySelectionToTags write a list of recorded booleans back
 * onto the flattened or the nested beans. The static lists are shared state that each filterRooms
 * call clears and refills.
 */
package com.selvivan.business.hoteldetail.filter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定制：处理本地的filter
 */
public class HotelRoomFilter {
    //存储当前选中的tagValue
    public static final List<MoreFilterBean.TagValue> roomFilters = new ArrayList<>();
    /**
     * Selected values from tags of type productRates, matched against each product rate.
     */
    public static final List<MoreFilterBean.TagValue> rateFilters = new ArrayList<>();
    /**
     * Selected values from tags of type pointsRates, matched against each points rate.
     */
    public static final List<MoreFilterBean.TagValue> pointsFilters = new ArrayList<>();

    //recommend 只显示一套
    public static void keepRecommendedRate(List<JSONObject> rooms, @NonNull JSONObject roomInfo, @NonNull JSONArray products, boolean[] hasProduct) throws JSONException {
        // The reverse scan removes one element per step, so products ends with exactly one entry.
        // Example with [p0, p1, p2]: if only p1 is recommended, i=1 removes p2, then i=0 removes
        // p0, leaving [p1]. With no recommendation the last product survives, so the earliest
        // recommended product wins. Callers pass a non-empty array. The array is the room's own
        // product list, so the room is trimmed in place.
        JSONObject selectedProduct = null;
        int n = products.length();
        // 最后一条数据作备用数据
        selectedProduct = products.optJSONObject(n - 1);
        // 倒序遍历
        for (int i = n - 2; i >= 0; i--) {
            JSONObject product = products.optJSONObject(i);
            if (product.optBoolean("recommend")) {
                products.remove(i + 1);
                selectedProduct = product;
            } else {
                products.remove(i);
            }
        }
        // 备用数据是推荐
        if (selectedProduct.optBoolean("recommend")) {
            // 只优先显示一个推荐产品
            hasProduct[0] = true;
            // Only when the surviving product is recommended is the trimmed room marked, given
            // that product's bed info, and inserted at the front; hasProduct stops later rooms
            // from doing the same.
            roomInfo.put("recommend", true);
            roomInfo.put("bedInfo", selectedProduct.optJSONObject("bedInfo"));
            rooms.add(0, roomInfo);
        }
    }

    public static String applyRateFilter(@NonNull JSONArray rooms, @Nullable String rateFilter, String hotelCode) throws JSONException {
        // Each room is tagged with hotelCode, even rooms without roomRate.
        for (int i = 0; i < rooms.length(); i++) {
            JSONObject room = rooms.optJSONObject(i);
            room.putOpt("hotelCode", hotelCode);
            JSONObject roomRate = room.optJSONObject("roomRate");
            if (roomRate != null) {
                JSONObject originRate = roomRate.optJSONObject("originRate");
                JSONArray productRates = roomRate.optJSONArray("productRates");
                // 挑选最优价格的产品
                if (!isEmptyArray(productRates)) {
                    float minCash = Float.MAX_VALUE;
                    JSONObject bestPrice = null;
                    // Iterating from the end lets remove(j) run without shifting entries not yet
                    // visited. A blank rateFilter keeps every rate.
                    for (int j = productRates.length() - 1; j >= 0; j--) {
                        JSONObject rate = productRates.optJSONObject(j);
                        String rateCategory = rate.optString("rateCategory");
                        if (!StringUtils.isBlank(rateFilter) && !rateFilter.equalsIgnoreCase(rateCategory)) {
                            productRates.remove(j);
                        } else {
                            // 多带两个字段给后序界面使用
                            rate.putOpt("roomCode", room.optString("code"));
                            rate.putOpt("roomRecommend", room.optBoolean("recommend"));
                            JSONObject price = rate.optJSONObject("price");
                            if (price != null) {
                                JSONObject money = price.optJSONObject("money");
                                if (money != null) {
                                    try {
                                        float amount = Float.parseFloat(money.optString("amount"));
                                        // The strict comparison during a reverse scan means that
                                        // on a tie the highest index wins. Example: amounts [100,
                                        // 80, 80] keep index 2. An amount that cannot be parsed is
                                        // logged and skipped.
                                        if (amount < minCash) {
                                            minCash = amount;
                                            bestPrice = price;
                                        }
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // 价格优先
                    if (originRate != null && bestPrice != null) {
                        // Stores the same price object by reference, so originRate shows the
                        // cheapest remaining product.
                        originRate.putOpt("price", bestPrice);
                    }
                }

                // 挑选最优积分的产品
                JSONArray pointsRates = roomRate.optJSONArray("pointsRates");
                if (!isEmptyArray(pointsRates)) {
                    int minPoints = Integer.MAX_VALUE;
                    for (int j = pointsRates.length() - 1; j >= 0; j--) {
                        JSONObject rate = pointsRates.optJSONObject(j);
                        String rateCategory = rate.optString("rateCategory");
                        if (!StringUtils.isBlank(rateFilter) && !rateFilter.equalsIgnoreCase(rateCategory)) {
                            pointsRates.remove(j);
                        } else {
                            // 多带几个字段给后序界面使用
                            rate.putOpt("roomCode", room.optString("code"));
                            rate.putOpt("roomName", room.optString("name"));
                            rate.putOpt("roomRecommend", room.optBoolean("recommend"));
                            // optInt gives 0 when redeemPoints is missing, so such a rate counts
                            // as the lowest.
                            int redeemPoints = rate.optInt("redeemPoints");
                            if (originRate != null && redeemPoints < minPoints) {
                                minPoints = redeemPoints;
                                originRate.putOpt("redeemPoints", minPoints);
                            }
                        }
                    }
                }
            }
        }
        return rooms.toString();
    }

    //按床型将一条数据拆到多条
    public static void splitByBedType(List<JSONObject> rooms, JSONArray bedCodes, String roomInfo, String rateCategory) throws JSONException {
        // Each bed code gets a fresh copy parsed from the room string, so trimming one copy never
        // affects another. Callers only pass rooms that have roomRate.
        for (int i = 0; i < bedCodes.length(); i++) {
            JSONObject bedRoomInfo = new JSONObject(roomInfo);
            JSONArray bedProducts = bedRoomInfo.optJSONObject("roomRate").optJSONArray(rateCategory);
            if (bedProducts != null && bedProducts.length() > 0) {
                bedRoomInfo.put("recommend", false);
                String bedCode = bedCodes.optString(i);
                JSONObject bedInfo = null;
                // Keeps only products whose bedType matches the code, ignoring case. bedInfo comes
                // from the highest-index match, since that one is met first in the reverse scan.
                for (int j = bedProducts.length() - 1; j >= 0; j--) {
                    JSONObject product = bedProducts.optJSONObject(j);
                    if (bedCode.equalsIgnoreCase(product.optString("bedType"))) {
                        if (null == bedInfo) {
                            bedInfo = product.optJSONObject("bedInfo");
                        }
                    } else {
                        bedProducts.remove(j);
                    }
                }
                // A copy is added only if at least one product matched its bed code.
                if (bedProducts.length() > 0) {
                    bedRoomInfo.put("bedInfo", bedInfo);
                    rooms.add(bedRoomInfo);
                }
            } else {
                // Every copy parses the same string, so if this one has no products of the
                // category, none of the others will either.
                break;
            }
        }
    }

    /**
     * Returns null for blank input or invalid JSON. Rooms without roomRate, without bedCodeList,
     * or with neither product list are passed through unchanged.
     */
    public static String filterAndGroupRooms(@Nullable String roomInfo, @Nullable String rateCategory, String hotelCode) {
        if (StringUtils.isBlank(roomInfo)) {
            return null;
        }
        try {
            JSONArray rooms = new JSONArray(roomInfo);
            ArrayList<JSONObject> results = new ArrayList<>();
            // 只优先显示一个推荐产品
            boolean[] hasProduct = new boolean[]{false};
            for (int i = 0; i < rooms.length(); i++) {
                JSONObject room = rooms.optJSONObject(i);
                JSONObject roomRate = room.optJSONObject("roomRate");
                if(roomRate == null) {
                    results.add(room);
                    continue;
                }
                JSONArray bedCodes = room.optJSONArray("bedCodeList");
                JSONArray productRates = roomRate.optJSONArray("productRates");
                JSONArray pointsRates = roomRate.optJSONArray("pointsRates");
                // 转为json字符串，避免引用。
                String roomString = room.toString();
                // 有bedCodeList可供分割
                if (!isEmptyArray(bedCodes)) {
                    if (!isEmptyArray(productRates)) {
                        // 只优先显示一个推荐产品
                        if (!hasProduct[0]) {
                            keepRecommendedRate(results, room, productRates, hasProduct);
                        }
                        // The split works from roomString, taken before keepRecommendedRate
                        // trimmed the products, so the split copies keep the full product list.
                        splitByBedType(results, bedCodes, roomString, "productRates");
                    } else {
                        if (!isEmptyArray(pointsRates)) {
                            // 只优先显示一个推荐产品
                            if (!hasProduct[0]) {
                                keepRecommendedRate(results, room, pointsRates, hasProduct);
                            }
                            splitByBedType(results, bedCodes, roomString, "pointsRates");
                        } else {
                            results.add(room);
                        }
                    }
                } else {
                    results.add(room);
                }
            }
            // 避免为空
            if (results.isEmpty()) {
                // For example, if no bed code matched any product, the unsplit input is filtered
                // instead so the list is not empty.
                return applyRateFilter(new JSONArray(roomInfo), rateCategory, hotelCode);
            }
            return applyRateFilter(new JSONArray(results), rateCategory, hotelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the string and runs applyRateFilter without splitting; returns null for blank input
     * or invalid JSON.
     */
    public static String applyRateFilterToJson(@Nullable String roomInfo, @Nullable String rateCategory, String hotelCode) {
        if (StringUtils.isBlank(roomInfo)) {
            return null;
        }
        try {
            JSONArray rooms = new JSONArray(roomInfo);
            return applyRateFilter(rooms,rateCategory,hotelCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isEmptyArray(JSONArray array) {
        return null == array || array.length() == 0;
    }

    public static void applySelectionToItems(List<Boolean> states, List<MultiItemEntity> entities) {
        // Item i receives state i. The states are cleared afterwards, so a second call does
        // nothing.
        if (!CollectionUtils.isEmpty(states) && !CollectionUtils.isEmpty(entities) && states.size() == entities.size()) {
            for (int i = 0; i < states.size(); i++) {
                boolean selected = states.get(i);
                if (!CollectionUtils.isEmpty(entities)) {
                    MultiItemEntity entity = entities.get(i);
                    // 201 为TagValue条目类型
                    if (entity.getItemType() == 201) {
                        ((MoreFilterBean.TagValue) entity).setSelected(selected);
                    } else {
                        ((MoreFilterBean.FilterTag) entity).setSelected(selected);
                    }
                }
            }
            states.clear();
        }
    }

    /**
     * Walks tags and their values in the same order refreshItems used when it flattened them.
     * states must hold at least one entry per tag and per value.
     */
    public static void applySelectionToTags(List<Boolean> states, List<MoreFilterBean.FilterTag> tags) {
        if (!CollectionUtils.isEmpty(states) && !CollectionUtils.isEmpty(tags)) {
            int i = 0;
            for (MoreFilterBean.FilterTag tag : tags) {
                tag.setSelected(states.get(i++));
                List<MoreFilterBean.TagValue> values = tag.getTagValues();
                if (!CollectionUtils.isEmpty(values)) {
                    for (MoreFilterBean.TagValue value : values) {
                        value.setSelected(states.get(i++));
                    }
                }
            }
            states.clear();
        }
    }

    //返回true，表示已删除对象
    public static boolean removeIfUnmatched(List<MoreFilterBean.TagValue> values, JSONArray products, int index) throws JSONException {
        // The product must pass every value (logical AND): a missing key fails it, a string must
        // equal the value's name ignoring case, and an array must contain it. Other value types
        // pass. Example: filterKey bedType, name KING and {"bedType":"king"} match. An empty value
        // list removes nothing.
        if (!CollectionUtils.isEmpty(values)) {
            JSONObject product = products.optJSONObject(index);
            for (MoreFilterBean.TagValue tag : values) {
                Object value = product.opt(tag.getFilterKey());
                if (value == null) {
                    // 不包含对应字段的数据，删除
                    products.remove(index);
                    return true;
                }
                if (value instanceof String) {
                    // 不符合筛选条件的数据，删除
                    if (!((String) value).equalsIgnoreCase(tag.getName())) {
                        products.remove(index);
                        return true;
                    }
                }
                if (value instanceof JSONArray) {
                    JSONArray array = (JSONArray) value;
                    boolean matched = false;
                    for (int j = 0; j < array.length(); j++) {
                        if (array.optString(j).equalsIgnoreCase(tag.getName())) {
                            matched = true;
                            break;
                        }
                    }
                    // 不符合筛选条件的数据，删除
                    if (!matched) {
                        products.remove(index);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null for blank input, the input unchanged when there are no filters, and null on
     * invalid JSON.
     */
    public static String filterRooms(@Nullable String roomInfo, @NonNull List<MoreFilterBean.FilterTag> filters, boolean showPreTax) {
        if (StringUtils.isBlank(roomInfo)) {
            return null;
        }
        if (CollectionUtils.isEmpty(filters)) {
            return roomInfo;
        }

        roomFilters.clear();
        rateFilters.clear();
        pointsFilters.clear();
        //从含有TagValue列表中的filterTag，过滤绑定选中的tagValue
        for (MoreFilterBean.FilterTag filterTag : filters) {
            // Only the first selected value of each selected tag is used, because every branch
            // ends at the break. setFilterKey copies the tag's key so removeIfUnmatched can read
            // it. A value of an unknown filter type joins no list.
            if (filterTag.getSelected() && !CollectionUtils.isEmpty(filterTag.getTagValues())) {
                for (MoreFilterBean.TagValue value : filterTag.getTagValues()) {
                    if (value.getSelected()) {
                        String filterType = filterTag.getFilterType();
                        value.setFilterKey(filterTag.getFilterKey());
                        if ("rooms".equalsIgnoreCase(filterType)) {
                            roomFilters.add(value);
                            break;
                        } else if ("productRates".equalsIgnoreCase(filterType)) {
                            rateFilters.add(value);
                            break;
                        } else if ("pointsRates".equalsIgnoreCase(filterType)) {
                            pointsFilters.add(value);
                        }
                        break;
                    }
                }
            }
        }

        // With nothing selected and no tax switch, the original string is returned without parsing
        // it.
        if (CollectionUtils.isEmpty(roomFilters)
                && CollectionUtils.isEmpty(rateFilters)
                && CollectionUtils.isEmpty(pointsFilters)
                && !showPreTax) {
            return roomInfo;
        }

        try {
            JSONArray rooms = new JSONArray(roomInfo);

            // Rooms are scanned from the end so rooms.remove(i) leaves the indices still to be
            // visited unchanged. A room that fails a room-level filter is removed at once.
            for (int i = rooms.length() - 1; i >= 0; i--) {
                JSONObject room = rooms.optJSONObject(i);
                if (removeIfUnmatched(roomFilters, rooms, i)) {
                    continue;
                }
                JSONObject roomRate = room.optJSONObject("roomRate");
                if (roomRate == null) {
                    continue;
                }
                JSONObject originRate = roomRate.optJSONObject("originRate");
                JSONArray productRates = roomRate.optJSONArray("productRates");
                // 挑选最优价格的产品
                if (!isEmptyArray(productRates) && (!CollectionUtils.isEmpty(rateFilters) || showPreTax)) {
                    float minCash = Float.MAX_VALUE;
                    JSONObject bestPrice = null;
                    for (int j = productRates.length() - 1; j >= 0; j--) {
                        JSONObject rate = productRates.optJSONObject(j);

                        if (removeIfUnmatched(rateFilters, productRates, j)) {
                            continue;
                        }

                        JSONObject price = rate.optJSONObject("price");
                        // putOpt does nothing for a null value, so a price without moneyWithTax
                        // keeps its current money. Replacing money before the comparison makes the
                        // cheapest pick use tax-inclusive amounts.
                        if (showPreTax) {
                            if (price != null) {
                                // 使用含税价格进行价格优先
                                price.putOpt("money", price.optJSONObject("moneyWithTax"));
                            }
                            JSONObject derivativePrice = rate.optJSONObject("derivativePrice");
                            if (derivativePrice != null) {
                                derivativePrice.putOpt("money", derivativePrice.optJSONObject("moneyWithTax"));
                            }
                            JSONObject beforeDiscountPrice = rate.optJSONObject("beforeDiscountPrice");
                            if (beforeDiscountPrice != null) {
                                beforeDiscountPrice.putOpt("money", beforeDiscountPrice.optJSONObject("moneyWithTax"));
                            }
                        }
                        if (price != null) {
                            JSONObject money = price.optJSONObject("money");
                            if (money != null) {
                                try {
                                    float amount = Float.parseFloat(money.optString("amount"));
                                    if (amount < minCash) {
                                        minCash = amount;
                                        bestPrice = price;
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // 价格优先
                    if (originRate != null && bestPrice != null) {
                        originRate.putOpt("price", bestPrice);
                    }
                }

                // 挑选最优积分的产品
                JSONArray pointsRates = roomRate.optJSONArray("pointsRates");
                // Points are recomputed only when a points filter is active; the tax switch does
                // not affect them.
                if (!isEmptyArray(pointsRates) && !CollectionUtils.isEmpty(pointsFilters)) {
                    int minPoints = Integer.MAX_VALUE;
                    for (int j = pointsRates.length() - 1; j >= 0; j--) {
                        JSONObject rate = pointsRates.optJSONObject(j);

                        if (removeIfUnmatched(pointsFilters, pointsRates, j)) {
                            continue;
                        }

                        int redeemPoints = rate.optInt("redeemPoints");
                        if (originRate != null && redeemPoints < minPoints) {
                            minPoints = redeemPoints;
                            originRate.putOpt("redeemPoints", minPoints);
                        }
                    }
                }

                // 如果所有产品都被删除，则删除整条数据
                if ((!CollectionUtils.isEmpty(rateFilters) || !CollectionUtils.isEmpty(pointsFilters))
                        && isEmptyArray(productRates) && isEmptyArray(pointsRates)) {
                    rooms.remove(i);
                }
            }
            return rooms.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
