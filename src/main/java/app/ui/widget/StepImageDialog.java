/*
 * Shows a full-screen dialog with a vertical list of step entries and a close view. initViews sets
 * the layout, makes the dialog the close view's click listener, and gives the steps list to a
 * DialogAdapter on a vertical LinearLayoutManager. onClick dismisses the dialog only for the close
 * view's id.
 */
package app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import com.selvivan.R;
import com.selvivan.business.reward.entrance.nonroom.award.adapter.DialogAdapter;
import com.selvivan.business.reward.entrance.nonroom.award.bean.NonRoomBean;
import com.selvivan.framework.util.WindowUtils;

import java.util.List;

public class StepImageDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public RecyclerView recyclerView;
    public List<NonRoomBean.StepImageText> steps;

    public StepImageDialog(@NonNull Context context, List<NonRoomBean.StepImageText> steps) {
        super(context, R.style.full_screen_dialog);
        this.context = context;
        this.steps = steps;
        // The views are built during construction, so the steps list must already be set.
        initViews();
    }

    public final void initViews() {
        // The status bar is made translucent only when AppConfig.loaded is set.
        if (AppConfig.loaded){
            WindowUtils.setTranslucentStatusBar(getWindow());
        }
        setContentView(R.layout.step_image_layout);
        // The dialog is the click listener here, and onClick tells the close view apart by its id.
        findViewById(R.id.close_image_view).setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        DialogAdapter adapter = new DialogAdapter(steps);
        // The adapter gets the same list object that the steps field holds.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close_image_view) {
            dismiss();
        }
    }
}
