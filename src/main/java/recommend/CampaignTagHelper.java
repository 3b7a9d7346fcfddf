/*
 * Fills a FlowLayoutMaxLines with small single-line tag TextViews, one per string. bindTags hides
 * the whole layout when the list is empty; otherwise it hides every existing child, then reuses
 * children in order and creates new ones through createTagView only for tags beyond the current
 * child count. Children are never removed, so a layout keeps its largest tag set as hidden views.
 */
package recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.selvivan.R;
import com.selvivan.framework.util.CollectionUtils;
import com.selvivan.framework.widget.flow.FlowLayoutMaxLines;

import java.util.List;

import uicommon.UiDimens;

public class CampaignTagHelper {

    //创建标签
    public static TextView createTagView(Context context) {
        // The text size of 10 is in sp, the default unit of setTextSize; long text is cut to one
        // line with a trailing ellipsis.
        TextView tagView = new TextView(context);
        tagView.setMaxLines(1);
        tagView.setTextColor(ContextCompat.getColor(context, R.color.app_text_black));
        tagView.setTextSize(10);
        tagView.setEllipsize(TextUtils.TruncateAt.END);
        tagView.setBackgroundResource(R.drawable.shape_phase_blue_dee4e4);
        int paddingHorizontal = UiDimens.eightDp;
        int paddingVertical = UiDimens.threeDp;
        tagView.setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // End and top margins of 5dp space the tags apart when the flow layout wraps them onto
        // several lines.
        lp.setMarginEnd(UiDimens.fiveDp);
        lp.topMargin= UiDimens.fiveDp;
        tagView.setLayoutParams(lp);
        return tagView;
    }

    //绑定标签
    public static void bindTags(@NonNull FlowLayoutMaxLines flowLayout, List<String> tags) {
        if (CollectionUtils.isEmpty(tags)) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        // The count is taken before any view is added, so newly created tags are neither hidden
        // again nor treated as reusable in this pass.
        int childCount = flowLayout.getChildCount();
        // Hiding every child first keeps leftovers hidden: with 5 children and 3 tags, children 0
        // to 2 are shown again and 3 to 4 stay gone.
        for (int i = 0; i < childCount; i++) {
            flowLayout.getChildAt(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < tags.size(); i++) {
            TextView tagView;
            // Reuse casts the child to TextView, so the layout must contain only views made here;
            // with 2 children and 4 tags, 2 new views are created.
            if (i < childCount) {
                tagView = (TextView) flowLayout.getChildAt(i);
            } else {
                tagView = createTagView(flowLayout.getContext());
                flowLayout.addView(tagView);
            }
            tagView.setText(tags.get(i));
            tagView.setVisibility(View.VISIBLE);
        }

    }
}
