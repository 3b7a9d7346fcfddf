/*
 * Builds the NotificationCompat.Builder used to show a push message. It prefers the app-supplied
 * builder, channel id provider and open-intent provider, and falls back to its own defaults when
 * one is absent, returns null or fails. setupNotificationBuilder is the entry point: it tries the
 * custom builder, otherwise calls getDefaultBuilder with a channel id and attaches a tap intent
 * wrapped by NotificationManager.redirectIntentForAnalytics. getDefaultBuilder applies icons, then
 * title, alert and media, then rich features or a big-text style, then sound, so later steps can
 * overwrite earlier ones. The channel helpers create fixed-id channels on API 26+ only when they
 * are missing or forced.
 */
package com.salesforce.marketingcloud.pushfeature.notifications

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.provider.Settings
import android.text.TextUtils
import android.webkit.URLUtil
import androidx.annotation.DrawableRes
import androidx.annotation.RestrictTo
import androidx.core.app.NotificationCompat
import com.salesforce.marketingcloud.pushfeature.R
import com.salesforce.marketingcloud.pushfeature.media.MediaProvider
import com.salesforce.marketingcloud.pushfeature.push.IntentProvider
import com.salesforce.marketingcloud.pushfeature.push.RichFeatureRenderer
import com.salesforce.marketingcloud.pushfeature.util.Utils
import com.salesforce.marketingcloud.pushmodels.NotificationMessage
import com.salesforce.marketingcloud.pushmodels.exceptions.BadMediaException
import com.salesforce.marketingcloud.pushmodels.exceptions.PushException
import com.salesforce.marketingcloud.pushmodels.rich.RichFeatures
import com.salesforce.marketingcloud.pushmodels.rich.buttons.RichButtonTemplate
import com.salesforce.marketingcloud.sfmcsdk.components.logging.SdkLogger

