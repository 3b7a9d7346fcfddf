/*
 * Fills each transaction_list_item row from a TransactionHistoryItem, putting its transaction
 * date, type and total points into the complete_time, issuance_reward and rewardPoints text views.
 */
package com.selvivan.business.account.transaction

import com.selvivan.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selvivan.business.reward.entrance.transaction.bean.TransactionHistoryItem

class TransactionHistoryAdapter :
    BaseQuickAdapter<TransactionHistoryItem, BaseViewHolder>(R.layout.transaction_list_item) {

    override fun convert(helper: BaseViewHolder, item: TransactionHistoryItem?) {
        helper.setText(R.id.complete_time, item?.transactionDate)
        helper.setText(R.id.issuance_reward, item?.type)
        helper.setText(R.id.rewardPoints, item?.totalPoints)
    }
}
