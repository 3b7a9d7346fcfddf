/*
 * Shows each static data entry from StaticDataManager as a row in a RecyclerView. Tapping a row
 * reads the stored data for that key through FileUtils and opens NetWorkInfoActivity with it. A
 * long press asks for confirmation and passes the row position to ResetVersionCallback, which
 * reaches back into this fragment's list and adapter through the two static accessors. initData
 * uses mRecyclerView, so it must run after the view is bound.
 */
package com.selvivan.framework.dev.staticdata;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.selvivan.MyApplication;
import com.selvivan.R;
import com.selvivan.framework.dev.VersionInfo;
import com.selvivan.framework.dev.network.NetWorkInfoActivity;
import com.selvivan.framework.mvp.BaseMvpFragment;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.FileUtils;
import com.selvivan.framework.util.LogUtils;
import com.selvivan.framework.util.MessageDialog;
import com.selvivan.framework.util.StaticDataManager;

import com.selvivan.framework.dev.network.NetWorkInfo;

import java.util.List;

/**
 * Dev screen listing the static data versions; a long press offers to reset one to 0.
 */
public class DevStaticVersionFragment extends BaseMvpFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * Both fields are set only in initData and are null until then, so the accessors below and
     * ResetVersionCallback must not run earlier.
     */
    public StaticDataAdapter adapter;
    public List<VersionInfo> versionList;

    public static StaticDataAdapter getAdapter(DevStaticVersionFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Returns the raw List type, so ResetVersionCallback casts each element to VersionInfo.
     */
    public static List getVersionList(DevStaticVersionFragment fragment) {
        return fragment.versionList;
    }

    @Override
    public void initData() {
        super.initData();
        versionList = StaticDataManager.getVersionInfoList();
        adapter = new StaticDataAdapter(R.layout.item_fragment_dev_network, versionList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnItemLongClickListener(this::onItemLongClick);
    }

    /**
     * The position indexes versionList directly, so it assumes the list is unchanged since the
     * adapter drew the row. The file contents travel as the response field of a NetWorkInfo in the
     * "info" extra.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        String jsVersion;
        String key = versionList.get(position).getKey();
        jsVersion = FileUtils.readData(MyApplication.getAppContext(), key);
        LogUtils.log("~~~~~~~~~~~~~~~~~~~~~" + key);
        NetWorkInfo networkRecord = new NetWorkInfo();
        networkRecord.setResp(jsVersion);
        Intent intent = new Intent(getContext(), NetWorkInfoActivity.class);
        intent.putExtra("info", networkRecord);
        startActivity(intent);
    }

    /**
     * Returning true marks the long press as consumed. The listener is attached after show(), and
     * the callback keeps the position from the moment of the press.
     */
    public final boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        MessageDialog dialog = new MessageDialog(getContext(), "",
                getString(R.string.yes),
                getString(R.string.no),
                "需要将" + versionList.get(position).getKey() + "的版本号设为0吗");
        dialog.show();
        dialog.setListener(new ResetVersionCallback(this, position));
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent and without attaching, so no layout params from a container are
        // applied here.
        return inflater.inflate(R.layout.fragment_dev_static_version, null, false);
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