/**
 * Default class for customizing a notification for display.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
open class NotificationCustomizer(
    @DrawableRes val smallIconResId: Int,
    private val openIntentProvider: NotificationManager.NotificationLaunchIntentProvider?,
    private val notificationBuilder: NotificationManager.NotificationBuilder?,
    private val channelIdProvider: NotificationManager.NotificationChannelIdProvider?
) : NotificationManager.NotificationBuilder {

    /**
     * Asks the app's channel id provider first. An exception from it is logged and treated like a
     * null result, which falls back to the default foreground channel, created on demand.
     */
    @SuppressLint("NewApi")
    private fun getForegroundNotificationChannelId(
        context: Context,
        message: NotificationMessage
    ): String {
        val channelId = channelIdProvider?.let {
            try {
                it.getNotificationChannelId(context, message)
            } catch (e: Exception) {
                SdkLogger.Push.e(TAG, e) {
                    "Exception thrown while app determined channel id for notification message."
                }
                null
            }
        }
        return channelId ?: createForegroundNotificationChannel(context, false)
    }

    /**
     * Same lookup as the foreground variant, but the fallback is the regular default channel;
     * setupNotificationBuilder uses this one for the default builder.
     */
    @SuppressLint("NewApi")
    private fun getNotificationChannelId(context: Context, message: NotificationMessage): String {

        val channelId = channelIdProvider?.let {
            try {
                it.getNotificationChannelId(context, message)
            } catch (e: Exception) {
                SdkLogger.Push.e(TAG, e) {
                    "Exception thrown while app determined channel id for notification message."
                }
                null
            }
        }
        return channelId ?: createNotificationChannel(context, false)
    }

    /**
     * Whatever the app provider returns is returned directly, null included. Only an
     * IllegalArgumentException makes it fall through to the app's launch intent; any other
     * exception propagates to the caller.
     */
    private fun getNotificationOpenIntent(
        context: Context,
        message: NotificationMessage
    ): PendingIntent? {
        openIntentProvider?.let {
            try {
                return it.getNotificationPendingIntent(context, message)
            } catch (exception: IllegalArgumentException) {
                SdkLogger.Push.e(
                    TAG,
                    exception
                ) { "Missing FLAG_IMMUTABLE or FLAG_MUTABLE flag in PendingIntent" }
            }
        }

        // The request code is message.notificationId, so each notification id gets its own
        // PendingIntent slot. With FLAG_UPDATE_CURRENT, a repeated id refreshes the extras of the
        // existing intent instead of creating another one.
        val flags = Utils.appendImmutableFlagIfApplicable(PendingIntent.FLAG_UPDATE_CURRENT)
        // getLaunchIntentForPackage yields null when the app has no launcher activity; the method
        // then returns null and the notification gets no tap action.
        val openIntent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        openIntent?.let {
            return PendingIntent.getActivity(
                context,
                message.notificationId,
                NotificationManager.addMessage(it, message),
                flags
            )
        }
        return null
    }

    /**
     * A builder from the custom NotificationBuilder is returned as is, with no content intent
     * added here. The default path runs when the custom builder is absent, returns null or throws,
     * and only that path receives the open intent.
     */
    @Throws(PushException::class)
    override fun setupNotificationBuilder(
        context: Context,
        message: NotificationMessage
    ): NotificationCompat.Builder {

        var builder = notificationBuilder?.let {
            try {
                it.setupNotificationBuilder(context, message)
            } catch (e: Exception) {
                SdkLogger.Push.e(TAG, e) {
                    "Custom notification builder threw an exception.  Using default notification builder."
                }
                null
            }
        }

        if (builder == null) {
            builder = getDefaultBuilder(
                context,
                message,
                getNotificationChannelId(context, message),
                smallIconResId
            )

            // The pending intent is wrapped for analytics before use; when no intent is available,
            // tapping the notification does nothing beyond what the builder already defines.
            getNotificationOpenIntent(context, message)?.let {
                builder.setContentIntent(
                    NotificationManager.redirectIntentForAnalytics(
                        context, it, message, true
                    )
                )
            }
        }

        return builder
    }

    companion object {
        private const val TAG = "NotificationCustomizer"

        /**
         * Returns an Android Notification Builder based on the [NotificationMessage], this
         * builder doesn't care about the original state of the device
         */
        fun getDefaultBuilder(
            context: Context,
            message: NotificationMessage,
            channelName: String,
            smallIconResId: Int
        ): NotificationCompat.Builder {
            // The channelName argument is used as the channel id; API 26+ posts to that channel.
            val builder = NotificationCompat.Builder(context, channelName)
            setupBasicIcons(context, builder, smallIconResId)
            // setupContent returns the alert only when no picture style was applied. For example,
            // a message with mediaUrl set that loads successfully returns null here, so the
            // BigPictureStyle is not replaced by big text.
            val alert = setupContent(message, builder)
            // When rich features exist, the big-text style is skipped even if an alert is present;
            // styling is left to the rich feature path.
            if (message.richFeatures != null) {
                setupRichFeatures(context, message, builder)
            } else if (alert != null) {
                builder.setStyle(NotificationCompat.BigTextStyle().bigText(alert).setBigContentTitle(message.title))
            }
            // Sound is applied last. On API 26+ the channel's sound settings govern, so this
            // mainly matters on older devices.
            setupSound(context, message, builder)
            return builder
        }

        private fun setupBasicIcons(
            context: Context,
            builder: NotificationCompat.Builder,
            @DrawableRes iconResId: Int
        ) {
            // An applicationInfo.icon of 0 means no resource; otherwise the app icon becomes the
            // large icon until a rich large icon replaces it.
            if (context.applicationInfo.icon > 0) {
                builder.setLargeIcon(
                    BitmapFactory.decodeResource(
                        context.resources,
                        context.applicationInfo.icon
                    )
                )
            }
            // A non-positive id leaves the small icon unset unless rich features supply one later.
            if (iconResId > 0) {
                builder.setSmallIcon(iconResId)
            }
        }

        private fun setupContent(headerMessage: NotificationMessage, builder: NotificationCompat.Builder): String? {
            headerMessage.title?.let {
                builder.setContentTitle(it)
            }
            // alertText is a var because a media failure can swap it for the alt text before it is
            // written to the builder.
            var alertText: String? = headerMessage.alert
            var showPicture = false
            // getBitmapFromURL inside setupMediaContent can throw BadMediaException; this catch
            // falls back to a text-only layout.
            try {
                showPicture = setupMediaContent(headerMessage, builder, alertText)
            } catch (e: BadMediaException) {
                SdkLogger.Push.e(TAG, e) { "Unable to load notification image ${headerMessage.mediaUrl}" }
                // Alt text made only of whitespace counts as empty. For example, an alert of
                // "Sale" with mediaAltText "  " keeps "Sale".
                if (headerMessage.mediaAltText?.trim()?.isNotEmpty() == true) {
                    alertText = headerMessage.mediaAltText.also {
                        SdkLogger.Push.d(TAG) { "Using mediaAltText as alert text" }
                    }
                } else {
                    SdkLogger.Push.d(TAG) { "mediaAltText is null or blank, keep original alert text" }
                }
                // Replaces any partially applied style with big text so the expanded view still
                // shows the message after the image fails.
                builder.setStyle(
                    NotificationCompat.BigTextStyle()
                        .bigText(alertText)
                        .setBigContentTitle(headerMessage.title)
                )
            } finally {
                // The finally block sets content text and ticker on success, on BadMediaException
                // and on any other exception before it propagates.
                builder.setContentText(alertText).setTicker(alertText)
            }

            return builder.apply {
                // Only the first update of the same notification alerts the user, and tapping
                // dismisses it.
                setOnlyAlertOnce(true)
                setAutoCancel(true)
            }.run {
                // A shown picture returns null so getDefaultBuilder won't overwrite the picture
                // style with big text.
                if (showPicture) null else alertText
            }
        }

        private fun setupMediaContent(
            headerMessage: NotificationMessage,
            builder: NotificationCompat.Builder,
            alertText: String?
        ): Boolean {
            // TextUtils.isEmpty treats both null and "" as empty, so neither attempts a download.
            // A whitespace-only URL still passes this check.
            if (!TextUtils.isEmpty(headerMessage.mediaUrl)) {
                val bitmap = headerMessage.mediaUrl?.let { MediaProvider.getBitmapFromURL(it) }
                builder
                    .setStyle(
                        NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(alertText)
                    )
                return true
            }

            return false
        }

        private fun setupRichFeatureButtons(
            context: Context,
            message: NotificationMessage,
            features: RichFeatures,
            builder: NotificationCompat.Builder
        ) {
            // Buttons are added only when the template says they belong in the system tray. One
            // IntentProvider is shared by all buttons of this message.
            features.buttons
                ?.takeIf { RichButtonTemplate.shouldRenderSystemButtons(it) } // Check if buttons should be rendered in the system notification tray
                ?.let { template ->
                    val intentProvider = IntentProvider(context, message)

                    template.items.forEach { button ->
                        val buttonText = button.title?.text

                        // The button's actions go in as an array, or null when it has none,
                        // together with the click action string, the button id and its label.
                        val pendingIntent = intentProvider.getActionPendingIntent(
                            button.actions?.toTypedArray(),
                            "com.salesforce.marketingcloud.notifications.BUTTON_CLICK",
                            button.identifier, // Pass the button's ID
                            buttonText
                        )

                        // An icon id of 0 gives the action button no icon.
                        val action = NotificationCompat.Action(
                            0,
                            buttonText,
                            pendingIntent
                        )
                        builder.addAction(action)
                    }
                }
        }

        private fun setupRichFeatureIcons(
            context: Context,
            features: RichFeatures,
            builder: NotificationCompat.Builder
        ) {
            // A rich large icon overrides the app icon set by setupBasicIcons. A rich small icon
            // is resolved by name to a drawable id and overrides the constructor's icon.
            features.largeIcon?.also {
                setupRichFeatureLargeIcon(context, it, builder)
            }

            features.smallIcon?.also {
                builder.setSmallIcon(MediaProvider.getDrawableRes(context, it))
            }
        }

        private fun setupRichFeatureLargeIcon(
            context: Context,
            iconUrl: String,
            builder: NotificationCompat.Builder
        ) {
            // A valid URL is downloaded and scaled to the square large-icon dimension. On a
            // download failure it is logged and the earlier large icon stays; any other string is
            // treated as a drawable resource name.
            if (URLUtil.isValidUrl(iconUrl)) {
                try {
                    val sizeInPixels = context.resources.getDimensionPixelSize(R.dimen.mcsdk_push_large_icon_size)
                    builder.setLargeIcon(
                        MediaProvider.scaleBitmapToFit(
                            MediaProvider.getBitmapFromURL(iconUrl),
                            sizeInPixels,
                            sizeInPixels
                        )
                    )
                } catch (e: BadMediaException) {
                    SdkLogger.Push.e(TAG, e) { "Unable to load notification large icon: $iconUrl" }
                }
            } else {
                builder.setLargeIcon(
                    BitmapFactory.decodeResource(context.resources, MediaProvider.getDrawableRes(context, iconUrl))
                )
            }
        }

        private fun setupRichFeatures(
            context: Context,
            message: NotificationMessage,
            builder: NotificationCompat.Builder
        ) {
            // Icons and buttons are applied before the renderer gets the builder, so the renderer
            // sees and can change their result.
            message.richFeatures?.also { features ->
                SdkLogger.Push.d(TAG) { "Applying rich features to notification: ${message.id}" }

                setupRichFeatureIcons(context, features, builder)
                setupRichFeatureButtons(context, message, features, builder)
                RichFeatureRenderer.render(context, message, builder)
            }
        }

        private fun setupSound(
            context: Context,
            message: NotificationMessage,
            builder: NotificationCompat.Builder
        ) {
            // The default choice uses the system notification sound. A custom choice resolves
            // soundName through MediaProvider with the default URI passed as the fallback, while a
            // null soundName or the none choice leaves the notification silent.
            when (message.sound) {
                NotificationMessage.Sound.DEFAULT -> {
                    builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                    SdkLogger.Push.d(TAG) { "Default sound was set for notification." }
                }

                NotificationMessage.Sound.CUSTOM -> {
                    message.soundName?.let {
                        SdkLogger.Push.d(TAG) { "Custom sound was set for notification." }
                        builder.setSound(
                            MediaProvider.getCustomSoundUri(context, it, Settings.System.DEFAULT_NOTIFICATION_URI)
                        )
                    } ?: run {
                        builder.setSound(null)
                        SdkLogger.Push.d(TAG) { "message.soundName was null." }
                    }
                }

                NotificationMessage.Sound.NONE -> {
                    builder.setSound(null)
                    SdkLogger.Push.d(TAG) { "No sound was set for notification." }
                }
            }
        }

        /**
         * Creates the default foreground NotificationChannel on devices 26 and later, if it
         * does not exist yet or [force] is set, and returns its id. On earlier clients this
         * method does nothing more than return the id.
         *
         * @param context Context
         * @param force force recreation of the foreground notification channel
         * @return id of the foreground service notification channel
         */
        fun createForegroundNotificationChannel(context: Context, force: Boolean): String {
            // Below API 26 no channel is created, but the id is still returned so callers always
            // get a usable string.
            if (Utils.isAtLeastO()) {
                // A null system service skips creation; the id is still returned.
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager?
                if (nm != null && (
                    nm.getNotificationChannel("com.salesforce.pushfeature.DEFAULT_FOREGROUND_CHANNEL")
                        == null || force
                    )
                ) {
                    // Create the notification channel
                    val name =
                        context.getString(R.string.mcsdk_foreground_notification_channel_name)
                    // The foreground channel uses default importance but has no lights, vibration,
                    // badge or sound.
                    val mChannel = NotificationChannel(
                        "com.salesforce.pushfeature.DEFAULT_FOREGROUND_CHANNEL",
                        name,
                        android.app.NotificationManager.IMPORTANCE_DEFAULT
                    )
                    // Configure the notification channel.
                    mChannel.enableLights(false)
                    mChannel.enableVibration(false)
                    mChannel.setShowBadge(false)
                    mChannel.setSound(null, null)
                    // Private visibility hides the content on a secure lock screen and shows only
                    // a redacted version.
                    mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    nm.createNotificationChannel(mChannel)
                }
            }
            return "com.salesforce.pushfeature.DEFAULT_FOREGROUND_CHANNEL"
        }

        /**
         * Follows the same check-then-create flow as the foreground channel, with its own fixed
         * id. This channel shows a badge and does not clear its sound, so the system default sound
         * applies.
         */
        fun createNotificationChannel(context: Context, force: Boolean): String {
            if (Utils.isAtLeastO()) {
                val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager?
                if (nm != null && (
                    nm.getNotificationChannel("com.salesforce.pushfeature.DEFAULT_CHANNEL")
                        == null || force
                    )
                ) {
                    // Create the notification channel
                    val name = context.getString(R.string.mcsdk_default_notification_channel_name)
                    val mChannel = NotificationChannel(
                        "com.salesforce.pushfeature.DEFAULT_CHANNEL",
                        name,
                        android.app.NotificationManager.IMPORTANCE_DEFAULT
                    )
                    // Configure the notification channel.
                    mChannel.enableLights(false)
                    mChannel.enableVibration(false)
                    mChannel.setShowBadge(true)
                    mChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                    nm.createNotificationChannel(mChannel)
                }
            }

            return "com.salesforce.pushfeature.DEFAULT_CHANNEL"
        }
    }
}
