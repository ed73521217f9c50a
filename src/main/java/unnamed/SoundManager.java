package unnamed;

import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Starts, stops and closes music players. A null player is skipped, and a media error only
 * leaves the music silent.
 */
public final class SoundManager {

    public static void play(Player player) {
        if (player != null) {
            try {
                player.start();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public static void stop(Player player) {
        if (player != null) {
            try {
                player.stop();
            } catch (MediaException e) {
                e.printStackTrace();
            }
        }
    }

    public static void close(Player player) {
        if (player != null) {
            player.close();
        }
    }
}
