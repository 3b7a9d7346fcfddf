package com.salesforce.marketingcloud.messages.iam;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Dimension;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.salesforce.marketingcloud.R;
import com.salesforce.marketingcloud.internal.InAppMessageAccessor;
import com.salesforce.marketingcloud.media.ImageHandler;
import com.salesforce.marketingcloud.media.RequestCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Fills the views of a message layout from an InAppMessage. Subclasses supply the view ids and
 * pixel sizes. Most steps skip a view whose id is not found, but handleCtas needs the button group
 * to exist.
 */
abstract class DisplayHandler {

    private final View.OnClickListener buttonClickListener;
    private final Typeface typeface;

    public DisplayHandler(View.OnClickListener buttonClickListener, @Nullable Typeface typeface) {
        this.buttonClickListener = buttonClickListener;
        this.typeface = typeface;
    }

    /**
     * Only full and modal messages can end up with no way to dismiss. They count as closable only
     * with a close button or at least one button. Every other type is always closable.
     */
    public static boolean isClosable(InAppMessage message) {
        return ( message.type() != InAppMessage.Type.full && message.type() != InAppMessage.Type.modal ) ||
               ( message.closeButton() != null || ( message.buttons() != null && !message.buttons()
                                                                                         .isEmpty() ) );
    }

    public static boolean shouldRenderText(InAppMessage.TextField textField) {
        return textField != null && !TextUtils.isEmpty(textField.text());
    }

