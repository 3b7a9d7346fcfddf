package com.selvivan.business.hotel.marketing;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;
import com.selvivan.business.hotel.marketing.dialog.VdContentMoreDialog;
import com.selvivan.framework.mvp.BaseMvpActivity;
import com.selvivan.framework.mvp.IPresenter;
import com.selvivan.framework.util.StringUtils;
import com.selvivan.framework.view.BGATitleBar;

import java.util.HashMap;
import java.util.Map;

import app.hotel.videonote.VideoNoteDetailView;
import app.hotel.videonote.VideoNotePresenter;

/**
 * Detail of one video or text note (a "moment") from the home discover feed: title, author, text,
 * publish time, and the like and share counts. The note is given by the "contentId" extra.
 */
public class VideoNoteDetailActivity extends BaseMvpActivity implements VideoNoteDetailView {
    public VideoNotePresenter presenter;
    public String contentId;
    public boolean liked;
    public int likeCount;
    public String title;

    public BGATitleBar titleBar;
    public TextView titleView;
    public TextView authorView;
    public TextView timeView;
    public TextView contentView;
    public ImageView likeIconView;
    public TextView likeCountView;
    public TextView shareCountView;
    public VdContentMoreDialog moreDialog;

    @Override
    public IPresenter createPresenter() {
        presenter = new VideoNotePresenter(this);
        return presenter;
    }

    @Override
    public void initToolbar() {
        setContentView(R.layout.activity_video_note_detail);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        titleView = findViewById(R.id.tv_note_title);
        authorView = findViewById(R.id.tv_note_author);
        timeView = findViewById(R.id.tv_note_time);
        contentView = findViewById(R.id.tv_note_content);
        likeIconView = findViewById(R.id.iv_note_like);
        likeCountView = findViewById(R.id.tv_note_like_count);
        shareCountView = findViewById(R.id.tv_note_share_count);
        moreDialog = new VdContentMoreDialog(this);
    }

    @Override
    public void initEvent() {
        titleBar.setTitleBarListener(new BGATitleBar.TitleBarListener2() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        View.OnClickListener likeListener = v -> onLikeClick(likeIconView, likeCountView, false);
        likeIconView.setOnClickListener(likeListener);
        likeCountView.setOnClickListener(likeListener);
        shareCountView.setOnClickListener(v -> onShareClick());
        contentView.setOnClickListener(v -> moreDialog.show());
    }

    @Override
    public void initData() {
        contentId = getIntent().getStringExtra("contentId");
        Map<String, Object> query = new HashMap<>();
        query.put("contentId", contentId);
        presenter.getVideoNoteDetail(query);
    }

    @Override
    public void prepareRequest(boolean showLoading) {
        showLoadingDialog();
    }

    @Override
    public void finishedRequest() {
        dismissLoadingDialog();
    }

    @Override
    public void onVideoNoteDetailLoaded(VideoNoteDetailBean.Data data) {
        liked = data.getLiked();
        VideoNoteDetailBean.Detail detail = data.getDetail();
        if (detail == null) {
            showLikeState(likeIconView, likeCountView);
            return;
        }
        title = detail.getTitle();
        titleView.setText(StringUtils.emptyIfBlank(detail.getTitle()));
        VideoNoteDetailBean.Author author = detail.getAuthor();
        authorView.setText(author == null ? "" : StringUtils.emptyIfBlank(author.getName()));
        timeView.setText(StringUtils.emptyIfBlank(detail.getPublishTime()));
        contentView.setText(StringUtils.emptyIfBlank(detail.getDescDetail()));
        likeCount = detail.getLikeCount();
        shareCountView.setText(String.valueOf(detail.getShareCount()));
        showLikeState(likeIconView, likeCountView);
        moreDialog.bindDetail(detail);
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * Flips the like, shows the new state on the given views (this page's, or those of the note's
     * bottom sheet) and on the other of the two, and sends it.
     */
    public void onLikeClick(ImageView iconView, TextView countView, boolean fromSheet) {
        liked = !liked;
        likeCount = Math.max(0, likeCount + (liked ? 1 : -1));
        showLikeState(iconView, countView);
        if (fromSheet) {
            showLikeState(likeIconView, likeCountView);
        } else {
            showLikeState(moreDialog.likeIconView, moreDialog.likeCountView);
        }
        Map<String, Object> query = new HashMap<>();
        query.put("contentId", contentId);
        query.put("actionType", liked ? "like" : "unlike");
        presenter.updateLike(query);
    }

    /**
     * Records the share and hands the note's title to the system share sheet.
     */
    public void onShareClick() {
        Map<String, Object> query = new HashMap<>();
        query.put("contentId", contentId);
        presenter.shareVideoNote(query);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, StringUtils.emptyIfBlank(title));
        startActivity(Intent.createChooser(send, null));
    }

    public final void showLikeState(ImageView iconView, TextView countView) {
        iconView.setImageResource(liked ? R.mipmap.icon_video_like_up : R.mipmap.icon_video_like);
        countView.setText(String.valueOf(likeCount));
    }
}
