/*
 * Loads a hotel's gallery and drives both lists on the gallery screen. initData requests the
 * gallery for the intent's hotel code. On success it flattens the categories into one image list,
 * builds one indicator per category plus a leading entry for all images, then calls setupIndicator
 * and setupPhotos. Tapping an indicator changes which images the grid shows, and tapping a photo
 * opens PhotosDetailActivity with the list currently on display.
 */
package com.selvivan.business.gallery;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selvivan.R;
import com.selvivan.business.photosdetail.PhotosDetailActivity;
import com.selvivan.framework.http.ApiCallback;
import com.selvivan.framework.http.ServiceUriStores;
import com.selvivan.framework.mvp.BasePresenter;
import com.selvivan.framework.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HotelGalleryPresenter  extends BasePresenter<HotelGalleryActivity> {

    public GalleryPhotosAdapter photosAdapter;
    /**
     * Every image of every category, in category order; it is also the photo adapter's initial
     * list.
     */
    public List<GalleryModel.Images> allImages;
    /**
     * The list the grid currently shows, either allImages or one category's list; it is the list
     * handed to the detail screen.
     */
    public List<GalleryModel.Images> displayImages;
    public List<GalleryIndicatorItem> indicatorItems;
    /**
     * A running total added across categories that becomes the count on the leading entry.
     */
    public int imageCount;
    public List<GalleryModel.GalleryList> galleryList;

    public HotelGalleryPresenter(HotelGalleryActivity view) {
        super(view);
    }

    public void initData(){
        // Null if the extra is absent; the value is put into the request parameters as it is.
        final String hotelCode = mView.getIntent().getStringExtra("hotelCode");
        HashMap<String, Object> params = new HashMap<>();
        params.put("hotelCode", hotelCode);

        addSubscription(mApiStores.request(ServiceUriStores.getHotelGallery(params)), new ApiCallback<String>() {
            @Override
            public void showLoading() {
                mView.showLoadingDialog();
            }

            @Override
            public void showError(String info) {
                // An error only closes the loading dialog, so the lists and adapters stay unset.
                mView.dismissLoadingDialog();
            }

            @Override
            public void onFinished() {
                mView.dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String obj) {
                GalleryModel model = JsonUtils.fromJson(obj, GalleryModel.class);
                galleryList =  model.getData().getGalleryList();
                indicatorItems = new ArrayList<>();
                allImages = new ArrayList<>();

                // For category A with 3 images and B with 5, this yields indicators A(3) and B(5),
                // an allImages list of 8 and imageCount 8. The leading entry inserted below then
                // takes position 0 with count 8.
                for (int i = 0; i < galleryList.size(); i++) {
                    GalleryModel.GalleryList list = galleryList.get(i);
                    String category = list.getCategory();
                    List<GalleryModel.Images> images = list.getImages();
                    GalleryIndicatorItem item = new GalleryIndicatorItem();
                    item.setName(category);
                    item.setCount(images.size());
                    item.setSelected(false);
                    indicatorItems.add(item);
                    allImages.addAll(images);

                    imageCount += images.size();
                }
                // Shares the reference rather than copying it, so both fields point at the same
                // list until a category is picked.
                displayImages = allImages;

                // leading "all" entry covering every image
                indicatorItems.add(0,new GalleryIndicatorItem(mView.getText(R.string.qb).toString(),
                        imageCount,
                        true));

                // Both adapters keep references to the lists built above, so these calls must come
                // after the loop. photosAdapter is assigned in setupPhotos but is read only inside
                // the indicator click handler, after both have run.
                setupIndicator();
                setupPhotos();

            }

        });



    }

    public void setupIndicator() {
        BaseQuickAdapter<GalleryIndicatorItem, BaseViewHolder> adapter = new GalleryIndicatorAdapter(indicatorItems);
        LinearLayoutManager manager = new LinearLayoutManager(mView);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mView.mRvGalleryIndicator.setAdapter(adapter);
        mView.mRvGalleryIndicator.setLayoutManager(manager);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag first so exactly one entry ends up selected; setNewData then
                // rebinds the chips with their new colours.
                for (int i = 0; i < indicatorItems.size(); i++) {
                    indicatorItems.get(i).setSelected(false);
                }
                indicatorItems.get(position).setSelected(true);
                adapter.setNewData(indicatorItems);

                // position 0 is the "all" entry; others map to galleryList[position - 1]
                if (position >0&&position<indicatorItems.size()){
                    // Skips the leading entry: position 2 maps to galleryList index 1, the second
                    // category.
                    displayImages = galleryList.get(position-1).getImages();
                    photosAdapter.setNewData(displayImages);

                }else{
                    // Position 0 restores the combined list.
                    displayImages = allImages;
                    photosAdapter.setNewData(allImages);

                }


            }
        });

    }


    public final void setupPhotos() {
        photosAdapter = new GalleryPhotosAdapter(allImages);
        GridLayoutManager manager = new GridLayoutManager(mView, 2);
        mView.mRvGalleryPhoto.setAdapter(photosAdapter);
        mView.mRvGalleryPhoto.setLayoutManager(manager);

        photosAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mView, PhotosDetailActivity.class);
                // The position is an index into displayImages, the list currently shown, not
                // necessarily into allImages.
                intent.putExtra("position",position);
                intent.putExtra("images", (Serializable)displayImages);
                mView.startActivity(intent);
            }
        });

    }

}
