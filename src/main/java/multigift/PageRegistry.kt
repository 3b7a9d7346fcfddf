package multigift

import android.content.Context
import com.selvivan.R
import com.selvivan.framework.util.MessageDialog

/**
 * Asks the member to confirm how many vouchers go into one gift; confirming goes on to choose the
 * gift card.
 */
class PageRegistry(context: Context) : MessageDialog(
    context, null, context.getString(R.string.ok), context.getString(R.string.cancel), null
) {
    fun setTransferCount(count: Int): PageRegistry {
        setContentText(context.getString(R.string.multiple_gifts_confirm, count))
        return this
    }

    fun setOnConfirmListener(action: () -> Unit): PageRegistry {
        setListener(object : ButtonListener() {
            override fun onConfirm() {
                action()
            }
        })
        return this
    }
}
