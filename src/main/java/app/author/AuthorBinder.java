package app.author;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.selvivan.R;
import com.selvivan.business.hotel.marketing.bean.VideoNoteDetailBean;
import com.selvivan.framework.util.StringUtils;

/**
 * Shows a note's author: avatar, name and label. A label or title line without text is hidden.
 */
public class AuthorBinder {

    public static void bind(Context context, VideoNoteDetailBean.Author author, ImageView avatarView, TextView nameView, TextView tagView) {
        String avatar = author == null ? null : author.getAvatar();
        Glide.with(context).load(StringUtils.isBlank(avatar) ? null : avatar).placeholder(R.drawable.default_image)
                .error(R.drawable.default_image).into(avatarView);
        nameView.setText(author == null ? "" : StringUtils.emptyIfBlank(author.getName()));
        showOrHide(tagView, author == null ? null : author.getTag());
    }

    /** The author's label in front of the note's title. */
    public static void bindTitle(TextView titleView, VideoNoteDetailBean.Detail detail) {
        showOrHide(titleView, detail.getAuthor() == null ? null : detail.getAuthor().getTag());
    }

    private static void showOrHide(TextView view, String text) {
        view.setText(StringUtils.emptyIfBlank(text));
        view.setVisibility(StringUtils.isBlank(text) ? View.GONE : View.VISIBLE);
    }
}
