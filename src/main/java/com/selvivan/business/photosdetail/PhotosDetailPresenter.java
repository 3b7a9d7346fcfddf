/*
 * Reads the photo list and start index from the launching intent. It then gives the activity's
 * pager an adapter over that list and updates the index and caption text as pages change. initData
 * must run before setupViewPager, since the adapter and indicator use the fields it fills.
 */
package com.selvivan.business.photosdetail;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.selvivan.business.gallery.GalleryModel;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.HtmlUtils;

import java.util.List;

public class PhotosDetailPresenter extends BasePresenter<PhotosDetailActivity> {
    public List<GalleryModel.Images> images;
    public int position = 0;

    public PhotosDetailPresenter(PhotosDetailActivity view) {
        super(view);
    }

    public void initData(){
        Intent intent = mView.getIntent();
        // Missing extras leave images null, which gives an empty pager and no indicator text;
        // position defaults to 0.
        images = (List<GalleryModel.Images>)intent.getSerializableExtra("images");
        position = intent.getIntExtra("position", 0);
    }

    public void setupViewPager() {
        PhotosDetailAdapter photosDetailAdapter = new PhotosDetailAdapter(mView, images);
        mView.mViewPager.setAdapter(photosDetailAdapter);
        mView.mViewPager.setOffscreenPageLimit(2);
        // The jump happens before the listener is added, so the indicator for the start page is
        // set by hand on the next line.
        mView.mViewPager.setCurrentItem(position);
        updateIndicator(position);

        mView.mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public final void updateIndicator(int position) {
        if (images == null) {
            return;
        }
        // For position 2 of a five-item list this shows 3/5.
        mView.mTvPhotosIndicator.setText((position+1) + "/" + images.size());

        GalleryModel.Images _Image = images.get(position);
        // A null entry leaves the caption showing whatever text it had before.
        if (_Image != null) {
            String desc = _Image.getDesc();
            // Strips HTML markup and drops line breaks so the caption reads as one line.
            String photosTittle = HtmlUtils.htmlToText(desc).replace("\n", "");
            mView.mTvPhotosDes.setText(photosTittle);
        }
    }
}
