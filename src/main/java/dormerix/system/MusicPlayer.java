/*
 * Music control over the Mobile Media API. A single currentPlayer holds the looping MIDI track:
 * playMidi replaces it, pauseMusic and resumeMusic stop and restart it, and stopMusic closes it.
 * musicEnabled gates playMidi and resumeMusic but not pausing or stopping. Static volume fields
 * are shared with OptionsScreen, which saves and restores them, and toggleVolume switches between
 * silence and savedVolume.
 */
package dormerix.system;

import dormerix.text.Display2;
import dormerix.text.Logger;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
    private Player currentPlayer;
    /**
     * releaseAllPlayers walks all 15 slots of this array.
     */
    private Player[] players = new Player[15];
    private boolean[] channelEnabled = new boolean[]{true, true, true, true};
    private boolean musicEnabled = true;

    private boolean ready = true;

    /* music volume */
    public static int musicState = 0;
    public static int maxVolume = 100;  // VolumeControl level, 0..100
    public static int savedVolume = 100;
    public static int defaultVolume = 100;
    public static int volume = maxVolume; // master volume

    private boolean mixingSupported = false;

    public final void enableMusic() {
        // Enable music playback

        musicEnabled = true;

    }

    public final void disableMusic() {
        // Disable music playback

        musicEnabled = false;

    }

    public final boolean isMusicEnabled() {
        // Check whether music is enabled

        return musicEnabled;

    }

    public final void playMidi(String resourcePath) {
        // Play MIDI resource from path in an endless loop

        if (!musicEnabled) {
            return;
        }

        try {
            // The previous track is stopped and closed first, so at most one MIDI player is held
            // at a time.
            if (currentPlayer != null) {
                currentPlayer.stop();
                currentPlayer.close();
                currentPlayer = null;
            }

            // The resource stream and the "audio/midi" content type go straight to
            // Manager.createPlayer; any failure lands in the catch and is logged.
            currentPlayer = Manager.createPlayer(getClass().getResourceAsStream(resourcePath), "audio/midi");
            // A loop count of -1 repeats the track without end.
            currentPlayer.setLoopCount(-1);
            currentPlayer.start();

            // The static volume is applied after start; on devices without VolumeControl the
            // player keeps its default level.
            VolumeControl vc = (VolumeControl) currentPlayer.getControl("VolumeControl");
            if (vc != null) {
                vc.setLevel(volume);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(2, "Playing mid failed");
        }
    }

    /**
     * Stop keeps the player open so resumeMusic can start it again; stopMusic closes it instead.
     */
    public final void pauseMusic() {
        try {
            if (currentPlayer != null) {
                currentPlayer.stop();
            }
        } catch (Exception e) {
        }
    }

    public final void resumeMusic() {
        if (!musicEnabled) {
            return;
        }

        try {
            if (currentPlayer != null) {
                currentPlayer.start();
            }
        } catch (Exception e) {
        }
    }

    public final void stopMusic() {
        try {
            if (currentPlayer != null) {
                currentPlayer.stop();
                currentPlayer.close();
                currentPlayer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each slot is released in its own try block, so one failing player does not stop the rest
     * from being closed.
     */
    public final void releaseAllPlayers() {
        stopMusic();

        for (int i = 0; i < 15; i++) {
            try {
                if (players[i] != null) {
                    players[i].stop();
                    players[i].close();
                    players[i] = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns true when the property was read; if it is absent, compareTo on null throws, the
     * method returns false and mixingSupported keeps its value.
     */
    public final boolean checkMixingSupport() {
        try {
            mixingSupported = System.getProperty("supports.mixing").compareTo("true") == 0;
            return true;
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * With volume 100 and savedVolume 100, a call releases all players, disables music and sets
     * volume to 0; the next call re-enables music and restores 100. If volume is neither 0 nor
     * savedVolume, nothing changes. No track is restarted here.
     */
    public final void toggleVolume(int flags) {
        if (volume == 0) {
            musicEnabled = true;
            volume = savedVolume;
        } else if (savedVolume == volume) {
            Display2.musicPlayer.releaseAllPlayers();
            musicEnabled = false;
            volume = 0;
        }

    }

    // sound effect resource paths
    private static String[] sfxPaths = new String[]{
        "/crowd_1.wav"         // 0
        ,
        "/snow_skate_1.wav"      // 1
        ,
        "/snow_skate_2.wav"      // 2
        ,
        "/beep_start_1.wav"      // 3
        ,
        "/beep_start_2.wav"      // 4
    };

}
