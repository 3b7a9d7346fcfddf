package com.selvivan.business.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.selvivan.R;
import com.selvivan.StartApp;
import com.selvivan.business.message.msgdetail.MsgDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The member's message centre: list, open (read, detail, link), delete. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MessageBoxTest {

    @Rule
    public final StartApp.Backend backend = new StartApp.Backend();

    @Before
    public void signIn() {
        StartApp.returningUser();
        StartApp.seedMemberSignedIn(backend.store);
    }

    private JsonObject message(String id) {
        return backend.store.first("messages", "msgId", id);
    }

    private MessageBox openList() throws Exception {
        Activity top = StartApp.launch("slscheme://app/business/MessageList");
        assertTrue(top instanceof MessageBox);
        MessageBox box = (MessageBox) top;
        assertTrue(StartApp.waitFor(() -> box.mAdapter.getCount() == 3));
        return box;
    }

    @Test
    public void openingAnUnreadMessageMarksItReadAndShowsItsDetailAndLink() throws Exception {
        MessageBox box = openList();
        ListView list = box.findViewById(R.id.mListView);
        assertTrue(StartApp.visibleTexts(list).contains("Your stay at Selvivan Shanghai Bund"));
        assertTrue(StartApp.visibleTexts(list).contains("Points credited"));
        assertFalse(message("M1001").get("hasRead").getAsBoolean());

        View first = list.getChildAt(0);
        assertTrue(first.isShown());
        list.performItemClick(first, 0, 0);
        assertTrue(StartApp.waitFor(() -> message("M1001").get("hasRead").getAsBoolean()));

        Intent next = Shadows.shadowOf(box).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), next.getComponent().getClassName());
        MsgDetailActivity detail = Robolectric.buildActivity(MsgDetailActivity.class, next).setup().get();
        assertTrue(StartApp.waitFor(() -> detail.findViewById(R.id.tv_msgdetail_text).isShown()));
        assertTrue(StartApp.visibleTexts(detail.getWindow().getDecorView()).contains("Check-in opens at 14:00. Tap below to see the hotel."));
        View go = detail.findViewById(R.id.btn_go_new);
        assertTrue(go.isShown());
        assertTrue(StartApp.visibleTexts(go).contains("View hotel"));

        go.performClick();
        Intent[] hotel = new Intent[1];
        assertTrue(StartApp.waitFor(() -> (hotel[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals("SHA001", hotel[0].getStringExtra("hotelCode"));
    }

    @Test
    public void deletingAMessageRemovesItFromTheStoreAndTheList() throws Exception {
        MessageBox box = openList();
        ListView list = box.findViewById(R.id.mListView);
        View second = list.getChildAt(1);
        list.getOnItemLongClickListener().onItemLongClick(list, second, 1, 1);
        View confirm = ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_confirm);
        assertTrue(confirm.isShown());
        confirm.performClick();

        assertTrue(StartApp.waitFor(() -> message("M1002") == null));
        assertEquals(2, box.mAdapter.getCount());
        assertFalse(StartApp.visibleTexts(list).contains("Points credited"));
    }

    @Test
    public void readAllMarksEveryUnreadMessageOfTheMemberRead() throws Exception {
        MessageBox box = openList();
        View readAll = box.findViewById(R.id.tv_readAll);
        assertTrue(readAll.isShown());
        readAll.performClick();
        assertTrue(StartApp.waitFor(() -> message("M1001").get("hasRead").getAsBoolean() && message("M1003").get("hasRead").getAsBoolean()));
        assertFalse(message("M2001").get("hasRead").getAsBoolean());
    }

    @Test
    public void aMessageThatNoLongerExistsLeavesTheDetailEmpty() throws Exception {
        Activity top = StartApp.launch("slscheme://app/business/MessageDetail?msgId=M9999");
        assertTrue(top instanceof MsgDetailActivity);
        Activity own = StartApp.launch("slscheme://app/business/MessageDetail?msgId=M1003");
        assertTrue(StartApp.waitFor(() -> own.findViewById(R.id.sv_msg_detail).isShown()));
        assertFalse(top.findViewById(R.id.sv_msg_detail).isShown());
        assertTrue(message("M1003").get("hasRead").getAsBoolean());
        assertNull(message("M9999"));
    }

    @Test
    public void loadingMoreAddsTheNextPageAndRefreshingStartsOver() throws Exception {
        for (int i = 0; i < 10; i++) {
            JsonObject more = message("M1002").deepCopy();
            more.addProperty("msgId", "M3" + i);
            backend.store.add("messages", more);
        }
        MessageBox box = (MessageBox) StartApp.launch("slscheme://app/business/MessageList");
        assertTrue(StartApp.waitFor(() -> box.mAdapter.getCount() == 10));
        box.mSmartRefreshLayout.autoLoadMore();
        assertTrue(StartApp.waitFor(() -> box.mAdapter.getCount() == 13 && box.mSmartRefreshLayout.getState() == RefreshState.None));
        assertTrue(box.mSmartRefreshLayout.autoRefresh());
        StartApp.waitFor(() -> box.mAdapter.getCount() != 13 && box.mSmartRefreshLayout.getState() == RefreshState.None);
        assertEquals(10, box.mAdapter.getCount());
    }

    @Test
    public void refreshingAListOfOneDayKeepsItsDateHeader() throws Exception {
        message("M1003").add("createDate", message("M1001").get("createDate"));
        MessageBox box = openList();
        Object shown = box.mAdapter.getData();
        assertTrue(box.mSmartRefreshLayout.autoRefresh());
        assertTrue(StartApp.waitFor(() -> box.mAdapter.getData() != shown && box.mSmartRefreshLayout.getState() == RefreshState.None));
        assertNotNull(box.mAdapter.getData().get(0).getDate());
    }
}
