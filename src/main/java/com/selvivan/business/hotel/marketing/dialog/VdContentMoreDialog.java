/*
 * Bottom sheet showing a video note's author, text content, like count and share count, sized to
 * about two thirds of the screen height. initContent inflates the layout and looks up the views,
 * initView attaches click handling, and bindDetail fills the views from a detail object. Like and
 * share clicks are forwarded to the hosting VideoNoteDetailActivity, so the context must be that
 * activity.
 */
package com.selvivan.business.hotel.marketing.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.selvivan.R;
import com.selvivan.business.hotel.marketing.VideoNoteDetailActivity;
import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;
import com.selvivan.business.hotel.marketing.view.MyTextNoteConstraintLayout;
import com.selvivan.framework.base.BaseBottomSheetDialog;
import com.selvivan.framework.util.ScreenUtils;

import uicommon.UiDimens;

import app.author.AuthorBinder;

public class VdContentMoreDialog extends BaseBottomSheetDialog implements View.OnClickListener {

    public ImageView authorAvatarView;

    public TextView authorNameView;
    public TextView authorTagView;
    public MyTextNoteConstraintLayout contentLayout;
    public TextView likeCountView;
    public SimpleDraweeView likeIconView;
    public TextView shareCountView;

    public Context context;

    /**
     * The context is kept because bindDetail and onClick cast it to VideoNoteDetailActivity.
     */
    public VdContentMoreDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initView() {
        findViewById(R.id.close_btn).setOnClickListener(this);
        // likeCountView and shareCountView are assigned in initContent, so that must have run
        // before this; otherwise these calls hit null.
        likeCountView.setOnClickListener(this);
        shareCountView.setOnClickListener(this);
    }

    @Override
    public void initContent(Context context) {

        View convertView = LayoutInflater.from(context).inflate(R.layout.rs_marketing_layout_dialog_content_more, null);
        // The sheet height is this fraction of the screen height, truncated to whole pixels; a
        // 2000 px screen gives 2000 × 0.6773399 ≈ 1354.68, so 1354 px.
        float percent = 0.6773399f;
        float height = ScreenUtils.getScreenHeightCompat() * percent;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) height);
        setContentView(convertView, params);
        // Zero dim leaves the content behind the sheet fully visible.
        getWindow().setDimAmount(0F);

        authorAvatarView = findViewById(R.id.author_avatar);
        authorNameView = findViewById(R.id.author_name);
        authorTagView = findViewById(R.id.author_tag);

        contentLayout = findViewById(R.id.content_layout);
        // Indents the content's description title by six spacing units.
        contentLayout.setTitleMarginStart(UiDimens.spacingUnit * 6);

        likeCountView = findViewById(R.id.like_count);
        likeIconView = findViewById(R.id.like_icon);
        shareCountView = findViewById(R.id.share_count);
    }

    public void bindDetail(VideoNoteDetailBean.Detail detail) {
        // A null avatar view means initContent has not yet inflated the views, so binding is
        // skipped; a null detail also leaves the views unchanged.
        if (authorAvatarView == null || detail == null) {
            return;
        }

        VideoNoteDetailActivity activity = (VideoNoteDetailActivity) context;

        VideoNoteDetailBean.Author author = detail.getAuthor();
        AuthorBinder.bind(context, author, authorAvatarView, authorNameView, authorTagView);

        contentLayout.setData(detail);

        likeCountView.setText(String.valueOf(detail.getLikeCount()));
        // The like icon follows the activity's liked state, not any field of detail.
        likeIconView.setImageResource(activity.isLiked() ? R.mipmap.icon_video_like_up : R.mipmap.icon_video_like);
        shareCountView.setText(String.valueOf(detail.getShareCount()));
    }

    @Override
    public void onClick(View v) {
        // Only the close button, like count and share count register this listener; any other id
        // falls through with no action.
        switch (v.getId()) {
            case R.id.close_btn:
                dismiss();
                break;

            case R.id.like_count:
                // 点赞
                VideoNoteDetailActivity likeActivity = (VideoNoteDetailActivity) context;
                likeActivity.onLikeClick(likeIconView, likeCountView, true);
                break;

            case R.id.share_count:
                // 分享
                VideoNoteDetailActivity shareActivity = (VideoNoteDetailActivity) context;
                shareActivity.onShareClick();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // bottomSheetView comes from the base class, so it is checked for null before its
        // background is replaced with the rounded white shape.
        if (bottomSheetView != null) {
            bottomSheetView.setBackgroundResource(R.drawable.shape_round8_bottom_white);
        }
    }
}