    /**
     * The spacing is rounded to whole pixels, so 7.6 becomes 8.
     */
    private void addHorizontalSpace(ViewGroup buttonContainer) {
        final Space space = new Space(buttonContainer.getContext());
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Math.round(horizontalButtonSpacing(buttonContainer.getResources()))
            , ViewGroup.LayoutParams.MATCH_PARENT);
        space.setLayoutParams(lp);
        buttonContainer.addView(space);
    }

    private void addVerticalSpace(ViewGroup buttonContainer) {
        final Space space = new Space(buttonContainer.getContext());
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                           Math.round(verticalButtonSpacing(buttonContainer
                                                                                                                .getResources())));
        space.setLayoutParams(lp);
        buttonContainer.addView(space);
    }

    private void applyBodyText(View messageRoot, @Nullable InAppMessage.TextField bodyText) {
        final TextView bodyTextView = messageRoot.findViewById(bodyViewId());
        if ( bodyTextView == null ) { return; }
        if ( shouldRenderText(bodyText) ) {
            bodyTextView.setVisibility(View.VISIBLE);
            if ( this.typeface != null ) {
                // Body text uses the normal style of the typeface, while the title uses bold.
                bodyTextView.setTypeface(this.typeface, Typeface.NORMAL);
            }
            IamDisplayUtils.applyTextSettings(bodyTextView,
                                              bodyText.text(),
                                              IamDisplayUtils.parseColor(messageRoot.getContext(),
                                                                         bodyText.fontColor(),
                                                                         R.color.mcsdk_iam_default_font_color),
                                              bodyFontSize(messageRoot.getContext().getResources(), bodyText.fontSize()),
                                              IamDisplayUtils.alignmentToGravity(bodyText.alignment()));
        } else {
            // GONE rather than INVISIBLE, so a missing body takes no space in the layout.
            bodyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Grows the close button's touch area by the padding on all four sides. For example, a 48x48
     * button with a padding of 12 gets a 72x72 target. The parent can hold only one TouchDelegate,
     * so this replaces any it already has.
     */
    private void applyCloseButtonHitBox(final View closeButton) {
        if ( closeButton == null ) { return; }
        final View parent = (View) closeButton.getParent();
        final int hbIncrease = Math.round(closeButtonTouchPadding(closeButton.getContext().getResources()));
        // This is posted so it runs after layout. Before layout getHitRect would return the
        // button's not-yet-measured bounds.
        parent.post(new Runnable() {
            @Override
            public void run() {
                final Rect hitRect = new Rect();
                closeButton.getHitRect(hitRect);
                hitRect.top -= hbIncrease;
                hitRect.left -= hbIncrease;
                hitRect.bottom += hbIncrease;
                hitRect.right += hbIncrease;
                parent.setTouchDelegate(new TouchDelegate(hitRect, closeButton));
            }
        });
    }

    /**
     * If media is present but there is no image handler, the image view's visibility is left as
     * the layout set it.
     */
    private void applyMediaToImageView(View messageRoot, ImageHandler imageHandler, InAppMessage.Media media,
                                       InAppMessage.Type messageType) {
        final ImageView mediaImageView = messageRoot.findViewById(mediaImageViewId());
        if ( mediaImageView == null ) { return; }

        final Context c = messageRoot.getContext();
        if ( media != null ) {
            if ( imageHandler != null ) {
                mediaImageView.setVisibility(View.VISIBLE);
                final RequestCreator creator = imageHandler.load(media.url())
                                                           .fit();

                // With fullImageFill the image fills the view and is cropped. Other types keep the
                // whole image visible, scaled to fit inside.
                if ( messageType == InAppMessage.Type.fullImageFill ) {
                    creator.centerCrop();
                } else {
                    creator.centerInside();
                }

                creator.decorate(cornerRadiusForSize(c, media.cornerRadius()),
                                 borderWidthForSize(c, media.borderWidth()),
                                 IamDisplayUtils.parseColor(c, media.borderColor(), R.color.mcsdk_iam_default_border))
                       .into(mediaImageView);
            }
        } else {
            // With no media, the whole media group is hidden when the layout has one, so its
            // padding or frame disappears too. Otherwise only the image view is hidden.
            final View mediaGroup = messageRoot.findViewById(mediaGroupId());
            if ( mediaGroup != null ) {
                mediaGroup.setVisibility(View.GONE);
            } else {
                mediaImageView.setVisibility(View.GONE);
            }
        }
    }

    private void applyTitleText(View messageRoot, @Nullable InAppMessage.TextField titleText) {
        final TextView titleTextView = (TextView) messageRoot.findViewById(titleViewId());
        if ( titleTextView == null ) { return; }
        if ( shouldRenderText(titleText) ) {
            titleTextView.setVisibility(View.VISIBLE);
            if ( this.typeface != null ) {
                titleTextView.setTypeface(this.typeface, Typeface.BOLD);
            }
            IamDisplayUtils.applyTextSettings(titleTextView,
                                              titleText.text(),
                                              IamDisplayUtils.parseColor(messageRoot.getContext(),
                                                                         titleText.fontColor(),
                                                                         R.color.mcsdk_iam_default_font_color),
                                              titleFontSize(messageRoot.getContext().getResources(), titleText.fontSize()),
                                              IamDisplayUtils.alignmentToGravity(titleText.alignment()));
        } else {
            titleTextView.setVisibility(View.GONE);
        }
    }

    @Dimension
    private float borderWidthForSize(Context context, InAppMessage.Size size) {
        // A null size is treated as small, and any value not listed falls through to small as
        // well.
        if ( size == null ) { size = InAppMessage.Size.s; }
        final Resources res = context.getResources();
        switch ( size ) {
            case l:
                return res.getDimension(R.dimen.mcsdk_border_width_large);
            case m:
                return res.getDimension(R.dimen.mcsdk_border_width_medium);
            case s:
            default:
                return res.getDimension(R.dimen.mcsdk_border_width_small);
        }
    }

    @Dimension
    private float cornerRadiusForSize(Context context, InAppMessage.Size size) {
        if ( size == null ) { size = InAppMessage.Size.s; }
        final Resources res = context.getResources();
        switch ( size ) {
            case l:
                return res.getDimension(R.dimen.mcsdk_corner_radius_large);
            case m:
                return res.getDimension(R.dimen.mcsdk_corner_radius_medium);
            case s:
            default:
                return res.getDimension(R.dimen.mcsdk_corner_radius_small);
        }
    }

    private void handleCloseButton(View messageRoot, InAppMessage.CloseButton closeButton) {
        final ImageButton closeButtonView = messageRoot.findViewById(closeButtonId());
        if ( closeButtonView == null ) { return; }
        if ( closeButton != null ) {
            // Raises the close button above siblings at zero elevation, such as the media, so it
            // stays visible and tappable.
            ViewCompat.setTranslationZ(closeButtonView, 1);
            closeButtonView.setVisibility(View.VISIBLE);
            // The tag lets the shared click listener tell a close tap apart from a tap on a
            // call-to-action button.
            closeButtonView.setTag(closeButton);
            closeButtonView.setOnClickListener(buttonClickListener);
            applyCloseButtonHitBox(closeButtonView);
        } else {
            closeButtonView.setVisibility(View.GONE);
        }
    }

    public void applyMessageContainerBackground(View messageRoot, String backgroundColor, String borderColor,
                                                InAppMessage.Size borderWidth, InAppMessage.Size cornerRadius) {
        final View messageContainerView = messageRoot.findViewById(messageContentContainerId());
        if ( messageContainerView == null ) { return; }
        final Context c = messageRoot.getContext();
        final float radius = cornerRadiusForSize(c, cornerRadius);
        final float mBorderWidth = borderWidthForSize(c, borderWidth);
        final Drawable background = IamDisplayUtils.generateDrawable(IamDisplayUtils.parseColor(c,
                                                                                               backgroundColor,
                                                                                               R.color.mcsdk_iam_default_message_background),
                                                                     radius,
                                                                     IamDisplayUtils.parseColor(c,
                                                                                                borderColor,
                                                                                                R.color.mcsdk_iam_default_border),
                                                                     mBorderWidth);
        ViewCompat.setBackground(messageContainerView, background);
        // A clipping container gets the same border width and radius, so its children are cut to
        // the rounded shape.
        if ( messageContainerView instanceof ClippingConstraintLayout ) {
            ( (ClippingConstraintLayout) messageContainerView ).setClippingDetails(mBorderWidth, radius);
        }
    }

    public void applyMessageParentBackground(View messageRoot, @Nullable String windowColor) {
        final View messageParentContainerView = messageRoot.findViewById(messageParentContainerId());
        if ( messageParentContainerView == null ) { return; }
        messageParentContainerView.setBackgroundColor(IamDisplayUtils.parseColor(messageRoot.getContext(),
                                                                                 windowColor,
                                                                                 R.color.mcsdk_iam_default_window_background));
    }

    /**
     * Applies the message's colors, texts, close button, buttons and media to the views below the message root.
     *
     * @param messageRoot the root view of the message layout.
     * @param messageHandler the {@link MessageHandler} for accessing the message data in your view.
     */
    public void displayMessage(final View messageRoot, final MessageHandler messageHandler) {
        // Does nothing when either argument is null.
        if ( messageHandler == null || messageRoot == null ) { return; }
        final InAppMessage message = messageHandler.getMessage();
        applyMessageParentBackground(messageRoot, message.windowColor());
        applyMessageContainerBackground(messageRoot,
                                        message.backgroundColor(),
                                        message.borderColor(),
                                        message.borderWidth(),
                                        message.cornerRadius());
        applyTitleText(messageRoot, message.title());
        applyBodyText(messageRoot, message.body());

        // A message that is not closable gets the default close button so the user can always
        // dismiss it. A closable message may pass null here, which hides the close button.
        final InAppMessage.CloseButton closeButton = isClosable(message) ?
                                                     message.closeButton() :
                                                     InAppMessageAccessor.defaultCloseButton();
        handleCloseButton(messageRoot, closeButton);
        final List<InAppMessage.Button> buttons = message.buttons();
        if ( buttons == null || buttons.isEmpty() ) {
            final View buttonContainer = messageRoot.findViewById(buttonGroupId());
            if ( buttonContainer != null ) { buttonContainer.setVisibility(View.GONE); }
        } else {
            // Sorting happens on a copy, so the message's own list keeps its order. Buttons go in
            // ascending index order, and equal indices keep their given order.
            ArrayList<InAppMessage.Button> sortedButtons = new ArrayList<>(buttons);
            Collections.sort(sortedButtons, new Comparator<InAppMessage.Button>() {
                @Override
                public int compare(InAppMessage.Button o1, InAppMessage.Button o2) {
                    return o1.index() - o2.index();
                }
            });
            handleCtas(messageRoot, message.buttonConfiguration(), sortedButtons);
        }

        applyMediaToImageView(messageRoot, messageHandler.imageHandler(), message.media(), message.type());
        onDisplayComplete(messageRoot, messageHandler);
    }

    /**
     * The layout must contain the button group, because it is used without a null check. Buttons
     * are appended to whatever the group already holds.
     */
    public void handleCtas(View messageRoot, InAppMessage.ButtonConfig buttonConfiguration,
                           List<InAppMessage.Button> buttons) {
        final Context c = messageRoot.getContext();
        final LinearLayout buttonGroup = messageRoot.findViewById(buttonGroupId());
        final int buttonLayout;
        // Any configuration other than stacked, including null, lays the buttons out side by side.
        if ( buttonConfiguration == InAppMessage.ButtonConfig.stacked ) {
            buttonGroup.setOrientation(LinearLayout.VERTICAL);
            buttonLayout = R.layout.mcsdk_iam_stacked_button;
        } else {
            buttonGroup.setOrientation(LinearLayout.HORIZONTAL);
            buttonLayout = R.layout.mcsdk_iam_sbs_button;
        }
        final LayoutInflater inflater = LayoutInflater.from(c);
        final int buttonCount = buttons.size();
        // At most two buttons are shown. With three buttons, only the two with the lowest index
        // are added.
        for ( int i = 0; i < 2; i++ ) {
            if ( i >= buttonCount ) { break; }
            final InAppMessage.Button cta = buttons.get(i);
            // Passing the group gives the button its layout params, and it is added explicitly
            // below.
            final Button ctaButton = (Button) inflater.inflate(buttonLayout, buttonGroup, false);
            if ( this.typeface != null ) {
                ctaButton.setTypeface(this.typeface, Typeface.NORMAL);
            }

            IamDisplayUtils.applyTextSettings(ctaButton,
                                              cta.text(),
                                              IamDisplayUtils.parseColor(c, cta.fontColor(),
                                                                         R.color.mcsdk_iam_default_font_color),
                                              buttonFontSize(c.getResources(), cta.fontSize()),
                                              IamDisplayUtils.alignmentToGravity(InAppMessage.Alignment.center));

            ViewCompat.setBackground(ctaButton, IamDisplayUtils.generateDrawable(IamDisplayUtils.parseColor(c,
                                                                                                            cta.backgroundColor(),
                                                                                                            R.color.mcsdk_iam_default_btn_background),
                                                                                 cornerRadiusForSize(c, cta.cornerRadius()),
                                                                                 IamDisplayUtils.parseColor(c,
                                                                                                            cta.borderColor(),
                                                                                                            R.color.mcsdk_iam_default_border),
                                                                                 borderWidthForSize(c, cta.borderWidth())));
            // The tag is the Button model, so the click listener knows which call-to-action was
            // tapped.
            ctaButton.setTag(cta);
            ctaButton.setOnClickListener(buttonClickListener);
            buttonGroup.addView(ctaButton);
            //Don't need spacing after last button
            if ( i == 0 && buttonCount > 1 ) {
                if ( buttonConfiguration == InAppMessage.ButtonConfig.stacked ) {
                    addVerticalSpace(buttonGroup);
                } else {
                    addHorizontalSpace(buttonGroup);
                }
            }
        }
    }


    /**
     * A hook that runs after every view has been filled in. By default it does nothing.
     */
    public void onDisplayComplete(@NonNull View messageRoot, @NonNull MessageHandler messageHandler) {

    }

    /**
     * The view behind the message, painted with the message's window color.
     */
    @IdRes
    public abstract int messageParentContainerId();

    /**
     * The view that gets the rounded, bordered message background.
     */
    @IdRes
    public abstract int messageContentContainerId();

    /**
     * The root id of your button group for the Iam message.
     * <p>
     * It is very important to ensure that the right CTA's are laid out properly so we know which button was tapped
     * Use of id's in your layout is required.
     *
     * @return the root id of your button group for the Iam message.
     */
    @IdRes
    public abstract int buttonGroupId();

    /**
     * The <strong>id</strong> of your Title {@link TextView} for the Iam message.
     * <p>
     * Only a single {@link TextView} should be returned.
     *
     * @return the <strong>id</strong> of your Title {@link TextView} for the Iam message.
     */
    @IdRes
    public abstract int titleViewId();

    /**
     * The <strong>id</strong> of your body copy {@link TextView} for the Iam message.
     * <p>
     * Only a single {@link TextView} should be returned.
     *
     * @return optionally zero or the <strong>id</strong> of your body copy {@link TextView} for the Iam message.
     */
    @IdRes
    public abstract int bodyViewId();

    /**
     * The <strong>id</strong> of the group containing your image {@link ImageView} for the Iam message.
     *
     * @return the <strong>id</strong> of the group containing your image {@link ImageView} for the Iam message.
     */
    @IdRes
    public abstract int mediaGroupId();

    /**
     * The root <strong>id</strong>, if any, of the Close Button for the Iam message.
     * <p>
     * Use of id's in your layout is <strong>required</strong> for receiving the on Close actions.
     *
     * @return the <strong>id</strong> of your Close Button for the Iam message.
     */
    @IdRes
    public abstract int closeButtonId();

    /**
     * The <strong>id</strong> of your image {@link ImageView} for the Iam message.
     * <p>
     * Only a single {@link ImageView} should be returned.
     *
     * @return the <strong>id</strong> of your image {@link ImageView} for the Iam message.
     */
    @IdRes
    public abstract int mediaImageViewId();

    /**
     * Dimension to extend the hit box of your {@link #closeButtonId()}
     *
     * @see TouchDelegate
     * @see Rect
     */
    @Dimension
    public abstract float closeButtonTouchPadding(Resources res);

    /**
     * Used to set the title text size for the {@link TextView}'s <strong>AND</strong> the
     * {@link InAppMessage.TextField}
     *
     * @see TextView#setTextSize(int, float)
     */
    @Dimension
    public abstract float titleFontSize(Resources resources, InAppMessage.Size fontSizeSize);

    /**
     * Used to set the body text size for the {@link TextView}'s <strong>AND</strong> the
     * {@link InAppMessage.TextField}
     *
     * @see TextView#setTextSize(int, float)
     */
    @Dimension
    public abstract float bodyFontSize(Resources resources, InAppMessage.Size fontSizeSize);

    /**
     * Used to set the button text size for the {@link TextView}'s <strong>AND</strong> the {@link InAppMessage.Button}
     *
     * @see TextView#setTextSize(int, float)
     */
    @Dimension
    public abstract float buttonFontSize(Resources resources, InAppMessage.Size fontSizeSize);

    /**
     * Spacing between buttons in stacked configuration.
     *
     * @return Spacing between stacked buttons in pixels.
     */
    @Dimension
    public abstract float verticalButtonSpacing(Resources res);

    /**
     * Spacing between buttons in side-by-side configuration.
     *
     * @return Spacing between side-by-side buttons in pixels.
     */
    @Dimension
    public abstract float horizontalButtonSpacing(Resources res);
}
