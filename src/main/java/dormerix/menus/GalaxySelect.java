package dormerix.menus;

import dormerix.game.GameManager;
import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextBox;

public final class GalaxySelect extends GameScreen{
   private TextBox scoreBar;
   private GameImage galaxyImage = null;
   private int galaxyIndex;

   public GalaxySelect(int galaxyIndex) {
      String[] galaxies = new String[]{"TID_GALAXY_NAME_0", "TID_GALAXY_NAME_1", "TID_GALAXY_NAME_2"};
      this.galaxyImage = null;
      this.galaxyIndex = galaxyIndex;
      CareerScreen.galaxyIndex = 0;
      this.active = true;
      this.headerVisible = true;
      this.title = Display2.texts.get(dormerix.system.OptionsScreen.languageIndex, "TID_ADVENTURE");
      this.setSoftkeys(ImageAssets.ok, ImageAssets.okSelected, null, null);
      GalaxySelect screen = this;
      StringBuffer pathBuilder = new StringBuffer("/menu/galaxy_");
      screen.galaxyImage = ImageLoader.load(pathBuilder.append(screen.galaxyIndex + 1).append(".png").toString());
      if (screen.scoreBar == null) {
         screen.scoreBar = new TextBox(false, 0, Display2.screenHeight / 2 + screen.galaxyImage.getHeight() / 2, Display2.screenWidth, Display2.screenHeight / 4);
      }

      screen.scoreBar.setText(Display2.texts.get(dormerix.system.OptionsScreen.languageIndex, new StringBuffer("TID_UNLOCK_WORLD_").append(screen.galaxyIndex).toString()));
   }

   public final void resetLayout() {
      int top = this.areaTop;
      this.scrollY = 0;
      this.viewHeight = this.areaHeight;
   }

   public final void update(float delta) {
      super.update(delta);
   }

   public final void paint() {
      Graphics2.drawImage(this.galaxyImage, Display2.screenWidth / 2, Display2.screenHeight / 2, 3);
      String pageLabel = new StringBuffer().append(this.galaxyIndex + 1).append("/3").toString();
      int centerX = Display2.screenWidth >> 1;
      TextWrapper.drawText(Display2.font.format(pageLabel), centerX, Display2.screenHeight - this.galaxyImage.getHeight() >> 1, 33, 0);
      this.scoreBar.draw();
   }

   public final boolean goBack() {
      return false;
   }

   public final boolean confirm() {
      ScreenManager.setScreen(new LevelSelect(GameManager.worldIndex, GameManager.stageIndex));
      return true;
   }

   public final boolean activate() {
      return this.confirm();
   }

   public final boolean handleKey(int action, boolean released) {
      return super.handleKey(action, released);
   }

}
