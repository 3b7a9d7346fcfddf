/*
 * Supplies pages to a ViewPager from a list of gallery images. Each page is a new zoomable
 * PhotoView that Glide fills from the image's large URL, and tapping it closes the top activity.
 * Pages are added to and removed from the container directly, and the view itself serves as the
 * page key.
 */
package com.selvivan.business.photosdetail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.selvivan.business.gallery.GalleryModel;
import com.selvivan.framework.util.AppActivityManager;
import com.selvivan.framework.view.photoview.PhotoView;

import java.util.List;

import com.bumptech.glide.Glide;

public class PhotosDetailAdapter extends PagerAdapter {
    public List<GalleryModel.Images> images;
    public Context context;

    /**
     * Leaves images null, so getCount reports zero pages and no image is ever loaded.
     */
    public PhotosDetailAdapter() {}

    public PhotosDetailAdapter(Context context, List<GalleryModel.Images> content) {
        images = content;
        this.context = context;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView mPhotoView = new PhotoView(container.getContext());
        mPhotoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

        if (images != null) {
            String url = images.get(position).getUrlBig();
            Glide.with(context)
                    .load(url)
                    .skipMemoryCache(true)
                    .into(mPhotoView);
        }

        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivityManager.getInstance().finishTopActivity();
            }
        });

        // Now just add PhotoView to ViewPager and return it
        container.addView(mPhotoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return mPhotoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object passed back is the PhotoView returned by instantiateItem, so it can be
        // removed as a View.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the added view itself as the page object.
        return view == object;
    }
}
