/*
 * Screen that shows a hotel's photo gallery: a title bar whose left button goes back, a category
 * indicator row and a photo grid. All loading and list setup is delegated to
 * HotelGalleryPresenter, which reads and fills the bound views directly.
 */
package com.selvivan.business.gallery;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvivan.R;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.ContextProvider;
import com.selvivan.framework.view.BGATitleBar;

public class HotelGalleryActivity extends BaseMvpActivity  implements ContextProvider  {

    @BindView(R.id.titlebar)
    BGATitleBar mTitlebar;
    @BindView(R.id.rvGalleryIndicator)
    RecyclerView mRvGalleryIndicator;
    @BindView(R.id.rvGalleryPhoto)
    RecyclerView mRvGalleryPhoto;

    public HotelGalleryPresenter presenter =  null;

    @Override
    public HotelGalleryPresenter createPresenter() {
        // Keeps the created presenter in a field so initData can reach it.
        return presenter = new HotelGalleryPresenter(this);
    }

    @Override
    public void initData() {
        super.initData();
        presenter.initData();
    }

    @Override
    public void initEvent() {
        super.initEvent();
        mTitlebar.setDelegate(new BGATitleBar.Delegate() {
            @Override
            public void onClickLeftCtv() {
                onBackPressed();
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initToolbar() {
        // The content layout is set here, and the three bound views come from this layout.
        setContentView(R.layout.activity_hotel_gallery);
    }
}
