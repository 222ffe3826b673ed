/*
 * Shows one galaxy's picture with a page label above it and an unlock message below it, then hands
 * off to level selection. The constructor loads the image by a 1-based number and places the text
 * panel using that image's height, so paint needs the image to stay loaded until onOk releases it.
 * onOk then opens a LevelSelect built from GameManager's current world and stage. Cancel is
 * refused, so OK or select is the only way to leave.
 */
package dormerix.menus;

import javax.microedition.lcdui.Graphics;

import dormerix.game.GameManager;
import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextPanel;

public final class GalaxySelect extends GameScreen{
   private TextPanel scoreBar;
   private GameImage galaxyImage = null;
   private int galaxyIndex;

   public GalaxySelect(int galaxyIndex) {
      this.galaxyImage = null;
      this.galaxyIndex = galaxyIndex;
      // Resets CareerScreen's shared galaxy index every time this screen is built.
      CareerScreen.galaxyIndex = 0;
      this.active = true;
      this.headerVisible = true;
      this.title = Display2.texts.getText(dormerix.system.OptionsScreen.languageIndex, "TID_ADVENTURE");
      this.setButtons(ImageAssets.ok, ImageAssets.okSelected, null, null);
      StringBuffer pathBuilder = new StringBuffer("/menu/galaxy_");
      // File numbers are 1-based: index 0 loads /menu/galaxy_1.png.
      this.galaxyImage = ImageLoader.load(pathBuilder.append(this.galaxyIndex + 1).append(".png").toString());
      if (this.scoreBar == null) {
         // The panel starts just below the centred image and is a quarter of the display tall. For
         // example, a 320-high display with a 100-high image puts its top at 160 + 50 = 210.
         this.scoreBar = new TextPanel(false, 0, Display2.height / 2 + this.galaxyImage.getHeight() / 2, Display2.width, Display2.height / 4);
      }

      // The text key uses the 0-based index, so the first galaxy reads TID_UNLOCK_WORLD_0.
      this.scoreBar.setText(Display2.texts.getText(dormerix.system.OptionsScreen.languageIndex, new StringBuffer("TID_UNLOCK_WORLD_").append(this.galaxyIndex).toString()));
   }

   public final void setupLayout() {
      this.contentY = 0;
      this.contentHeight = this.height;
   }

   public final void update(float delta) {
      super.update(delta);
   }

   public final void paint() {
      Graphics2.drawImage(this.galaxyImage, Display2.width / 2, Display2.height / 2, Graphics.HCENTER | Graphics.VCENTER);
      // The position is shown out of a fixed three, so index 1 reads "2/3".
      String pageLabel = new StringBuffer().append(this.galaxyIndex + 1).append("/3").toString();
      int centerX = Display2.width >> 1;
      // Subtraction binds before >>, so y is (height - imageHeight) / 2, the image's top edge.
      // With BOTTOM anchoring, the label rests right on top of the image.
      TextWrapper.drawText(Display2.font.translateString(pageLabel), centerX, Display2.height - this.galaxyImage.getHeight() >> 1, Graphics.HCENTER | Graphics.BOTTOM, 0);
      this.scoreBar.draw();
   }

   public final boolean onCancel() {
      return false;
   }

   public final boolean onOk() {
      // The image is released here because this screen draws nothing further once the next screen
      // is set.
      ImageLoader.release(this.galaxyImage);
      ScreenManager.setScreen(new LevelSelect(GameManager.worldIndex, GameManager.stageIndex));
      return true;
   }

   public final boolean onSelect() {
      return this.onOk();
   }

   public final boolean handleKey(int id, boolean released) {
      return super.handleKey(id, released);
   }

}
