/*
 * Model of the "more filter" data. The action field picks between the full filter tag list and the
 * rate-category tabs, and each tab holds its own FilterTag list with the same shape as the full
 * list. FilterTag and TagValue implement MultiItemEntity with fixed type ids, so they can be
 * placed together in one list that MoreFilterAdapter renders as headings and chips. Selection,
 * strike-through, the value's filter key and the head link are transient. They are client-side
 * state outside the serialized form, changed by code such as OneFilterDialog while the user picks
 * values.
 */
package com.selvivan.business.hoteldetail.filter;

import androidx.annotation.Keep;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

@Keep
public class MoreFilterBean {
    /**
     * 使用所有筛选
     */
    public static final String USE_ALL_FILTER = "USE_ALL_FILTER";
    /**
     * 使用费率分类
     */
    public static final String USE_RATE_CATEGORY = "USE_RATE_CATEGORY";
    /**
     * The filter code constant for the package category. Matching it against a tag's code is left
     * to callers.
     */
    public static final String CODE_PACKAGE_FILTER = "PACKAGE_CATEGORY_FILTER";
    /**
     * 第二种筛选
     */
    public static final String SECOND_FILTER_TAX = "_onlyShow_";
    /**
     * 第二种筛选
     */
    public static final String SECOND_FILTER_ROOMS = "rooms";
    /**
     * 第二种筛选
     */
    public static final String SECOND_FILTER_EXTEND = "extend";
    /**
     * 第二种筛选
     */
    public static final String SECOND_FILTER_POINTS = "pointsRates";
    /**
     * 第二种筛选
     */
    public static final String SECOND_FILTER_PRODUCTS = "productRates";
    public static final String FILTER_KEY_CASH_POINT = "cashPointFilter";
    /**
     * These item-type ids tie the model to MoreFilterAdapter: 200 selects the heading layout and
     * 201 the chip layout. The adapter's casts hold only while each id belongs to exactly one
     * class.
     */
    public static final int TYPE_FILTER_HEAD = 200;
    public static final int TYPE_FILTER_BODY = 201;
    private String action;//USE_ALL_FILTER  USE_RATE_CATEGORY
    /**
     * Each list stays null when absent. A caller reading the list that the action does not name
     * may get null.
     */
    private List<RateCategoryTab> rateCategoryTabs;
    private List<FilterTag> allFilterTags;

    public String getAction() {
        return action;
    }

    public List<FilterTag> getAllFilterTags() {
        return allFilterTags;
    }

    public List<RateCategoryTab> getRateCategoryTabs() {
        return rateCategoryTabs;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAllFilterTags(List<FilterTag> allFilterTags) {
        this.allFilterTags = allFilterTags;
    }

    public void setRateCategoryTabs(List<RateCategoryTab> rateCategoryTabs) {
        this.rateCategoryTabs = rateCategoryTabs;
    }

    @Keep
    public static class FilterTag implements MultiItemEntity {
        private String code;
        private String displayMethod;
        private String filterKey;
        private String filterType;
        private String name;
        private String nameEn;

        /**
         * A primitive int, so a group with no sort index defaults to 0.
         */
        private int outSortIndex;
        private boolean priorityDisplay;
        private transient boolean selected;//是否已经选择,默认未选择
        private transient boolean splashed;//是否划掉,默认不划掉

        /**
         * May be null. OneFilterDialog then shows only the heading.
         */
        private List<TagValue> tagValues;

        public String getCode() {
            return code;
        }

        public String getDisplayMethod() {
            return displayMethod;
        }

        public String getFilterKey() {
            return filterKey;
        }

        public String getFilterType() {
            return filterType;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public int getOutSortIndex() {
            return outSortIndex;
        }

        public boolean getPriorityDisplay() {
            return priorityDisplay;
        }

        /**
         * OneFilterDialog sets this flag on confirm: true if any of its values is selected, false
         * otherwise.
         */
        public boolean getSelected() {
            return selected;
        }

        public boolean getSplashed() {
            return splashed;
        }

        public List<TagValue> getTagValues() {
            return tagValues;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDisplayMethod(String displayMethod) {
            this.displayMethod = displayMethod;
        }

        public void setFilterKey(String filterKey) {
            this.filterKey = filterKey;
        }

        public void setFilterType(String filterType) {
            this.filterType = filterType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void setOutSortIndex(int outSortIndex) {
            this.outSortIndex = outSortIndex;
        }

        public void setPriorityDisplay(boolean priorityDisplay) {
            this.priorityDisplay = priorityDisplay;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setSplashed(boolean splashed) {
            this.splashed = splashed;
        }

        public void setTagValues(List<TagValue> tagValues) {
            this.tagValues = tagValues;
        }

        @Override
        public int getItemType() {
            return TYPE_FILTER_HEAD;
        }
    }

    @Keep
    public static class TagValue implements MultiItemEntity {
        private String name;
        private String nameEn;
        /*这个字段只在软件内部使用*/
        private transient boolean selected;
        /**
         * Transient, like the selected flag, so it is held only on the client side and is not part
         * of the serialized form.
         */
        private transient String filterKey;
        /**
         * Not transient, so unlike the neighbouring fields it stays in the serialized form.
         */
        private boolean specialOuterDisplay;
        /**
         * A transient FilterTag reference, set only through setHead. Serializers that honour the
         * modifier do not follow it.
         */
        private transient FilterTag head;

        public String getFilterKey() {
            return filterKey;
        }

        public FilterTag getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public boolean getSelected() {
            return selected;
        }

        public boolean getSpecialOuterDisplay() {
            return specialOuterDisplay;
        }

        public void setFilterKey(String filterKey) {
            this.filterKey = filterKey;
        }

        public void setHead(FilterTag head) {
            this.head = head;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNameEn(String nameEn) {
            this.nameEn = nameEn;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setSpecialOuterDisplay(boolean specialOuterDisplay) {
            this.specialOuterDisplay = specialOuterDisplay;
        }

        @Override
        public int getItemType() {
            return TYPE_FILTER_BODY;
        }
    }

    @Keep
    public static class PriceDetail {
        private String title;
        private String priceCount;

        public String getPriceCount() {
            return priceCount;
        }

        public String getTitle() {
            return title;
        }

        public void setPriceCount(String priceCount) {
            this.priceCount = priceCount;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Keep
    public static class RateCategoryTab {
        private String rateCategory;
        private String desc;
        private List<FilterTag> mappingRateTags;//费率分类内的子筛选，与allFilterTags的结构一致
        private PriceDetail priceDetail;

        public String getDesc() {
            return desc;
        }

        public List<FilterTag> getMappingRateTags() {
            return mappingRateTags;
        }

        public PriceDetail getPriceDetail() {
            return priceDetail;
        }

        public String getRateCategory() {
            return rateCategory;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setMappingRateTags(List<FilterTag> mappingRateTags) {
            this.mappingRateTags = mappingRateTags;
        }

        public void setPriceDetail(PriceDetail priceDetail) {
            this.priceDetail = priceDetail;
        }

        public void setRateCategory(String rateCategory) {
            this.rateCategory = rateCategory;
        }
    }
}
