/*
 * Playback failure that passes its message to CodedException with the fixed code 3.
 */
package app.media.core;

public final class PlaybackException extends CodedException {
    public PlaybackException(String message) {
        super(message, 3);
    }
}
