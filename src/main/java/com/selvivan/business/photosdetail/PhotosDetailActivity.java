/*
 * Hosts a full-screen photo viewer. initToolbar inflates the layout, and initData hands off to the
 * presenter made in createPresenter. That presenter reads the photo list from the launching
 * intent, fills the pager, and keeps the position and caption text views in step with the page
 * shown.
 */
package com.selvivan.business.photosdetail;

import android.widget.TextView;

import butterknife.BindView;

import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.ContextProvider;
import com.selvivan.framework.view.photoview.HackyViewPager;

public class PhotosDetailActivity extends BaseMvpActivity implements ContextProvider {

    /**
     * Package-private so the presenter, in the same package, can reach the pager and both text
     * views directly.
     */
    @BindView(R.id.hackyViewPager)
    HackyViewPager mViewPager;

    @BindView(R.id.tv_photos_indicator)
    TextView mTvPhotosIndicator;

    @BindView(R.id.tv_photos_des)
    TextView mTvPhotosDes;

    public PhotosDetailPresenter photosPresenter = null;

    @Override
    public PhotosDetailPresenter createPresenter(){
        // Keeps the presenter in a field because initData dereferences photosPresenter, so
        // createPresenter must run first.
        photosPresenter = new PhotosDetailPresenter(this);
        return photosPresenter;
    }

    @Override
    public void initData() {
        super.initData();

        photosPresenter.initData();
        photosPresenter.setupViewPager();
    }

    @Override
    public void initEvent() { super.initEvent(); }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initToolbar(){
        setLightStatusBar();
        setContentView(R.layout.activity_photos_detail);
    }
}
