/*
 * Activity that lists saved credit cards and opens the add and edit screens. initView builds the
 * adapter and a vertical layout, and initData asks the CardListPresenter to load the cards. The
 * presenter hands the cards back to showCards, which switches between the list and an empty state
 * and locks the bottom add button at the card limit. Tapping a card opens CreditCardEditor, and an
 * add button opens CreditCardAdd, both for a result. Any RESULT_OK return reloads the list.
 */
package com.selvivan.business.card;

import com.selvivan.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.view.BGATitleBar;

import app.core2.AppHelper;

import java.io.Serializable;
import java.util.List;

import app.card.CardHelper;
import app.card.CardListAdapter;
import app.card.CardListView;
import app.card.CardListPresenter;

@Route(
   path = "/business/CreditCardList"
)
public class CreditCardList extends BaseMvpActivity implements CardListView {
   @BindView(
      R.id.btn_add_bottom
   )
   Button btnAddBottom;
   @BindView(
      R.id.btn_add
   )
   Button btnAdd;
   @BindView(
      R.id.tv_card_full_tips
   )
   TextView tvCardFullTips;
   @BindView(
      R.id.titlebar
   )
   BGATitleBar mTitlebar;
   @BindView(
      R.id.tv_empty
   )
   LinearLayout emptyTipsLayout;
   @BindView(
      R.id.rv_card_list
   )
   RecyclerView mRecyclerView;
   /**
    * The card limit, set to 6 in the constructor. showCards compares the loaded count against it.
    */
   public final int maxCards;
   public CardListAdapter adapter;
   public CardListPresenter presenter;

   public CreditCardList() {
      adapter = null;
      presenter = null;
      maxCards = 6;
   }

   /**
    * Marks the tapped card as the last default only when the list holds one card: a list of 1
    * gives true, a list of 3 gives false. The editor reads this flag to decide whether deleting a
    * default card is allowed. The card goes to the editor as a serializable extra with request
    * code 1002.
    */
   private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
      AppHelper.getInstance().trackEvent(this, "Account_Profile_Credit_Detail");
      List<CreditCard> cards = adapter.getData();
      CreditCard card = cards.get(position);
      boolean lastDefault;
      if (cards.size() == 1) {
         lastDefault = true;
      } else {
         lastDefault = false;
      }

      card.setLastDefault(lastDefault);
      Intent intent = new Intent(this, CreditCardEditor.class);
      intent.putExtra("card", card);
      startActivityForResult(intent, 1002);
   }

   @Override
   public IPresenter createPresenter() {
      presenter = new CardListPresenter(this);
      return presenter;
   }

   @Override
   public void initData() {
      presenter.loadCards();
   }

   @Override
   public void initEvent() {
      mTitlebar.setDelegate(new BGATitleBar.Delegate() {
         @Override
         public void onClickLeftCtv() {
            CreditCardList.this.finish();
         }
      });
      // Uses the adapter created in initView, so initView must have run before initEvent.
      adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
   }

   @Override
   public void finishedRequest() {
      hideLoading();
   }

   @Override
   public void initView() {
      adapter = new CardListAdapter();
      mRecyclerView.setAdapter(adapter);
      LinearLayoutManager manager = new LinearLayoutManager(this);
      // 1 is LinearLayoutManager.VERTICAL, so cards stack top to bottom.
      manager.setOrientation(1);
      mRecyclerView.setLayoutManager(manager);
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is RESULT_OK. Request codes are not checked, so a successful return from either the add
      // screen (1001) or the editor (1002) reloads the cards. A cancelled return leaves the list
      // as it is.
      if (resultCode == -1) {
         presenter.loadCards();
      }

   }

   @OnClick({R.id.btn_add_bottom, R.id.btn_add})
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.btnAdd:
      case R.id.btnAddBottom:
         // The add screen opens only once CardHelper.cardTypes is non-null; before that, the tap
         // is ignored.
         if (CardHelper.cardTypes != null) {
            List<CreditCard> cards = adapter.getData();
            Intent intent = new Intent(this, CreditCardAdd.class);
            // An empty or null list forces the new card to be the default. The current list is
            // passed along as a serializable extra, and request code 1001 is used.
            intent.putExtra("force_default", CollectionUtils.isEmpty(cards));
            intent.putExtra("card_list", (Serializable)cards);
            startActivityForResult(intent, 1001);
         }
         break;
      default:
         break;
      }

   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onResume() {
      super.onResume();
   }

   @Override
   public void prepareRequest(boolean showLoading) {
      if (showLoading) {
         showLoading(1);
      }

   }

   @Override
   public void showCards(List<CreditCard> cards) {
      adapter.setNewData(cards);
      // For a non-empty list, the bottom add button shows and is locked at maxCards. For example,
      // 6 cards disable it, give it the grey background and show the full tip, while 5 keep it
      // enabled with the other background. For an empty list, only the empty-state layout is
      // shown.
      if (!CollectionUtils.isEmpty(cards)) {
         mRecyclerView.setVisibility(View.VISIBLE);
         emptyTipsLayout.setVisibility(View.GONE);
         btnAddBottom.setVisibility(View.VISIBLE);
         if (cards.size() >= maxCards) {
            tvCardFullTips.setVisibility(View.VISIBLE);
            btnAddBottom.setEnabled(false);
            btnAddBottom.setBackgroundResource(R.drawable.shape_playbtn_grey);
         } else {
            tvCardFullTips.setVisibility(View.GONE);
            btnAddBottom.setEnabled(true);
            btnAddBottom.setBackgroundResource(R.drawable.shape_red_playbtn_38);
         }
      } else {
         btnAddBottom.setVisibility(View.GONE);
         emptyTipsLayout.setVisibility(View.VISIBLE);
         mRecyclerView.setVisibility(View.GONE);
      }

   }

   @Override
   public void initToolbar() {
      setupWindow();
      setContentView(R.layout.credit_card_list_activity);
   }
}
