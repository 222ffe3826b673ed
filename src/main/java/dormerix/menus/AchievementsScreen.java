/*
 * Shows one achievement at a time, with a lit or unlit badge image, a "n / 12" counter, a wrapped
 * header and a scrolling description panel, and lets the player step through the twelve entries
 * with arrow buttons or keys. The constructor computes the layout once from screen and image
 * sizes. updateTexts rebuilds every string for the current index and must run after each index
 * change. paint then reads only those cached strings and the badge state. onCancel releases the
 * badge images, and onEnter reloads them when they are gone.
 */
package dormerix.menus;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

import dormerix.game.Achievements;
import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;
import dormerix.ui.Button;
import dormerix.ui.Widget;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextPanel;

public final class AchievementsScreen extends GameScreen
{
  /**
   * Static, so the index survives between instances until the next constructor resets it to 0;
   * valid range is 0 to 11, matching the twelve entries in headers and descriptions.
   */
  private static int selected = 0;
  private TextPanel listView;
  private Vector lines = null;
  private String headerText;
  private String counterText;
  private int firstLineY = 0;
  private int secondLineY = 0;
  private int panelWidth = 0;
  private String headers[] = {
    "TID_ACHIEVEMENT_HEADER_0", "TID_ACHIEVEMENT_HEADER_1", "TID_ACHIEVEMENT_HEADER_2", "TID_ACHIEVEMENT_HEADER_5", "TID_ACHIEVEMENT_HEADER_6", "TID_ACHIEVEMENT_HEADER_7", "TID_ACHIEVEMENT_HEADER_8", "TID_ACHIEVEMENT_HEADER_9", "TID_ACHIEVEMENT_HEADER_10", 
    "TID_ACHIEVEMENT_HEADER_11", "TID_ACHIEVEMENT_HEADER_12", "TID_ACHIEVEMENT_HEADER_13"
  };
  private String descriptions[] = {
    "TID_ACHIEVEMENT_LONG_DESCRIPTION_0", "TID_ACHIEVEMENT_LONG_DESCRIPTION_1", "TID_ACHIEVEMENT_LONG_DESCRIPTION_2", "TID_ACHIEVEMENT_LONG_DESCRIPTION_5", "TID_ACHIEVEMENT_LONG_DESCRIPTION_6", "TID_ACHIEVEMENT_LONG_DESCRIPTION_7", "TID_ACHIEVEMENT_LONG_DESCRIPTION_8", "TID_ACHIEVEMENT_LONG_DESCRIPTION_9", "TID_ACHIEVEMENT_LONG_DESCRIPTION_10", 
    "TID_ACHIEVEMENT_LONG_DESCRIPTION_11", "TID_ACHIEVEMENT_LONG_DESCRIPTION_12", "TID_ACHIEVEMENT_LONG_DESCRIPTION_13"
  };
  private GameImage images[] = null;

  /**
   * Reloads the badges only when onCancel has released them, so entering a fresh instance does not
   * load them twice.
   */
  public final void onEnter()
  {
    super.onEnter();
    if(images == null)
    {
      images = new GameImage[2];
      images[0] = ImageLoader.load("/menu/a_achive_on.png");
      images[1] = ImageLoader.load("/menu/a_achive_of.png");
    }
  }

  public AchievementsScreen()
  {
    selected = 0;
    active = true;
    footerVisible = false;
    setTitle(Display2.texts.getText(OptionsScreen.languageIndex, "TID_ACHIEVEMENTS"));
    setButtons(null, null, ImageAssets.back, ImageAssets.backSelected);
    images = new GameImage[2];
    images[0] = ImageLoader.load("/menu/a_achive_on.png");
    images[1] = ImageLoader.load("/menu/a_achive_of.png");
    // The badge is centred horizontally, and its bottom edge sits at the screen's vertical centre;
    // for example a 320 high screen with a 64 high image gives imageY 96.
    int imageX = Display2.width / 2 - images[0].getWidth() / 2;
    int imageY = Display2.height / 2 - images[0].getHeight();
    // Centres the arrows vertically on the badge.
    int arrowY = (imageY + images[0].getHeight() / 2) - ImageAssets.arrowLeft.getHeight() / 2;
    // Centres the left arrow in the gap left of the badge; with width 240, a 64 wide badge and a
    // 16 wide arrow, imageX is 88 and the arrow lands at 44 - 8 = 36.
    int leftArrowX = imageX / 2 - ImageAssets.arrowLeft.getWidth() / 2;
    if(leftArrowX < 0)
      leftArrowX = 0;
    // Same centring for the gap right of the badge: that gap starts at 152 and is 88 wide in the
    // example above, so the arrow lands at 152 + 36 = 188; the clamp below keeps it on screen when
    // the gap is narrower than the arrow.
    int rightArrowX = Display2.width / 2 + images[0].getWidth() / 2 + ((Display2.width - (Display2.width / 2 + images[0].getWidth() / 2)) / 2 - ImageAssets.arrowLeft.getWidth() / 2);
    if(rightArrowX > Display2.width - ImageAssets.arrowLeft.getWidth())
      rightArrowX = Display2.width - ImageAssets.arrowLeft.getWidth();
    Button rightArrowButton = new Button(rightArrowX, arrowY, ImageAssets.arrowRight, ImageAssets.arrowRightSelected, 101);
    rightArrowButton.setListener(this);
    rightArrowButton.setDirection(1.0F);
    addWidget(rightArrowButton);
    Button leftArrowButton = new Button(leftArrowX, arrowY, ImageAssets.arrowLeft, ImageAssets.arrowLeftSelected, 100);
    leftArrowButton.setListener(this);
    leftArrowButton.setDirection(-1F);
    addWidget(leftArrowButton);
    // The description band runs from the badge bottom down to a quarter line above the ok button's
    // height from the bottom edge.
    firstLineY = imageY + images[0].getHeight();
    secondLineY = (Display2.height - ImageAssets.ok.getHeight()) - Display2.font.getLineHeight() / 4;
    // On screens 128 or narrower the band grows by half a line at each end to fit more text.
    if(Display2.width <= 128)
    {
      firstLineY -= Display2.font.getLineHeight() / 2;
      secondLineY += Display2.font.getLineHeight() / 2;
    }
    panelWidth = Display2.width;
    int listViewW = panelWidth;
    // The x expression is always 0 because the panel is as wide as the screen.
    listView = new TextPanel(false, (Display2.width - listViewW) / 2, firstLineY, listViewW, secondLineY - firstLineY);
    updateTexts();
  }

