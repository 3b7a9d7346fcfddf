package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selvivan.R;
import com.selvivan.framework.util.HtmlUtils;

/**
 * The new-version notice: a title, what is new, and a button that goes to the update. A forced
 * update has no "later" button.
 */
public class UpdateDialog extends Dialog {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    private OnActionListener actionListener;

    /** descIsHtml: the description is HTML text from the server and is shown styled. */
    public UpdateDialog(Context context, String title, String buttonText, boolean isForce, String desc, boolean descIsHtml) {
        super(context, R.style.Dialog);
        setContentView(R.layout.layout_dialog_custom);
        TextView titleView = findViewById(R.id.txt_title);
        TextView descView = findViewById(R.id.txt_content);
        TextView confirmView = findViewById(R.id.btn_neutral);
        TextView cancelView = findViewById(R.id.btn_negative);
        titleView.setText(title);
        descView.setText(descIsHtml ? HtmlUtils.fromHtml(desc) : desc);
        confirmView.setText(buttonText);
        cancelView.setText(R.string.later);
        cancelView.setVisibility(isForce ? View.GONE : View.VISIBLE);
        findViewById(R.id.vertical_line).setVisibility(isForce ? View.GONE : View.VISIBLE);
        confirmView.setOnClickListener(v -> {
            // A forced update stays up; the listener decides what follows.
            if (!isForce) {
                dismiss();
            }
            if (actionListener != null) {
                actionListener.onConfirm();
            }
        });
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onCancel();
            }
        });
    }

    public void setActionListener(OnActionListener listener) {
        this.actionListener = listener;
    }

    public void showDialog() {
        show();
    }
}
