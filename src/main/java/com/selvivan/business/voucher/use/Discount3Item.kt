/*
 * Describes one voucher as a list row carrying its dates, labels, reasons, prices and a local
 * selection flag. It reports view type 200, distinct from the header's 100, so a multi-type
 * adapter can pick the matching layout.
 */
package com.selvivan.business.voucher.use

import androidx.annotation.Keep
import com.chad.library.adapter.base.entity.MultiItemEntity
import kotlin.jvm.Transient

/**
 * Every field is nullable, so callers must handle absent data; selected defaults to false and its
 * backing field is marked transient, so serializers honouring that modifier skip it.
 */
@Keep
data class Discount3Item(
        /**
         * 优惠券适用的酒店
         */
        val applicableHotel: String?,
        /**
         * 简要描述
         */
        val briefName: String?,
        /**
         * 优惠券所属类别
         */
        val businessClass: String?,
        /**
         * 创建时间
         */
        val createTime: String?,
        /**
         * 详情图片url
         */
        val dealImage: String?,
        /**
         * 标签对象数组
         */
        val dealLabelList: MutableList<DealLabel>?,
        /**
         * 订单编号
         */
        val orderId: String?,
        /**
         * 不可用原因
         */
        val unAvailableReasons: MutableList<String>?,
        /**
         * 生效结束时间
         */
        val validEndDate: String?,
        /**
         * 生效开始时间
         */
        val validStartDate: String?,
        /**
         * 优惠订单类型
         */
        val voucherType: String?,
        /**
         * 券使用说明
         */
        val instructionText: String?,
        /**
         * 券获得条件
         */
        val awardGetCondition: String?,
        /**
         * 酒店价格
         */
        val hotelPrice: HotelPrice?,
        /**
         * 用户价格
         */
        val userPrice: UserPrice?,
        /**
         * 是否选中
         */
        @Transient
        var selected: Boolean = false
): MultiItemEntity {
        /**
         * The type is a fixed constant, so all voucher rows share one layout.
         */
        override fun getItemType(): Int {
                return 200
        }

}
