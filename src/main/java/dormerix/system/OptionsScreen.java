/*
 * Options menu with a sound toggle, help, credits and a reset-data entry, plus static loading and
 * saving of the settings record. refreshItems rebuilds the item list after each selection,
 * reloading texts first if the language index changed, so labels match the current sound state.
 * Selections come either from OK on the highlighted item or from key codes offset by 1000.
 * loadConfig and saveConfig keep one field order in the "Configuration" record, so the two must
 * change together.
 */
package dormerix.system;

import dormerix.game.GameManager;
import dormerix.menus.CreditsScreen;
import dormerix.menus.DialogScreen;
import dormerix.menus.HintFlags;
import dormerix.menus.MainMenu;
import dormerix.menus.OptionsMenu;
import dormerix.menus.PauseMenu;
import dormerix.menus.QuitConfirmDialog;
import dormerix.ui.ScreenManager;
import dormerix.text.Display2;
import dormerix.text.TextLoader;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class OptionsScreen extends OptionsMenu {

    /**
     * Touch screens get only a Back button; other devices get OK and Back.
     */
    public OptionsScreen() {
        // Construct OptionsMenu

        titleVisible = true;
        footerVisible = true;

        setTitle(Display2.texts.getText(languageIndex, "TID_OPTIONS"));

        refreshItems();

        if (!Display2.touchScreen) {
            setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.back, ImageAssets.backSelected);
        } else {
            setButtons(null, null, ImageAssets.back, ImageAssets.backSelected);
        }

    }

    /**
     * Texts are reloaded only when languageIndex differs from the language TextLoader last loaded.
     */
    public static void reloadTexts() {
        // Reload texts

        if (TextLoader.currentLanguage != languageIndex) {
            Display2.texts = TextLoader.load("/gameTexts.EEE", languageIndex);
        }

    }

    public static void releaseResources() {

    }

    /**
     * Acts on the item currently highlighted, using the inherited selectedIndex.
     */
    public final boolean onOk() {
        selectItem(selectedIndex);
        return true;
    }

    /**
     * Non-back keys carry an item id; for example 1002 becomes index 2, which selectItem treats as
     * credits.
     */
    public final boolean handleKey(int index, boolean isBackAction) {
        if (isBackAction) {
            return super.handleKey(index, isBackAction);
        } else {
            // item ids are offset by 1000
            selectItem(index - 1000);
            return true;
        }
    }

    /**
     * When Display2.state is 3 Back returns to the main menu; in any other state it returns to the
     * pause menu.
     */
    public final boolean onCancel() {
        if (!(Display2.state == 3)) {
            ScreenManager.setScreen(new PauseMenu());
            return true;
        } else {
            ScreenManager.setScreen(new MainMenu());
            return true;
        }
    }

    /**
     * Items are added in the order sound, help, credits, reset, matching the index fields 0 to 3;
     * when Display2.state is 4 the reset entry is left out.
     */
    private void refreshItems() {
        clearItems();

        if (languageIndex != TextLoader.currentLanguage) {
            Display2.texts = TextLoader.load("/gameTexts.EEE", languageIndex);
            setTitle(Display2.texts.getText(languageIndex, "TID_SETTINGS"));

            // After a language change both OK and Back are set, whatever the touch-screen setting.
            setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.back, ImageAssets.backSelected);
        }

        // Every volume branch adds the same ON label; only disabled music shows the OFF label.
        if (Display2.musicPlayer.isMusicEnabled()) {
            if (MusicPlayer.volume == MusicPlayer.maxVolume) {
                addItem(Display2.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
            } else {
                if (MusicPlayer.volume == MusicPlayer.savedVolume) {
                    addItem(Display2.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
                } else if (MusicPlayer.volume == MusicPlayer.defaultVolume) {
                    addItem(Display2.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON"));
                } else { addItem(Display2.texts.getText(languageIndex, "TID_OPTIONS_SOUND_ON")); }
            }
        } else {
            addItem(Display2.texts.getText(languageIndex, "TID_OPTIONS_SOUND_OFF"));
        }

        addItem(Display2.texts.getText(languageIndex, "TID_HELP"));
        addItem(Display2.texts.getText(languageIndex, "TID_CREDITS"));

        if (Display2.state != 4) {
            addItem(Display2.texts.getText(languageIndex, "TID_OPTIONS_RESETAPP_DATA"));
        }
    }

    /**
     * Returns true when the record is empty, leaving the current values in place, and false if any
     * read throws.
     */
    public static boolean loadConfig() {
        SaveStorage ss = SaveStorage.openRead("Configuration");

        try {
            DataInputStream dis = ss.getInputStream();
            if ((dis != null) && (dis.available() > 0)) {

                // The saved soundOn value is read and discarded here, which keeps the following
                // reads aligned with what saveConfig writes.
                dis.readBoolean();

                MusicPlayer.volume = dis.readInt();

                configText = dis.readUTF();

                HintFlags.load(dis);

                Display2.firstSetting = dis.readInt(); 
                Display2.secondSetting = dis.readInt(); 

            }

            ss.close();
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Writes soundOn, volume, configText, the hint flags and the two Display2 settings, in the
     * order loadConfig reads them; an IOException is ignored.
     */
    public static void saveConfig() {
        SaveStorage ss = SaveStorage.openWrite("Configuration");

        try {
            DataOutputStream dos = ss.getOutputStream();
            dos.writeBoolean(soundOn);
            dos.writeInt(MusicPlayer.volume);
            dos.writeUTF(configText);
            HintFlags.save(dos);

            dos.writeInt(Display2.firstSetting);
            dos.writeInt(Display2.secondSetting);

            ss.close();
        } catch (IOException e) {
        }
    }

    public final void selectItem(int index) {
        if (index == itemSound) {
            // The enabled state before the toggle is kept so music is started only on an off-to-on
            // change.
            boolean isSoundOn = Display2.musicPlayer.isMusicEnabled();
            Display2.musicPlayer.toggleVolume(19);

            if (Display2.musicPlayer.isMusicEnabled()) {
                soundOn = true;

                if (isSoundOn == false) {
                    if (!Display2.isMenuMode()) {
                        // In-game, world indexes 0 to 2 pick galaxy_1 to galaxy_3; any other world
                        // index starts no track.
                        switch (GameManager.worldIndex) {
                            case 0:
                                Display2.musicPlayer.playMidi("/galaxy_1.mid");
                                break;
                            case 1:
                                Display2.musicPlayer.playMidi("/galaxy_2.mid");
                                break;
                            case 2:
                                Display2.musicPlayer.playMidi("/galaxy_3.mid");
                                break;
                            default:
                                break;
                        }
                    } else {
                        Display2.musicPlayer.playMidi("/mainmenu.mid");
                    }
                }
            } else {
                soundOn = false;
            }

        } else if (index == itemResetData) {
            ScreenManager.setScreen(new QuitConfirmDialog());
            // Returns early so the confirm dialog is left as the current screen without rebuilding
            // this menu's items.
            return;

        } else if (index == itemCredits) {
            ScreenManager.setScreen(new CreditsScreen(true, 0, false, this));

        } else if (index == itemHelp) {
            // The dialog is inset by MARGIN on both sides, so its width is the screen width minus
            // twice the margin.
            DialogScreen dialog = new DialogScreen(MenuMetrics.MARGIN, MenuMetrics.TOP_Y,
                    Display2.width - 2 * MenuMetrics.MARGIN, MenuMetrics.HEIGHT, true, this);

            dialog.setTitle(Display2.texts.getText(languageIndex, "TID_HELP"));

            String textString = "";
            // Touch devices get the touch-screen controls text, other devices the key controls
            // text.
            if (!Display2.touchScreen) {
                textString = textString + Display2.texts.getText(languageIndex, "TID_HELP_CONTROLS");
            } else {
                textString = textString + Display2.texts.getText(languageIndex, "TID_HELP_CONTROLS_TS");
            }

            dialog.setButtons(null, null, ImageAssets.back, ImageAssets.backSelected);

            dialog.clearText();
            dialog.addText(textString);

            ScreenManager.setScreen(dialog);
        }

        // Wraps languageIndex around: -1 becomes the last language and the language count becomes
        // 0.
        if (languageIndex < 0) {
            languageIndex = Display2.texts.languageCount() - 1;
        }

        if (languageIndex >= Display2.texts.languageCount()) {
            languageIndex = 0;
        }

        // Rebuilds the list so the sound label reflects the toggle that just ran.
        refreshItems();
    }

    /**
     * Updated after each sound toggle and written by saveConfig.
     */
    public static boolean soundOn = false;
    public static int languageIndex = 0;
    /**
     * These indexes must match the order in which refreshItems adds its items.
     */
    private static int itemSound = 0;
    private static int itemHelp = 1;
    private static int itemCredits = 2;
    private static int itemResetData = 3;
    /**
     * Stored in and restored from the settings record unchanged.
     */
    private static String configText = new String();

}
