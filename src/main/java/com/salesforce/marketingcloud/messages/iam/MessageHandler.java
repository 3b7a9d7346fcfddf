/*
 * Tracks one in-app message while it is shown. The message is bound to the SDK's in-app manager
 * when the SDK is initializing or ready, and display checks, button URL intents, images, status
 * bar color, typeface and completion are passed to that manager. Display time is counted by a
 * pause/resume timer: messageResumed starts a span, messagePaused adds it to the total, and
 * stopMessageTimer ends counting. Parcelling keeps the message, first display time, total duration
 * and tracking flag, and the manager is looked up again on restore.
 */
package com.salesforce.marketingcloud.messages.iam;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.marketingcloud.MCLogger;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.UrlHandler;
import com.salesforce.marketingcloud.media.ImageHandler;

import java.util.Date;

class MessageHandler implements Parcelable {

    private final InAppMessage message;
    private InternalIamManager internalIamManager;
    /**
     * -1 means the message has not been resumed yet, so getDisplayTime before then returns
     * Date(-1).
     */
    private long displayTime = -1;
    private long elapsedAtResume;
    private long displayDuration;
    private boolean trackTime = true;

    /**
     * Adds the span since the last resume, e.g. resumed at 1000 ms and paused at 4000 ms of
     * elapsed realtime adds 3000 ms.
     */
    private void pauseTimer() {
        if (trackTime) {
            displayDuration += SystemClock.elapsedRealtime() - elapsedAtResume;
        }
    }

    public MessageHandler(@NonNull InAppMessage message) {
        this.message = message;

        // Otherwise the manager stays null, and every delegating method below checks for that and
        // returns null, 0 or false.
        if (MarketingCloudSdk.isInitializing() || MarketingCloudSdk.isReady()) {
            MarketingCloudSdk sdk = MarketingCloudSdk.getInstance();
            if (sdk != null) {
                internalIamManager = (InternalIamManager) sdk.getInAppMessageManager();
            }
        }
    }

    public boolean canDisplay() {
        return message != null && internalIamManager != null && internalIamManager.canDisplay(message);
    }

    public InAppMessage getMessage() {
        return message;
    }

    public long getDisplayDuration() {
        return displayDuration;
    }

    public Date getDisplayTime() {
        return new Date(displayTime);
    }

    @Nullable
    public PendingIntent pendingIntentForButton(@NonNull Context context, @NonNull InAppMessage.Button button) {
        final String uri = button.action();
        // Only URL buttons with an action get an intent; an exception thrown by the handler is
        // logged and null is returned.
        if (button.actionType() == InAppMessage.Button.ActionType.url && uri != null) {
            UrlHandler urlHandler = internalIamManager != null ? internalIamManager.urlHandler() : null;
            if (urlHandler != null) {
                try {
                    return urlHandler.handleUrl(context, uri, "action");
                } catch (Exception e) {
                    MCLogger.e(TAG, e, "Exception thrown by %s while handling url", urlHandler.getClass().getName());
                }
            }
        }

        return null;
    }

    @Nullable
    public ImageHandler imageHandler() {
        return internalIamManager != null ? internalIamManager.imageHandler() : null;
    }

    public void messageResumed() {
        // Wall-clock time is recorded on the first resume only, so later resumes keep the original
        // start; durations use elapsed realtime, which wall-clock changes do not affect.
        if (displayTime == -1) {
            displayTime = System.currentTimeMillis();
        }
        elapsedAtResume = SystemClock.elapsedRealtime();
    }

    public void messagePaused() {
        pauseTimer();
    }

    public void stopMessageTimer() {
        // Pausing before clearing the flag makes the last visible span count toward the total.
        pauseTimer();
        trackTime = false;
    }

    public int statusBarColor() {
        return internalIamManager != null ? internalIamManager.getStatusBarColor() : 0;
    }

    public void messageFinished(@NonNull MessageCompletedEvent event) {
        if (internalIamManager != null) {
            // A null event is sent as unknown() so the manager always receives an event.
            internalIamManager.handleMessageFinished(message, event == null ? MessageCompletedEvent.unknown() : event);
        }
    }

    @Nullable
    public Typeface typeface() {
        return internalIamManager != null ? internalIamManager.getTypeface() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order; elapsedAtResume is
        // not written, so a restored handler needs messageResumed before its next pause.
        dest.writeParcelable(message, flags);
        dest.writeLong(displayTime);
        dest.writeLong(displayDuration);
        dest.writeInt(trackTime ? 1 : 0);

    }

    public MessageHandler(Parcel in) {
        // Chaining to the main constructor repeats the manager lookup, since the manager is not
        // parcelled.
        this(in.<InAppMessage>readParcelable(InAppMessage.class.getClassLoader()));
        displayTime = in.readLong();
        displayDuration = in.readLong();
        trackTime = in.readInt() == 1;
    }

    public static final Parcelable.Creator<MessageHandler> CREATOR = new Parcelable.Creator<MessageHandler>() {

        @Override
        public MessageHandler createFromParcel(Parcel in) {
            return new MessageHandler(in);
        }

        @Override
        public MessageHandler[] newArray(int size) {
            return new MessageHandler[size];
        }
    };

    private static final String TAG = MCLogger.createTag("MessageHandler");
}
