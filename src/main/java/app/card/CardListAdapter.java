/*
 * Binds each CreditCard to a row of the card list: a masked number with a default marker, a brand
 * logo chosen by type code, the holder name and an expired label.
 */
package app.card;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.card.CreditCard;

public class CardListAdapter extends BaseQuickAdapter<CreditCard, BaseViewHolder> {

    public CardListAdapter() {
        super(R.layout.item_my_card_layout);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, CreditCard card) {
        String cardNum = card.getCardNum();
        int length = cardNum.length();
        // Keeps only the last four digits, so 4111111111111111 becomes "· · · · 1111". Numbers of
        // four digits or fewer are shown whole.
        cardNum = "· · · · " + (length > 4 ? cardNum.substring(cardNum.length() - 4) : cardNum);
        if (card.isDefaultCard()) {
            cardNum += mContext.getString(R.string.defaut);
        }
        int iconRes = 0;
        switch (card.getType()) {
            case "VA":
            case "OVA":
                iconRes = R.drawable.visa_logo_small;
                break;
            case "MC":
            case "OMC":
                iconRes = R.drawable.mastercard_logo_small;
                break;
            case "JC":
            case "OJC":
                iconRes = R.drawable.jcb_logo_s;
                break;
            case "AX":
            case "OAX":
                iconRes = R.drawable.amex_logo_small;
                break;
            case "DC":
                iconRes = R.drawable.diner_logo_s;
                break;
            case "UnionPay":
                iconRes = R.drawable.unionpay_logo_small;
                break;
        }
        // A type outside the switch leaves iconRes at 0, so the logo is hidden instead of keeping
        // the image from a reused row.
        if (iconRes != 0) {
            baseViewHolder.setImageResource(R.id.iv_logo, iconRes);
            baseViewHolder.setVisible(R.id.iv_logo, true);
        } else {
            baseViewHolder.setVisible(R.id.iv_logo, false);
        }

        baseViewHolder.setText(R.id.tv_card_number, cardNum);
        baseViewHolder.setText(R.id.tv_card_user, card.getUser());
        if (card.isExpired()) {
            baseViewHolder.setText(R.id.tv_card_expired, R.string.expired);
        }
        // Visibility is set on every bind because rows are reused, and the label text is only set
        // for expired cards.
        baseViewHolder.setVisible(R.id.tv_card_expired, card.isExpired());
    }
}
