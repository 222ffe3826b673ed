/*
 * Lets the player step through the twelve levels of a galaxy, showing the lock state, stars and
 * score, and start the chosen level. The current level is a static field, so it carries over
 * between instances. Each level change goes through refreshUnlockState, which compares career
 * progress with the level's record index, swaps the icon and enables or disables OK. paint reads
 * CareerData at galaxyIndex * 12 + levelIndex every frame and rewrites the panel text. onOk sets
 * Renderer.theme and GameManager state before opening IntroScreen.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.game.CareerData;
import dormerix.game.GameManager;
import dormerix.game.Renderer;
import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;
import dormerix.ui.Button;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextPanel;
import dormerix.ui.Widget;

public final class LevelSelect extends GameScreen {
   /**
    * Static, so the one-argument constructor reopens on whichever level was last viewed.
    */
   private static int levelIndex = 0;
   private int galaxyIndex;
   private TextPanel scoreBar;
   private boolean unlocked = true;
   private GameImage levelIcon = null;

   public LevelSelect(int galaxyIndex, int levelIndex) {
      this(galaxyIndex);
      LevelSelect.levelIndex = levelIndex;
      // The chained constructor already refreshed using the old static level, so the refresh runs
      // again once the new level is stored.
      this.refreshUnlockState();
   }

   public LevelSelect(int galaxyIndex) {
      this.active = true;
      this.headerVisible = true;
      this.title = "";
      this.unlocked = true;
      this.galaxyIndex = galaxyIndex;
      // An icon is loaded here so its height is known for the arrow layout; refreshUnlockState
      // later replaces it.
      this.levelIcon = ImageLoader.load("/menu/level_locked.png");
      this.setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.back, ImageAssets.backSelected);
      int arrowCenterY;
      // keep the arrows clear of the top bar
      if ((arrowCenterY = Display2.height / 4) < ImageAssets.topBar.getHeight() + this.levelIcon.getHeight() / 2 + 2) {
         arrowCenterY = ImageAssets.topBar.getHeight() + this.levelIcon.getHeight() / 2 + 2;
      }

      int arrowY = arrowCenterY - ImageAssets.arrowRight.getHeight() / 2;
      // The arrows sit at 9/10 and 1/10 of the width, and both are centred using arrowRight's
      // width. Ids 101 and 100 are the ones handleKey, pressLeft and pressRight look for.
      Button rightArrow = new Button(9 * Display2.width / 10 - ImageAssets.arrowRight.getWidth() / 2, arrowY, ImageAssets.arrowRight, ImageAssets.arrowRightSelected, 101);
      rightArrow.setListener(this);
      rightArrow.setDirection(1.0F);
      this.addWidget(rightArrow);
      Button leftArrow;
      (leftArrow = new Button(Display2.width / 10 - ImageAssets.arrowRight.getWidth() / 2, arrowY, ImageAssets.arrowLeft, ImageAssets.arrowLeftSelected, 100)).setListener(this);
      leftArrow.setDirection(-1.0F);
      this.addWidget(leftArrow);
      this.scoreBar = new TextPanel(true, 0, Display2.height / 2, Display2.width, Display2.font.getLineHeight() * 5);
      this.refreshUnlockState();
   }

   public final void setupLayout() {
      this.contentY = 0;
      this.contentHeight = this.height;
   }

   private void refreshUnlockState() {
      // progress is counted in records, 12 per galaxy
      this.unlocked = CareerData.getProgress() >= this.galaxyIndex * 12 + levelIndex;
      // The previous icon is released before the replacement is loaded.
      ImageLoader.release(this.levelIcon);
      if (!this.unlocked) {
         this.levelIcon = ImageLoader.load("/menu/level_locked.png");
      } else {
         this.levelIcon = ImageLoader.load("/menu/level_unlocked.png");
      }

      this.findWidget(ScreenManager.okButtonId).setEnabled(this.unlocked);
   }

   public final void update(float delta) {
      super.update(delta);
   }

   public final void paint() {
      int offset;
      // The icon's top is height / 4 - icon / 2, pushed down to topBar + 2 whenever it would
      // overlap the bar.
      if ((offset = Display2.height / 4 - this.levelIcon.getHeight() / 2) < ImageAssets.topBar.getHeight() + 2) {
         offset = ImageAssets.topBar.getHeight() + 2;
      }

      Graphics2.drawImage(this.levelIcon, Display2.width / 2, offset, Graphics.HCENTER | Graphics.TOP);
      String levelLabel = new StringBuffer().append(this.galaxyIndex + 1).append(" - ").append(levelIndex + 1).toString();
      int coord = Display2.width / 2;
      // The label is drawn one line height above the icon's top. Galaxy 1, level 3 reads "2 - 4".
      TextWrapper.drawText(Display2.font.translateString(levelLabel), coord, offset - Display2.font.getLineHeight(), Graphics.HCENTER | Graphics.TOP, 0);
      if (!this.unlocked) {
         Graphics2.drawImage(ImageAssets.lock, Display2.width / 2, offset, Graphics.HCENTER | Graphics.TOP);
      }

      // coord now holds the star row's y, which is the icon's bottom if the icon were centred on
      // height / 4, without the top-bar clamp.
      coord = Display2.height / 4 + this.levelIcon.getHeight() / 2;
      int recordIndex = this.galaxyIndex * 12 + levelIndex;
      // The panel text is rebuilt every frame from the score header and this level's levelStatus
      // entry.
      this.scoreBar.setText(new StringBuffer().append(Display2.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_SCORE_HEADER")).append((char) 255).append(Display2.font.translateString(new StringBuffer().append(CareerData.levelStatus[recordIndex]).toString())).toString());
      int stars = CareerData.levelRecords[recordIndex].starCount;

      for(int i = 1; i <= 3; ++i) {
         // Stars are placed at 1/4, 2/4 and 3/4 of the width, and star i is filled when starCount
         // >= i. A starCount of 2 fills the first two.
         Graphics2.drawImage(stars < i ? ImageAssets.levelStarEmpty : ImageAssets.levelStar, Display2.width / 4 * i, coord, Graphics.HCENTER | Graphics.TOP);
      }

      if (!this.unlocked) {
         // For a locked level, this replaces the score text set above with the unlock requirement.
         this.scoreBar.setText(new StringBuffer().append(Display2.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_UNLOCK_REQUIREMENT")).append(Display2.font.translateString(new StringBuffer(" ").append(this.galaxyIndex + 1).append(" - ").append(levelIndex).toString())).toString());
      }

      this.scoreBar.draw();
   }

   public final boolean onCancel() {
      ImageLoader.release(this.levelIcon);
      ScreenManager.setScreen(new GalaxySelectScreen());
      return true;
   }

   public final boolean onOk() {
      if (this.unlocked) {
         // Levels 0–5 get theme 2 * world and levels 6–11 get the next theme, so world 1, level 7
         // gets theme 3. Any other world value leaves the theme unchanged.
         switch(GameManager.worldIndex) {
         case 0:
            if (levelIndex < 6) {
               Renderer.theme = 0;
            } else {
               Renderer.theme = 1;
            }
            break;
         case 1:
            if (levelIndex < 6) {
               Renderer.theme = 2;
            } else {
               Renderer.theme = 3;
            }
            break;
         case 2:
            if (levelIndex < 6) {
               Renderer.theme = 4;
            } else {
               Renderer.theme = 5;
            }
         }

         GameManager.phase = -1;
         // The chosen level becomes the stage the intro screen goes on to play.
         GameManager.stageIndex = levelIndex;
         ImageLoader.release(this.levelIcon);
         ScreenManager.setScreen(new IntroScreen());
      }

      return true;
   }

   public final boolean nextLevel() {
      // Stepping past 11 wraps to 0, and previousLevel wraps from 0 to 11.
      if (++levelIndex > 11) {
         levelIndex = 0;
      }

      this.refreshUnlockState();
      return true;
   }

   public final boolean previousLevel() {
      if (--levelIndex < 0) {
         levelIndex = 11;
      }

      this.refreshUnlockState();
      return true;
   }

   public final boolean onSelect() {
      return this.onOk();
   }

   public final boolean pressLeft() {
      Widget widget;
      if ((widget = this.findWidget(100)) != null) {
         // This only marks the arrow as pressed; stepping is done in handleKey for the matching
         // id.
         widget.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean pressRight() {
      Widget widget;
      if ((widget = this.findWidget(101)) != null) {
         widget.setPressed(true);
         return true;
      } else {
         return false;
      }
   }

   public final boolean handleKey(int id, boolean released) {
      // The base class gets the first chance. Only unhandled presses, not releases, clear the
      // selection and step the level.
      if (super.handleKey(id, released)) {
         return true;
      } else {
         if (!released) {
            this.deselectAll();
            if (id == 100) {
               this.previousLevel();
               return true;
            }

            if (id == 101) {
               this.nextLevel();
               return true;
            }
         }

         return false;
      }
   }
}
