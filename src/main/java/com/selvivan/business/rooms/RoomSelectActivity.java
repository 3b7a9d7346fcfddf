/*
 * Lets the user edit a list of rooms, each a RoomSelectBean with adult and child counts, and
 * returns that list to the caller. initView reads the limits and starting rooms from the intent
 * and builds the RoomSelectAdapter. Its header shows the per-room adult limit, and its footer
 * holds the add-room button, the RFP link and notes. initEvent uses addRoomButton, rfpLink and
 * roomAdapter, so it must run after initView. Adding a room appends a default one, and reaching
 * the room cap swaps the add button for the RFP hint. Done, or back when KEY_MAX_PER_CHANGE was
 * set, returns the adapter's list.
 */
package com.selvivan.business.rooms;

import android.content.Intent;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.R;
import com.selvivan.business.more.MoreHtmlBean;
import com.selvivan.business.rooms.adapter.RoomSelectAdapter;
import com.selvivan.framework.dsbridge.JavascriptLauncher;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.util.DensityUtils;
import com.selvivan.framework.util.HtmlUtils;
import com.selvivan.framework.util.SpannableStringUtils;
import com.selvivan.framework.util.StaticDataManager;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import java.util.ArrayList;

public class RoomSelectActivity extends BaseMvpActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    BGATitleBar mTitleBar;
    @BindView(R.id.rv_room_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_rooms_done)
    View mBtnRoomsDone;
    /**
     * Found in the inflated footer, not bound by ButterKnife, so it stays null until initView
     * runs.
     */
    public TextView addRoomButton;
    /**
     * 房间数超过最大值时显示RFP Link
     */
    public TextView rfpLink;
    public RoomSelectAdapter roomAdapter;
    /**
     * Room cap that controls the RFP hint and the add button; initView sets it to
     * DEFAULT_MAX_ROOMS_POINTS (9).
     */
    public int maxRoomCount;
    /**
     * When true, the incoming rooms are replaced by one default room, and back acts like Done by
     * returning the list.
     */
    public boolean maxPerChange;
    /**
     * Filled lazily by openRequestForProposal from StaticDataManager.
     */
    public MoreHtmlBean moreHtmlBean;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_rooms_select);
    }

    public final void returnSelectedRooms() {
        Intent intent = getIntent();
        // The cast requires getData to return an ArrayList. The rooms go back under
        // KEY_PEOPLE_CONDITION on the same intent that started this screen.
        intent.putParcelableArrayListExtra(RoomSelectBean.KEY_PEOPLE_CONDITION, (ArrayList<? extends Parcelable>) roomAdapter.getData());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void onRoomRemoved(BaseQuickAdapter adapter, View view, int position) {
        // After a removal the add button is shown again and the RFP hint hidden, and only then is
        // the row taken out of the adapter.
        addRoomButton.setVisibility(View.VISIBLE);
        rfpLink.setVisibility(View.GONE);
        adapter.removeAndNotifyRange(position);
    }

    public final void scrollToNewestRoom() {
        mRecyclerView.smoothScrollToPosition(roomAdapter.getItemCount() - 1);
        // Compares the data list, not the adapter item count, with the cap. With a cap of 9,
        // adding the ninth room shows the hint and hides the button.
        if (roomAdapter.getData().size() == maxRoomCount) {
            showMaxRoomHint();
            addRoomButton.setVisibility(View.GONE);
        }
    }

    public final void openRequestForProposal() {
        // Cached after the first lookup; if StaticDataManager still yields null, the tap does
        // nothing.
        if (null == moreHtmlBean) {
            moreHtmlBean = StaticDataManager.getHtml5UrlDict();
        }
        if (null != moreHtmlBean) {
            JavascriptLauncher.openJavascriptCallPage(this, moreHtmlBean.getREQUESTFORPROPOSAL());
        }
    }

    public final void showMaxRoomHint() {
        // The styled text is built only once, while the link is empty; later calls just make it
        // visible again.
        if (StringUtils.isBlank(rfpLink.getText().toString())) {
            String rfpText = getString(R.string.view_proposal);
            // max_rooms_hint takes the cap and the view_proposal text as arguments. The style then
            // underlines and bolds that text inside the sentence, marking it as the tappable part.
            final String wholeText = String.format(getString(R.string.max_rooms_hint), maxRoomCount, rfpText);
            SpannableString spannable = SpannableStringUtils.applyStyle(new SpannableString(wholeText), rfpText, new CharacterStyle() {
                @Override
                public void updateDrawState(@NonNull TextPaint tp) {
                    tp.setUnderlineText(true);
                    tp.setFakeBoldText(true);
                }
            });
            rfpLink.setText(spannable);
        }
        rfpLink.setVisibility(View.VISIBLE);
    }


    @Override
    public void initEvent() {
        mTitleBar.setDelegate(new BGATitleBar.Delegate() {

            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });
        addRoomButton.setOnClickListener(this);
        rfpLink.setOnClickListener(this);
        mBtnRoomsDone.setOnClickListener(this);
        // Any child click inside a row is treated as removing that row.
        roomAdapter.setOnItemChildClickListener((adapter, view, position) -> onRoomRemoved(adapter, view, position));
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        boolean fromPoints = intent.getBooleanExtra(RoomSelectBean.KEY_FROM_POINTS, false);
        // Points bookings ignore the caller's KEY_MAX_PER and always use DEFAULT_MAX_PER (3).
        int maxPer = fromPoints ? RoomSelectBean.DEFAULT_MAX_PER : intent.getIntExtra(RoomSelectBean.KEY_MAX_PER, RoomSelectBean.DEFAULT_MAX_PER);
        maxRoomCount = RoomSelectBean.DEFAULT_MAX_ROOMS_POINTS;
        maxPerChange = intent.getBooleanExtra(RoomSelectBean.KEY_MAX_PER_CHANGE, false);

        ArrayList<RoomSelectBean> list = intent.getParcelableArrayListExtra(RoomSelectBean.KEY_PEOPLE_CONDITION);
        // A missing or empty list, or KEY_MAX_PER_CHANGE, resets to a single room of 1 adult and 0
        // children.
        if (CollectionUtils.isEmpty(list) || maxPerChange) {
            list = new ArrayList<>();
            list.add(RoomSelectBean.getDefaultRoomPeople());
        }
        boolean fromVoucher = intent.getBooleanExtra(RoomSelectBean.KEY_FROM_VOUCHER, false);
        // A non-positive per-room limit falls back to 3, so a KEY_MAX_PER of 0 gives 3 in both the
        // adapter and the header.
        roomAdapter = new RoomSelectAdapter(list, maxPer > 0 ? maxPer : RoomSelectBean.DEFAULT_MAX_PER, fromPoints, fromVoucher);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        TextView headerView = new TextView(this);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(48)));
        headerView.setText(String.format(getString(R.string.max_adults_each_room), maxPer > 0 ? maxPer : RoomSelectBean.DEFAULT_MAX_PER));
        headerView.setTextSize(14);
        headerView.setTextColor(ContextCompat.getColor(this, R.color.black_000000));
        headerView.setPadding(DensityUtils.dp2px(15), 0, 0, 0);
        headerView.setGravity(Gravity.CENTER_VERTICAL);

        View footerView = getLayoutInflater().inflate(R.layout.layout_room_select_footer, null);
        addRoomButton = footerView.findViewById(R.id.add_room);
        TextView features = footerView.findViewById(R.id.feature_note);
        TextView extraFeeNote = footerView.findViewById(R.id.extra_fee_note);
        TextView onlineRedeemMaxRoomMsg = footerView.findViewById(R.id.redeem_max_room_msg);
        rfpLink = footerView.findViewById(R.id.rfp_link);
        if (list.size() >= maxRoomCount) {
            // 防止房间数初始值大于可选房间数
            showMaxRoomHint();
        }
        mTitleBar.setTitleText(fromVoucher ? R.string.redeem_details_select_room : R.string.select_your_rooms);
        if (list.size() >= maxRoomCount || fromVoucher) {
            //房间数达到上限或者Redeem voucher里面选房界面，都隐藏add room操作
            addRoomButton.setVisibility(View.GONE);
        }
        // Feature Note
        boolean showPlan = intent.getBooleanExtra(RoomSelectBean.KEY_SHOW_PLAN, false);
        // With showPlan the HTML from KEY_CHILD_PLAN is turned into text; otherwise
        // view_plans_text is used. The trim drops the joining newline when that second part is
        // empty.
        String planDivider = showPlan ? HtmlUtils.htmlToString(intent.getStringExtra(RoomSelectBean.KEY_CHILD_PLAN)) : getString(R.string.view_plans_text);
        String featureNote = String.format("%s\n%s", getString(R.string.room_feature_note), planDivider).trim();
        features.setText(featureNote);

        // Extra fee note
        String feeDes = intent.getStringExtra(RoomSelectBean.KEY_FEE_NOTE);
        // A blank or missing fee note falls back to room_sup_fee_note; otherwise the HTML is
        // rendered as text and trimmed.
        if (StringUtils.isBlank(feeDes)) {
            extraFeeNote.setText(R.string.room_sup_fee_note);
        } else {
            extraFeeNote.setText(HtmlUtils.htmlToText(feeDes).trim());
        }

        //OnlineRedeemMaxRoomMsg Note
        String redeemMsg = intent.getStringExtra(RoomSelectBean.KEY_REDEEM_MAX_ROOM_MSG);
        // The redeem message uses the same fallback pattern as the fee note.
        if (StringUtils.isBlank(redeemMsg)) {
            onlineRedeemMaxRoomMsg.setText(R.string.redeem_voucher_max_room_note);
        } else {
            onlineRedeemMaxRoomMsg.setText(HtmlUtils.htmlToText(redeemMsg).trim());
        }
        roomAdapter.addHeaderView(headerView);
        roomAdapter.addFooterView(footerView);
        mRecyclerView.setAdapter(roomAdapter);
    }

    @Override
    public void onBackPressed() {
        if (maxPerChange) {
            returnSelectedRooms();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_room:
                roomAdapter.addData(RoomSelectBean.getDefaultRoomPeople());
                // Posted so the scroll and the cap check run after the RecyclerView has taken in
                // the inserted row.
                mRecyclerView.post(() -> scrollToNewestRoom());
                break;
            case R.id.rfp_link:
                openRequestForProposal();
                break;
            case R.id.btn_rooms_done:
                returnSelectedRooms();
                break;
        }
    }
}
