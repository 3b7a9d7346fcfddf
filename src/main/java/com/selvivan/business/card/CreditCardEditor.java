/*
 * Activity that shows one saved credit card read-only, lets the user make it the default card and
 * save, or delete it after a confirmation dialog. initView reads the card from the serializable
 * intent extra "card". The title bar's right action copies the switch state into that card and
 * hands it to the CardEditPresenter built in createPresenter. The presenter reports back through
 * the CardEditView callbacks, and a finished delete or a successful save sets result -1 and closes
 * the screen.
 */
package com.selvivan.business.card;

import com.selvivan.R;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.view.BGATitleBar;

import app.core2.AppHelper;

import app.card.CardEditPresenter;
import app.card.CardEditView;

@Route(
   path = "/business/CreditCardDetail"
)
public class CreditCardEditor extends BaseMvpActivity implements CardEditView {
   /**
    * Null until initView reads the intent extra. Every handler below dereferences it, so initView
    * must have run before any tap.
    */
   public CreditCard card;
   public CardEditPresenter presenter;
   @BindView(
      R.id.tv_card_number
   )
   TextView tvCardNumber;
   @BindView(
      R.id.tv_card_type
   )
   TextView tvCardType;
   @BindView(
      R.id.tv_card_user
   )
   TextView tvCardUser;
   @BindView(
      R.id.tv_card_date
   )
   TextView tvCardDate;
   @BindView(
      R.id.tv_delete
   )
   TextView tvDelete;
   @BindView(
      R.id.tv_default
   )
   TextView tvDefault;
   @BindView(
      R.id.titlebar
   )
   BGATitleBar mTitlebar;
   @BindView(
      R.id.default_switcher
   )
   SwitchCompat defaultSwitcher;
   @BindView(
      R.id.v_line_date
   )
   View mVLineDate;

   public CreditCardEditor() {
      card = null;
   }

   @Override
   public IPresenter createPresenter() {
      presenter = new CardEditPresenter(this);
      return presenter;
   }

   @Override
   public void onCardDeleted(boolean success) {
      // -1 is Activity.RESULT_OK. It is set whatever success holds, so the calling list reloads
      // after every delete report.
      setResult(-1);
      hideLoading();
      finish();
   }

   @Override
   public void onCardSaved(boolean success) {
      // Loading is hidden on both outcomes, but only a successful save closes the screen. On
      // failure the user stays here with the card unchanged.
      hideLoading();
      if (success) {
         setResult(-1);
         finish();
      }

   }

   @Override
   public void initEvent() {
      mTitlebar.setDelegate(new BGATitleBar.Delegate() {
         @Override
         public void onClickRightCtv() {
            // The switch is the only editable value on this screen, so its state is written into
            // card just before the save request.
            CreditCardEditor.this.card.setDefaultCard(defaultSwitcher.isChecked());
            CreditCardEditor.this.presenter.saveCard(CreditCardEditor.this.card);
         }

         @Override
         public void onClickLeftCtv() {
            CreditCardEditor.this.finish();
         }
      });
   }

   @Override
   public void finishedRequest() {
      hideLoading();
   }

   @Override
   public void initView() {
      // The extra is required, because the lines below dereference card directly.
      card = (CreditCard)getIntent().getSerializableExtra("card");
      tvCardNumber.setLongClickable(false);
      tvCardUser.setLongClickable(false);
      tvCardType.setText(card.getTypeName());
      tvCardNumber.setText(card.getCardNum());
      tvCardUser.setText(card.getUser());
      // Expiry is shown as month/year; for example, month 4 and year 27 give "4/27". When the date
      // is hidden, its divider view is hidden with it.
      if (card.getShowDate()) {
         tvCardDate.setText(String.format("%s/%s", card.getExpMonth(), card.getExpYear()));
         tvCardDate.setVisibility(View.VISIBLE);
         mVLineDate.setVisibility(View.VISIBLE);
      } else {
         tvCardDate.setVisibility(View.GONE);
         mVLineDate.setVisibility(View.GONE);
      }

      defaultSwitcher.setTrackResource(R.drawable.selector_default_switch);
      defaultSwitcher.setChecked(card.isDefaultCard());
      // A card that is already the default cannot be switched off here: the switch is disabled and
      // hidden, and a grey tip replaces its label.
      if (card.isDefaultCard()) {
         // A default card may only be deleted when it is the only card left
         if (!card.isLastDefault()) {
            // Disabling blocks taps on delete, and the grey colour marks it. isLastDefault is set
            // by the list screen when it holds exactly one card.
            tvDelete.setEnabled(false);
            tvDelete.setTextColor(ContextCompat.getColor(this, R.color.theme_color_999999));
         }

         defaultSwitcher.setEnabled(false);
         defaultSwitcher.setVisibility(View.GONE);
         tvDefault.setText(getString(R.string.str_card_is_default_payment_tips));
         tvDefault.setTextColor(ContextCompat.getColor(this, R.color.theme_color_999999));
      }

   }

   @OnClick({R.id.tv_delete})
   public void onClick(View view) {
      if (view.getId() == R.id.tv_delete_card) {
         // The dialog calls deleteCard only on confirm, and cancelling does nothing. The outcome
         // arrives later through onCardDeleted.
         MessageDialog dialog = new MessageDialog(this, "", getText(R.string.str_delete_card_tips).toString(), getText(R.string.str_delete_card_vcard_tips).toString(), getString(R.string.str_confirm_delete));
         dialog.show();
         dialog.setListener(new MessageDialog.ButtonListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
               CreditCardEditor.this.presenter.deleteCard(CreditCardEditor.this.card);
               // The analytics event is sent as soon as the delete request is handed off, before
               // its outcome is known.
               AppHelper.getInstance().trackEvent(CreditCardEditor.this, "Account_Profile_Credit_Delete");
            }
         });
      }

   }

   @Override
   public void prepareRequest(boolean showLoading) {
      if (showLoading) {
         showLoading(1);
      }

   }

   @Override
   public void initToolbar() {
      setupWindow();
      setContentView(R.layout.credit_card_editor);
   }
}
