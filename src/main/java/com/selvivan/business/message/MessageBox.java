/*
 * Message list screen driven by MessagePresenter: pull-to-refresh and load-more both call
 * pullMessageList, and the presenter answers through showMessages and finishedRequest. Tapping an
 * unread item, "read all" and long-press delete first change the adapter's data locally. They then
 * report the affected message ids to the presenter through operateMessages, using "update_read" or
 * "delete". MessageBox_ViewBinding binds the views and the back and read-all clicks.
 */
package com.selvivan.business.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.selvivan.R;
import com.selvivan.business.message.msgdetail.MsgDetailActivity;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

import app.message.MessageView;
import app.message.MessageAdapter;
import app.message.MessagePresenter;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import app.core2.AppHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/business/MessageList")
public class MessageBox extends BaseMvpActivity implements AdapterView.OnItemLongClickListener, MessageView, AdapterView.OnItemClickListener {
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.tv_readAll)
    TextView tvReadAll;
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    public MessageAdapter mAdapter = null;
    public MessagePresenter mPresenter = null;

    /**
     * Keeps the concrete presenter in mPresenter so the listeners below can call its message
     * methods.
     */
    @Override
    public IPresenter createPresenter() {
        mPresenter = new MessagePresenter(this);
        return mPresenter;
    }

    @Override
    public void initView() {
        mAdapter = new MessageAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // A transparent divider with a height of 40 pixels just leaves a gap between rows.
        mListView.setDivider(new ColorDrawable(0x00000000));
        mListView.setDividerHeight(40);
        mListView.setOnItemLongClickListener(this);

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mPresenter.pullMessageList(true);
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mPresenter.pullMessageList(false);
            }
        });
        // Starts the first load by firing onRefresh, that is pullMessageList(true).
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_message_list);
    }

    @Override
    public void prepareRequest(boolean loadMore) {

    }

    @OnClick({R.id.ivBack, R.id.tv_readAll})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.tv_readAll) {
            markAllRead();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Flips every unread item to read locally and sends all their ids in one request; for example,
     * 2 unread out of 5 sends 2 ids. When nothing is unread, neither the list nor the presenter is
     * touched.
     */
    public final void markAllRead() {
        List<MessageItem> items = mAdapter.getData();
        List<String> ids = new ArrayList<>();
        for (MessageItem item : items) {
            if (!item.isRead()) {
                ids.add(item.getMsgId());
                item.setRead(true);
            }
        }
        if (ids.size() == 0) {
            return;
        }
        mAdapter.notifyDataSetChanged();
        mPresenter.operateMessages("update_read", ids);

    }


    @Override
    public void showMessages(List<MessageItem> items, boolean reset) {
        // When reset is true the data is replaced (refresh); otherwise the batch is appended (load
        // more). A null or empty batch only signals that there is no more data, even on a refresh,
        // and leaves the current rows in place.
        if (items != null && !items.isEmpty()) {
            if (reset) {
                mAdapter.setData(items);
            } else {
                mAdapter.addData(items);
            }
        } else {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }

        // The read-all button and the empty text follow what the adapter holds after the update,
        // not the size of this batch.
        if (mAdapter.isEmpty()) {
            tvReadAll.setEnabled(false);
            tvReadAll.setTextColor(Color.parseColor("#FF8C8C8C"));
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            tvReadAll.setEnabled(true);
            tvReadAll.setTextColor(Color.parseColor("#BA9653"));
            tvEmpty.setVisibility(View.GONE);

        }
    }

    @Override
    public void finishedRequest() {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        MessageItem item = mAdapter.getData().get(pos);
        // Only unread items are tracked and reported, so tapping a read item just opens its
        // detail.
        if (!item.isRead()) {
            AppHelper.getInstance().trackEvent(getContext(),
                    "Account_Read");
            item.setRead(true);
            mPresenter.operateMessages("update_read", Collections.singletonList(item.getMsgId()));
            mAdapter.updateItem(item, mListView);
        }

        Intent intent = new Intent(this, MsgDetailActivity.class);
        // The detail screen receives the item under "key_message_detail", with its read flag
        // already set.
        intent.putExtra("key_message_detail", item);
        startActivity(intent);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        final int position = pos;
        ConfirmDialog.showConfirmDialog(this, position, confirmedPos -> {
            // When the next item has no date, it inherits the date of the item being removed, so
            // the date carried by the removed row is not lost.
            if ((position + 1) < mAdapter.getData().size()) {
                List<MessageItem> items = mAdapter.getData();
                MessageItem currentItem = mAdapter.getData().get(position);
                MessageItem nextItem = items.get(position + 1);
                if (TextUtils.isEmpty(nextItem.getDate())) {
                    nextItem.setDate(currentItem.getDate());
                }
            }

            // The id is read before removeItem, because removal shifts the positions that follow.
            mPresenter.operateMessages("delete", Collections.singletonList(mAdapter.getData().get(position).getMsgId()));
            mAdapter.removeItem(position);
            if (mAdapter.isEmpty()) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
        });
        // Returning true consumes the long press, so onItemClick does not also fire.
        return true;
    }
}
