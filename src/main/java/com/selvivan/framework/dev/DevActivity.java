/*
 * Developer screen that shows five fragments as tabs in a ViewPager. initContentView styles the
 * status bar and sets the layout. initListeners makes the toolbar's navigation icon act as back.
 * initData builds the fragment list and links the TabLayout to the pager. The screen has no
 * presenter, so createPresenter returns null.
 */
package com.selvivan.framework.dev;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.selvivan.R;
import com.selvivan.framework.dev.crash.CrashListFragment;
import com.selvivan.framework.dev.host.DevHostFragment;
import com.selvivan.framework.dev.more.DevMoreFragment;
import com.selvivan.framework.dev.network.NetWorkListFragment;
import com.selvivan.framework.dev.staticdata.DevStaticVersionFragment;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;

import java.util.ArrayList;
import java.util.List;

public class DevActivity extends BaseMvpActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.view_pager_dev)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout_dev)
    TabLayout mTabLayout;

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    /**
     * The light status bar flag asks for dark status icons over the app_text_golden colour.
     * Setting the visibility this way replaces any other system UI flags on the decor view.
     */
    public void applyStatusBarStyle() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.app_text_golden));
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener((v) -> onNavigationClick(v));
    }

    @Override
    public void initData() {
        super.initData();
        List<Fragment> fragments = new ArrayList<>();
        DevHostFragment serverAddressFragment = new DevHostFragment();
        NetWorkListFragment networkRequestFragment = new NetWorkListFragment();
        CrashListFragment crashFragment = new CrashListFragment();
        DevStaticVersionFragment staticDataFragment = new DevStaticVersionFragment();
        DevMoreFragment moreFragment = new DevMoreFragment();

        // Add order fixes tab order and must stay in step with TitlePagerAdapter.titles, index by
        // index. Note that the static data fragment is added before the crash fragment.
        fragments.add(serverAddressFragment);
        fragments.add(networkRequestFragment);
        fragments.add(staticDataFragment);
        fragments.add(crashFragment);
        fragments.add(moreFragment);

        TitlePagerAdapter pagerAdapter = new TitlePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // setupWithViewPager reads the page count and titles from the adapter attached just above,
        // so the adapter must be set first.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public void initContentView() {
        super.initContentView();
        // Runs before setContentView; the window already exists at this point, so its flags and
        // colour can be set.
        applyStatusBarStyle();
        setContentView(R.layout.activity_dev);
    }

    /**
     * A non-static inner class, so each instance holds a reference to the enclosing activity.
     */
    public class TitlePagerAdapter extends FragmentPagerAdapter {
        /**
         * Fixed titles, matched by index to the order of the fragment list built in initData.
         */
        public String[] titles = new String[]{"服务地址", "网络请求", "静态数据", "崩溃", "更多"};
        public List<Fragment> fragments;

        public TitlePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of a failure.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the five titles. With five fragments, positions 0
            // to 4 map directly; a sixth page would reuse the first title.
            return titles[position % titles.length];
        }
    }
}
