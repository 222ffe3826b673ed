/*
 * Mode menu offering Adventure, Survival and Timed, where each choice sets GameManager.mode and
 * switches screen. Items are matched against fixed index fields set in the constructor. No item is
 * added for optionsIndex 3, so that branch runs only when selectItem receives 3, either through
 * key id 1003 or a selectedIndex of 3.
 */
package dormerix.menus;

import dormerix.game.GameManager;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.ui.ScreenManager;

public final class MainMenu2 extends OptionsMenu {
   private int adventureIndex, survivalIndex, timedIndex, optionsIndex;

   public final void selectItem(int index) {
      // The checks are separate ifs, but the four indices differ, so at most one branch runs.
      if (index == this.adventureIndex) {
         GameManager.phase = -1;
         GameManager.mode = 1;
         ScreenManager.setScreen(new GalaxySelectScreen());
      }

      if (index == this.survivalIndex) {
         GameManager.phase = 1;
         GameManager.mode = 2;
         ScreenManager.setScreen(new IntroScreen());
      }

      // Timed mode leaves GameManager.phase at its current value.
      if (index == this.timedIndex) {
         GameManager.mode = 3;
         ScreenManager.setScreen(new IntroScreen());
      }

      if (index == this.optionsIndex) {
         ScreenManager.setScreen(new MainMenu());
      }

   }

   public MainMenu2() {
      this.adventureIndex = 0;
      this.survivalIndex = 1;
      this.timedIndex = 2;
      this.optionsIndex = 3;
      this.addItem(Display2.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_ADVENTURE"));
      this.addItem(Display2.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_SURVIVAL"));
      this.addItem(Display2.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_TIMED"));
      // Touch screens get no OK button, since items are picked directly through ids of 1000 and
      // up.
      if (Display2.touchScreen) {
         this.setButtons(null, null, ImageAssets.back, ImageAssets.backSelected);
      } else {
         this.setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.back, ImageAssets.backSelected);
      }

   }

   public final void onEnter() {
      super.onEnter();
      // Selection returns to the first item every time the menu is entered.
      this.selectedIndex = 0;
   }

   public final boolean handleKey(int id, boolean released) {
      // Releases go straight to the base class; only presses are mapped to items, so id 1002 picks
      // Timed.
      if (released) {
         return super.handleKey(id, released);
      } else if (id >= 1000) {
         // ids from 1000 up select the matching menu item
         this.selectItem(id - 1000);
         return true;
      } else {
         return super.handleKey(id, released);
      }
   }

   public final boolean onOk() {
      this.selectItem(this.selectedIndex);
      return true;
   }

   public final boolean onCancel() {
      ScreenManager.setScreen(new MainMenu());
      return true;
   }
}
