/*
 * Results screen after a timed run. It keeps its records in CareerData.bestTimes[1] and reuses the
 * survival text keys for its four label/value rows. The constructor updates the records in memory
 * and builds the rows, and paint lays them out as label lines with the values centred beneath.
 * Saving happens on exit: OK returns to MainMenu2, and cancel stops the game and opens
 * IntroScreen.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.game.CareerData;
import dormerix.game.Labels;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;
import dormerix.ui.ScreenManager;

public final class TimedScoreScreen extends GameScreen {
   private String[][] rows;
   private int lineHeight = 0;

   public TimedScoreScreen() {
      this.active = false;
      this.headerVisible = false;
      this.setTitle("");
      this.lineHeight = Display2.font.getLineHeight();
      // The stored score is replaced only when this run's score is strictly higher.
      if (Labels.score > CareerData.bestTimes[1][0]) {
         CareerData.bestTimes[1][0] = Labels.score;
      }

      // Milliseconds are compared after whole-second division. For example, 30200 does not replace
      // 30900, because both give 30.
      if (Labels.playTime / 1000 > CareerData.bestTimes[1][1] / 1000) {
         CareerData.bestTimes[1][1] = Labels.playTime;
      }
      this.rows = new String[4][2];
      this.rows[0][0] = Display2.texts.getText(OptionsScreen.languageIndex, "TID_USER_SCORE_SURVIVE");
      this.rows[0][1] = Display2.font.translateString((new StringBuffer()).append(Labels.score).toString());
      this.rows[1][0] = Display2.texts.getText(OptionsScreen.languageIndex, "TID_USER_TIME_SURVIVE");
      this.rows[1][1] = Display2.font.translateString((new StringBuffer()).append(Labels.playTime / 1000).toString());
      this.rows[2][0] = Display2.texts.getText(OptionsScreen.languageIndex, "TID_BEST_SCORE_SURVIVE");
      this.rows[2][1] = Display2.font.translateString((new StringBuffer()).append(CareerData.bestTimes[1][0]).toString());
      this.rows[3][0] = Display2.texts.getText(OptionsScreen.languageIndex, "TID_LONGEST_TIME_SURVIVE");
      this.rows[3][1] = Display2.font.translateString((new StringBuffer()).append(CareerData.bestTimes[1][1] / 1000).toString());
      this.setButtons(ImageAssets.ok, ImageAssets.okSelected, null, null);
      // Display2.state is set to 3 for as long as this screen is up.
      Display2.state = 3;
   }

   public final void setupLayout() {
      this.contentY = 0;
      this.contentHeight = this.height;
   }

   public final void update(float delta) {
      super.update(delta);
   }

   public final void paint() {
      int currentY = this.lineHeight;
      int rowCount = this.rows.length;
      int columnCount = this.rows[0].length;

      // labels on the left, values centred on the line below
      for(int row = 0; row < rowCount; ++row) {
         // Labels step down 2.4 line heights per row, and values sit 1.2 line heights below their
         // label. With lineHeight 12, row 2's label is at 12 + 57 = 69.
         TextWrapper.drawText(this.rows[row][0], 0, currentY + (12 * this.lineHeight * row << 1) / 10, Graphics.TOP | Graphics.LEFT, 0);

         for(int col = 0; col < columnCount; ++col) {
            if (col != 0) {
               TextWrapper.drawText(this.rows[row][col], Display2.width / 2, currentY + 12 * this.lineHeight * ((row << 1) + 1) / 10, Graphics.HCENTER | Graphics.TOP, 0);
            }
         }
      }

   }

   public final boolean onCancel() {
      // Stops the running game, then saves the records before opening IntroScreen.
      Display2.stopGame();
      CareerData.save();
      ScreenManager.setScreen(new IntroScreen());
      return true;
   }

   public final boolean onOk() {
		// Records updated in the constructor are written out before returning to the mode menu.
		CareerData.save();
      ScreenManager.setScreen(new MainMenu2());
      return true;
   }

   public final boolean onSelect() {
      return this.onOk();
   }
}