  private void updateTexts()
  {
    // The counter is one-based, so index 0 shows "1 / 12".
    counterText = Display2.font.translateString((new StringBuffer()).append(selected + 1).append(" / 12").toString());
    headerText = Display2.texts.getText(OptionsScreen.languageIndex, headers[selected]);
    listView.setText(Display2.texts.getText(OptionsScreen.languageIndex, descriptions[selected]));
    lines = null;
    // paint draws only the first two entries of this wrapped header.
    lines = TextWrapper.wrapText(headerText, Display2.font.translateString("+"));
  }

  public final void setupLayout()
  {
  }

  public final void paint()
  {
    int imageX = Display2.width / 2 - images[0].getWidth() / 2;
    int imageY = Display2.height / 2 - images[0].getHeight();
    boolean unlocked = Achievements.isUnlocked(selected);
    if(unlocked)
      Graphics2.drawImage(images[0], imageX, imageY, Graphics.TOP | Graphics.LEFT);
    else
      Graphics2.drawImage(images[1], imageX, imageY, Graphics.TOP | Graphics.LEFT);
    // The counter's bottom sits 1.75 lines above the badge; with a 16 pixel line that is imageY -
    // 8 - 16 - 4 = imageY - 28.
    TextWrapper.drawText(counterText, Display2.width >> 1, (imageY - Display2.font.getLineHeight() / 2 - Display2.font.getLineHeight()) - Display2.font.getLineHeight() / 4, Graphics.HCENTER | Graphics.BOTTOM, 0);
    int headerOffset = 0;
    // A one-line header is pushed half a line lower, so it sits centred where two lines would go.
    if(lines.size() == 1)
      headerOffset = Display2.font.getLineHeight() / 2;
    if(lines.elementAt(0) != null)
      TextWrapper.drawText((String)lines.elementAt(0), Display2.width >> 1, (imageY - Display2.font.getLineHeight()) + headerOffset, Graphics.HCENTER | Graphics.BOTTOM, 0);
    if(lines.size() > 1 && lines.elementAt(1) != null)
      TextWrapper.drawText((String)lines.elementAt(1), Display2.width >> 1, imageY + headerOffset, Graphics.HCENTER | Graphics.BOTTOM, 0);
    listView.draw();
  }

  public final boolean onCancel()
  {
    // Release the badges before leaving so onEnter knows to reload them if this instance is shown
    // again.
    for(int i = 0; i < 2; i++)
    {
      ImageLoader.release(images[i]);
      images[i] = null;
    }

    images = null;
    ScreenManager.setScreen(new MainMenu());
    return true;
  }

  public final boolean onOk()
  {
    return false;
  }

  public final boolean pressLeft()
  {
    Widget leftArrowButton = findWidget(100);
    if(leftArrowButton != null)
    {
      leftArrowButton.setPressed(true);
      return true;
    } else
    {
      return false;
    }
  }

  public final boolean pressRight()
  {
    Widget rightArrowButton = findWidget(101);
    if(rightArrowButton != null)
    {
      rightArrowButton.setPressed(true);
      return true;
    } else
    {
      return false;
    }
  }

  public final boolean nextAchievement()
  {
    selected++;
    // Wraps from the last entry (11) back to the first.
    if(selected >= 12)
      selected = 0;
    updateTexts();
    return true;
  }

  public final boolean previousAchievement()
  {
    selected--;
    // Wraps from the first entry back to the last (11).
    if(selected < 0)
      selected = 11;
    updateTexts();
    return true;
  }

  public final boolean onSelect()
  {
    return false;
  }

  public final boolean handleKey(int id, boolean released)
  {
    if(super.handleKey(id, released))
      return true;
    // Only presses act; releases fall through as unhandled. Ids 100 and 101 are the ids given to
    // the left and right arrow buttons.
    if(!released)
    {
      deselectAll();
      if(id == 100)
      {
        previousAchievement();
        return true;
      }
      if(id == 101)
      {
        nextAchievement();
        return true;
      }
    }
    return false;
  }
}
