/*
 * Combines PlayerListener, PlayerCallback and PlayerObserver with callbacks for playback state,
 * seeking, mute and loop changes, video size, buffering and errors. State, seek and mute events
 * name the SwipeController that raised them, while loop, size, buffer and error events name a
 * RefreshInitializer view.
 */
package app.player;

import ui.animation.RefreshInitializer;
import ui.animation.SwipeController;

public interface PlayerEventListener extends PlayerListener, PlayerCallback, PlayerObserver {
    void onPlayerStateChanged(SwipeController player, boolean playWhenReady, float speed, int playbackState,
                              int mediaType, int playingMediaIndex);

    void onSeek(SwipeController player, int mediaType, int playingMediaIndex);

    void onSeekCompleted(SwipeController player, int mediaType, int playingMediaIndex);

    void onMuteChanged(SwipeController player, boolean isMute);

    void onLoopChanged(RefreshInitializer view, boolean isLoop);

    void onVideoSizeChanged(RefreshInitializer view, boolean isLoop, float expectSpeed, int playWidth, int playHeight, int unAppliedRotationDegrees);

    void onBufferUpdate(RefreshInitializer view, int bufferedPosition, int bufferedPercentage);

    void onError(RefreshInitializer view, int what, int extra);
}
