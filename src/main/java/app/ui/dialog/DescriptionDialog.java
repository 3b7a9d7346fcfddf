package app.ui.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet that shows a description: a bold title over a scrolling text.
 */
public class DescriptionDialog extends BottomSheetDialog {
    private final TextView titleView;
    private final TextView contentView;

    public DescriptionDialog(@NonNull Context context) {
        super(context);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics()));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(titleView);
        ScrollView scrollView = new ScrollView(context);
        contentView = new TextView(context);
        contentView.setPadding(0, padding / 2, 0, 0);
        scrollView.addView(contentView);
        root.addView(scrollView);
        setContentView(root);
    }

    public DescriptionDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /** Same as {@link #setTitle(String)}. */
    public DescriptionDialog setSubtitle(String subtitle) {
        return setTitle(subtitle);
    }

    public DescriptionDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /** Same as {@link #setContent(String)}. */
    public DescriptionDialog setMessage(String message) {
        return setContent(message);
    }
}
