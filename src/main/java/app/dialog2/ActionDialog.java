/*
 * Modal dialog with up to two text buttons, a subtitle, a note and a close control, built from one
 * fixed layout. The constructor inflates the views and then wires their clicks. Callers chain the
 * setters to fill in text, and each setter also makes its view visible. Every click first
 * dismisses the dialog and then notifies the optional listener.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.config.AppConfig;

import com.selvivan.R;
import com.selvivan.framework.util.WindowUtils;

public class ActionDialog extends Dialog {

    public TextView      leftButton;
    public TextView      rightButton;
    public TextView      noteView;
    public TextView      subtitleView;
    public View          closeButton;
    public View          divider;

    public ActionListener listener = null;

    public ActionDialog(Context context) {
        super(context, R.style.AppModelDialog);

        // Touching outside does not close the dialog, but the back key still does, and it fires no
        // listener callback.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // Views must be looked up before setupListeners runs, because it attaches handlers to
        // those fields.
        initViews();
        setupListeners();
    }

    public final void initViews() {
        // The shared window setup is applied only once app config has loaded; otherwise the dialog
        // style's default window is used.
        if(AppConfig.isLoaded) {
            WindowUtils.setupWindow(getWindow());
        }

        setContentView(R.layout.dialog_action);

        leftButton = findViewById(R.id.left_button);
        rightButton = findViewById(R.id.right_button);
        noteView = findViewById(R.id.note_view);
        subtitleView = findViewById(R.id.subtitle_view);
        divider = findViewById(R.id.dialog_button_divider);
        closeButton = findViewById(R.id.dialog_close_button);
    }

    public final void setupListeners() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal happens before the callback, so a listener that opens another dialog
                // does so after this one has closed.
                dismiss();
                if(listener != null) {
                    listener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onRightClick();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(listener != null) {
                    listener.onCloseClick();
                }
            }
        });
    }

    /**
     * Setters return this so calls can be chained, and the null check makes them no-ops if the
     * view was not found.
     */
    public ActionDialog setRightButtonText(String text) {
        if(rightButton != null) {
            rightButton.setText(text);
            rightButton.setVisibility(View.VISIBLE);
            // The divider becomes visible only alongside the right button, so a dialog with just a
            // left button shows no separator.
            divider.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ActionDialog setLeftButtonText(String text) {
        if(leftButton != null) {
            leftButton.setText(text);
            leftButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ActionDialog setSubtitleText(String text) {
        if(subtitleView != null) {
            subtitleView.setText(text);
            subtitleView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ActionDialog setNoteText(String msg) {
        if(noteView != null) {
            noteView.setText(msg);
            noteView.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public ActionDialog setCloseVisible(boolean visible) {
        if(closeButton != null) {
            // GONE instead of INVISIBLE lets the layout reclaim the close button's space.
            closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callers subclass this and override the callbacks they care about; onRightClick and
     * onCloseClick default to doing nothing.
     */
    public static class ActionListener {
        public void onLeftClick() { throw null; }
        public void onRightClick() {}
        public void onCloseClick() {}
    }
}
