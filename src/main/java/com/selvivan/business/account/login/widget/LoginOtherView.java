/*
 * Builds a row of five tappable login entries from a layout and arranges them as one packed
 * horizontal ConstraintLayout chain whose order depends on the current language. The constructor
 * inflates the layout, binds the fields and then runs one of three layout methods. Each layout
 * method first clears every horizontal anchor, so the new chain never keeps links from an earlier
 * layout. The visibility setters return this so calls can be chained. setOnClickListener hands a
 * single listener to all five entries instead of to the container.
 */
package com.selvivan.business.account.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvivan.R;
import com.selvivan.framework.util.LocaleUtils;

public class LoginOtherView extends ConstraintLayout {
    /**
     * Public entry fields, bound once in initViews. Every later method dereferences them without a
     * null check, so each id must exist in view_login_other.
     */
    public View fourthLoginView;
    public View thirdLoginView;
    public View firstLoginView;
    public View secondLoginView;
    public View fifthLoginView;

    public LoginOtherView(@NonNull Context context) {
        this(context, null);
    }

    public LoginOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors funnel into this one, so inflation and the language layout run
     * once per instance whichever constructor is used.
     */
    public LoginOtherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        // With this as the root, the layout's children are attached to this view and the returned
        // view is this view, so the lookups below search those children.
        View inflate = inflate(context, R.layout.view_login_other, this);
        fourthLoginView = inflate.findViewById(R.id.iv_login_other_gj);
        thirdLoginView = inflate.findViewById(R.id.iv_login_other_email);
        firstLoginView = inflate.findViewById(R.id.iv_login_other_wechat);
        secondLoginView = inflate.findViewById(R.id.iv_login_other_phone);
        fifthLoginView = inflate.findViewById(R.id.gglFastButton);
        
