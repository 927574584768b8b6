// Stand-in for ExoPlayer's Player under a readable name: the outer type of the readable
// listener and its parameter types. The f4 names extend these types.
package playback;

import java.util.List;

import f4.e1_2;
import f4.h1;
import f4.v1_2;

public interface PlayerApi {
    /**
     * Player.Listener under readable names. It is an h1.c_2, so the engine reaches it through the
     * h1.c_2 methods it calls, which pass each event on here.
     */
    interface EventListener extends h1.c_2 {
        /**
         * These bodies are empty, as in Player.Listener, but ExoPlayer calls each event itself,
         * while here the engine reaches only the seven methods overridden below, so the others run
         * only when called directly.
         */
        default void onPlaybackStateChanged(int playbackState) {}
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
        default void onRepeatModeChanged(int repeatMode) {}
        default void onCommandsChanged(CommandSet commands) {}
        default void onSuppressionChanged(int reason) {}
        default void onLoadingChanged(boolean isLoading) {}
        default void onTracksChanged(TrackInfo tracks) {}
        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}
        default void onCapabilitiesChanged(Capabilities events) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onMediaDetailsChanged(MediaDetails details) {}
        default void onPlayerError(PlaybackError error) {}
        default void onFirstFrameRendered() {}
        default void onMetadataBlock(metadata.MetadataBlock metadata) {}
        default void onPlayerReset() {}
        default void onSeekProcessed() {}
        default void onPositionDiscontinuity(Position oldPosition, Position newPosition, int reason) {}
        default void onShuffleModeChanged(boolean enabled) {}
        default void onSurfaceSizeChanged(int width, int height) {}
        default void onPlayerErrorChanged(PlaybackError error) {}
        default void onCues(List cues) {}
        default void onTrackChoiceParamsChanged(selection.TrackChoiceParams parameters) {}
        default void onCueSet(text.CueSet cues) {}
        default void onPlaybackParamsChanged(PlaybackParams parameters) {}
        default void onDeviceVolumeChanged(int volume, boolean muted) {}
        default void onVideoDimensionsChanged(video.VideoDimensions size) {}
        default void onCuesCleared() {}
        default void onSkipSilenceChanged(boolean enabled) {}
        default void onStateCodeChanged(int state) {}
        default void onDeviceDetailsChanged(DeviceDetails details) {}
        default void onMediaEntryTransition(MediaEntry entry, int reason) {}

        // The events the engine sends, passed on under the readable names.
        @Override
        default void b0(boolean playWhenReady, int playbackState) {
            onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        default void a0(int playbackState) {
            onPlaybackStateChanged(playbackState);
        }

        @Override
        default void G(boolean playWhenReady, int reason) {
            onPlayWhenReadyChanged(playWhenReady, reason);
        }

        @Override
        default void x(e1_2 error) {
            onPlayerErrorChanged(error);
        }

        @Override
        default void S(e1_2 error) {
            onPlayerError(error);
        }

        @Override
        default void X(v1_2 tracks) {
            onTracksChanged(tracks);
        }

        @Override
        default void J(b6.k_2 parameters) {
            onTrackChoiceParamsChanged(parameters);
        }
    }

    /**
     * This is empty here, unlike Player.PositionInfo, which carries the media item index and the
     * positions.
     */
    class Position {
    }

    /**
     * This is empty here, unlike Player.Commands, which can be asked whether it holds a command.
     */
    class CommandSet {
    }

    class Capabilities {
    }
}
