/*
 * First language picker, listing five languages by name in the current language. Picking one loads
 * that language's texts and moves on to the sound question. The constructor calls selectItem(0),
 * so the first language is active until the player chooses.
 */
package dormerix.menus;

import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextLoader;
import dormerix.ui.ScreenManager;

public final class LanguageMenu extends OptionsMenu {

  public LanguageMenu() {
    addItem(Display2.texts.getText(OptionsScreen.languageIndex, "TID_ENGLISH"));
    addItem(Display2.texts.getText(OptionsScreen.languageIndex, "TID_GERMAN"));
    addItem(Display2.texts.getText(OptionsScreen.languageIndex, "TID_SPANISH"));
    addItem(Display2.texts.getText(OptionsScreen.languageIndex, "TID_ITALIAN"));
    addItem(Display2.texts.getText(OptionsScreen.languageIndex, "TID_FRENCH"));
    // The full version shows no buttons; otherwise only an OK button.
    if (Display2.fullVersion) {
      setButtons(null, null, null, null);
    } else {
      setButtons(ImageAssets.ok, ImageAssets.okSelected, null, null);
    }
    footerVisible = false;
    setTitle(Display2.texts.getText(OptionsScreen.languageIndex, "ID_SELECT_LANGUAGE"));
    selectItem(0);
  }

  public final void selectItem(int languageIndex) {
    // The text file is reloaded only when the language changes; the index is stored and the texts
    // refreshed either way.
    if (languageIndex != TextLoader.currentLanguage) {
      Display2.texts = TextLoader.load("/gameTexts.EEE", languageIndex);
    }
    OptionsScreen.languageIndex = languageIndex;
    Display2.refreshTexts();
  }

  public final boolean handleKey(int id, boolean released) {
    // Ids from 1000 up name rows directly: 1002 picks row 2.
    if (id >= 1000) {
      selectItem(id - 1000);
      showSoundQuestion();
      return true;
    }
    return super.handleKey(id, released);
  }

  /**
   * Back is not handled, so the player must pick a language.
   */
  public final boolean onCancel() {
    return false;
  }

  public final boolean onOk() {
    selectItem(selectedIndex);
    showSoundQuestion();
    return true;
  }

  private static void showSoundQuestion() {
    ScreenManager.setScreen(new SoundToggle(Display2.texts.getText(OptionsScreen.languageIndex, "TID_SOUND"), Display2.texts.getText(OptionsScreen.languageIndex, "TID_ENABLE_SOUND"), 0, "/menu/sound_", 0, 0L));
  }
}