        // 根据语言应用不同的布局约束
        if (LocaleUtils.getCurrentLanguage().equals("zh")) {
            // 中文使用特殊布局
            applyZhLayout();
        } else if (LocaleUtils.getCurrentLanguage().equals("ja")) {
            // Japanese reuses the reordered chain of the default case but drops the first entry.
            // Any language other than zh and ja falls through to applyDefaultLayout.
            applyJaLayout();
        } else {
            // 其他语言使用默认布局
            applyDefaultLayout();
        }
    }
    
    /**
     * Resets the four start/end anchors of all five entries so each layout method builds its chain
     * from scratch. Without this, a stale anchor could stay set, such as first.startToStart =
     * parent from the zh layout when the default layout puts first at the right end.
     * horizontalChainStyle is not reset here.
     */
    private void clearHorizontalConstraints() {
        for (View view : new View[]{firstLoginView, secondLoginView, thirdLoginView, fourthLoginView, fifthLoginView}) {
            // The cast requires every entry to be a direct child of this ConstraintLayout.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            lp.startToStart = LayoutParams.UNSET;
            lp.startToEnd = LayoutParams.UNSET;
            lp.endToStart = LayoutParams.UNSET;
            lp.endToEnd = LayoutParams.UNSET;
            // Reassigning the params makes the layout apply the changed anchors on its next pass.
            view.setLayoutParams(lp);
        }
    }

    /**
     * Chain order is first → second → third → fourth → fifth, with the head anchored to the parent
     * start and the tail to the parent end. first is made visible again because applyJaLayout may
     * have set it GONE.
     */
    public final void applyZhLayout() {
        clearHorizontalConstraints();
        firstLoginView.setVisibility(VISIBLE);
        // 链头，整条链居中紧凑排列
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) firstLoginView.getLayoutParams();
        params.startToStart = LayoutParams.PARENT_ID;
        params.endToStart = secondLoginView.getId();
        // ConstraintLayout reads the chain style from the chain head only. CHAIN_PACKED places the
        // entries side by side and centres the group between the parent edges.
        params.horizontalChainStyle = LayoutParams.CHAIN_PACKED;
        firstLoginView.setLayoutParams(params);
        
        // 中间元素链式布局
        params = (ConstraintLayout.LayoutParams) secondLoginView.getLayoutParams();
        params.startToEnd = firstLoginView.getId();
        params.endToStart = thirdLoginView.getId();
        secondLoginView.setLayoutParams(params);
        
        params = (ConstraintLayout.LayoutParams) thirdLoginView.getLayoutParams();
        params.startToEnd = secondLoginView.getId();
        params.endToStart = fourthLoginView.getId();
        thirdLoginView.setLayoutParams(params);
        
        params = (ConstraintLayout.LayoutParams) fourthLoginView.getLayoutParams();
        params.startToEnd = thirdLoginView.getId();
        params.endToStart = fifthLoginView.getId();
        fourthLoginView.setLayoutParams(params);
        
        params = (ConstraintLayout.LayoutParams) fifthLoginView.getLayoutParams();
        params.startToEnd = fourthLoginView.getId();
        params.endToEnd = LayoutParams.PARENT_ID;
        fifthLoginView.setLayoutParams(params);
    }
    
    /**
     * Chain order is fifth → second → third → fourth → first, so fifth is the head on the left and
     * first ends the row on the right.
     */
    public final void applyDefaultLayout() {
        clearHorizontalConstraints();
        firstLoginView.setVisibility(VISIBLE);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fifthLoginView.getLayoutParams();
        params.startToStart = LayoutParams.PARENT_ID;
        params.endToStart = secondLoginView.getId();
        // The packed style goes on fifth here because fifth is now the head.
        params.horizontalChainStyle = LayoutParams.CHAIN_PACKED;
        fifthLoginView.setLayoutParams(params);
        
        // 中间元素链式布局
        params = (ConstraintLayout.LayoutParams) secondLoginView.getLayoutParams();
        params.startToEnd = fifthLoginView.getId();
        params.endToStart = thirdLoginView.getId();
        secondLoginView.setLayoutParams(params);
        
        params = (ConstraintLayout.LayoutParams) thirdLoginView.getLayoutParams();
        params.startToEnd = secondLoginView.getId();
        params.endToStart = fourthLoginView.getId();
        thirdLoginView.setLayoutParams(params);
        
        params = (ConstraintLayout.LayoutParams) fourthLoginView.getLayoutParams();
        params.startToEnd = thirdLoginView.getId();
        params.endToStart = firstLoginView.getId();
        fourthLoginView.setLayoutParams(params);
        
        // 设置约束使第一个元素在右边
        params = (ConstraintLayout.LayoutParams) firstLoginView.getLayoutParams();
        params.startToEnd = fourthLoginView.getId();
        params.endToEnd = LayoutParams.PARENT_ID;
        firstLoginView.setLayoutParams(params);
    }

    /**
     * Also hides the login_with_tv caption, which is looked up on each call because no field holds
     * it. No method shown makes the caption visible again.
     */
    public void hideAll() {
        findViewById(R.id.login_with_tv).setVisibility(GONE);
        fourthLoginView.setVisibility(GONE);
        thirdLoginView.setVisibility(GONE);
        firstLoginView.setVisibility(GONE);
        secondLoginView.setVisibility(GONE);
        fifthLoginView.setVisibility(GONE);
    }
    
    /**
     * Builds a four-entry chain fifth → second → third → fourth, with fourth anchored to the
     * parent end. first keeps no horizontal anchors after clearing and is set GONE so it takes no
     * space.
     */
    public final void applyJaLayout() {
        clearHorizontalConstraints();
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) fifthLoginView.getLayoutParams();
        params.startToStart = LayoutParams.PARENT_ID;
        params.endToStart = secondLoginView.getId();
        params.horizontalChainStyle = LayoutParams.CHAIN_PACKED;
        fifthLoginView.setLayoutParams(params);
        
        // 中间元素链式布局
        params = (ConstraintLayout.LayoutParams) secondLoginView.getLayoutParams();
        params.startToEnd = fifthLoginView.getId();
        params.endToStart = thirdLoginView.getId();
        secondLoginView.setLayoutParams(params);
        
        params = (ConstraintLayout.LayoutParams) thirdLoginView.getLayoutParams();
        params.startToEnd = secondLoginView.getId();
        params.endToStart = fourthLoginView.getId();
        thirdLoginView.setLayoutParams(params);
        
        params = (ConstraintLayout.LayoutParams) fourthLoginView.getLayoutParams();
        params.startToEnd = thirdLoginView.getId();
        params.endToEnd = LayoutParams.PARENT_ID;
        fourthLoginView.setLayoutParams(params);
        // 日语下不显示第一个登录入口
        firstLoginView.setVisibility(GONE);
    }

    /**
     * GONE, unlike INVISIBLE, takes the entry out of the measured row, so the packed chain closes
     * up around it. Returning this allows calls such as
     * setThirdLoginVisible(true).setFifthLoginVisible(false).
     */
    public LoginOtherView setThirdLoginVisible(boolean visible) {
        thirdLoginView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public LoginOtherView setFourthLoginVisible(boolean visible) {
        fourthLoginView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }
    
    public LoginOtherView setFifthLoginVisible(boolean visible) {
        fifthLoginView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }
    
    public LoginOtherView setSecondLoginVisible(boolean visible) {
        secondLoginView.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }
    
    /**
     * No call to super is made, so the container itself gets no listener. The shared listener
     * tells the entries apart by the clicked view, for example by its id.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        fourthLoginView.setOnClickListener(l);
        thirdLoginView.setOnClickListener(l);
        firstLoginView.setOnClickListener(l);
        secondLoginView.setOnClickListener(l);
        fifthLoginView.setOnClickListener(l);
    }
}
