package dormerix.menus;

import java.util.Vector;

import dormerix.game.Achievements;
import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.system.ImageAssets;
import dormerix.system.OptionsScreen;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;
import dormerix.ui.ImageButton;
import dormerix.ui.MenuControl;
import dormerix.ui.ScreenManager;
import dormerix.ui.TextPanel;

public final class AchievementsScreen extends GameScreen
{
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

  public final void loadImages()
  {
    super.loadImages();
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
    int i = Display2.width;
    images[0].width();
    int w = Display2.width / 2 - images[0].width() / 2;
    int y = Display2.height / 2 - images[0].height();
    int y2 = (y + images[0].height() / 2) - ImageAssets.arrowLeft.height() / 2;
    int x = w / 2 - ImageAssets.arrowLeft.width() / 2;
    if(x < 0)
      x = 0;
    int x2 = Display2.width / 2 + images[0].width() / 2 + ((Display2.width - (Display2.width / 2 + images[0].width() / 2)) / 2 - ImageAssets.arrowLeft.width() / 2);
    if(x2 > Display2.width - ImageAssets.arrowLeft.width())
      x2 = Display2.width - ImageAssets.arrowLeft.width();
    ImageButton leftArrowButton = new ImageButton(x2, y2, ImageAssets.arrowRight, ImageAssets.arrowRightSelected, 101);
    leftArrowButton.setListener(this);
    leftArrowButton.setDirection(1.0F);
    addItem(leftArrowButton);
    ImageButton rightArrowButton = new ImageButton(x, y2, ImageAssets.arrowLeft, ImageAssets.arrowLeftSelected, 100);
    rightArrowButton.setListener(this);
    rightArrowButton.setDirection(-1F);
    addItem(rightArrowButton);
    firstLineY = y + images[0].height();
    secondLineY = (Display2.height - ImageAssets.ok.height()) - Display2.getFont(0).height() / 4;
    if(Display2.width <= 128)
    {
      firstLineY -= Display2.getFont(0).height() / 2;
      secondLineY += Display2.getFont(0).height() / 2;
    }
    panelWidth = Display2.width;
    int listViewW = panelWidth;
    listView = new TextPanel(false, (Display2.width - listViewW) / 2, firstLineY, listViewW, secondLineY - firstLineY);
    updateTexts();
  }

  private void updateTexts()
  {
    counterText = Display2.font.encode((new StringBuffer()).append(selected + 1).append(" / 12").toString());
    headerText = Display2.texts.getText(OptionsScreen.languageIndex, headers[selected]);
    listView.setText(Display2.texts.getText(OptionsScreen.languageIndex, descriptions[selected]));
    lines = null;
    lines = TextWrapper.wrapText(headerText, Display2.font.encode("+"));
  }

  public final void setupLayout()
  {
  }

  public final void drawScreen()
  {
    int w = Display2.width / 2 - images[0].width() / 2;
    int h = Display2.height / 2 - images[0].height();
    boolean lockedFlag = Achievements.isUnlocked(selected);
    if(lockedFlag)
      Graphics2.draw(images[0], w, h, 20);
    else
      Graphics2.draw(images[1], w, h, 20);
    TextWrapper.drawText(counterText, Display2.width >> 1, (h - Display2.getFont(0).height() / 2 - Display2.getFont(0).height()) - Display2.getFont(0).height() / 4, 33, 0);
    int j = 0;
    if(lines.size() == 1)
      j = Display2.getFont(0).height() / 2;
    if(lines.elementAt(0) != null)
      TextWrapper.drawText((String)lines.elementAt(0), Display2.width >> 1, (h - Display2.getFont(0).height()) + j, 33, 0);
    if(lines.size() > 1 && lines.elementAt(1) != null)
      TextWrapper.drawText((String)lines.elementAt(1), Display2.width >> 1, h + j, 33, 0);
    listView.draw();
  }

  public final boolean onCancel()
  {
    for(int i = 0; i < 2; i++)
    {
      ImageLoader.release(images[i]);
      images[i] = null;
    }

    images = null;
    ScreenManager.show(new QuitConfirmDialog());
    return true;
  }

  public final boolean onOk()
  {
    return false;
  }

  public final boolean pressLeft()
  {
    MenuControl leftArrowButton = findItem(100);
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
    MenuControl rightArrowButton = findItem(101);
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
    if(selected >= 12)
      selected = 0;
    updateTexts();
    return true;
  }

  public final boolean previousAchievement()
  {
    selected--;
    if(selected < 0)
      selected = 11;
    updateTexts();
    return true;
  }

  public final boolean onBack()
  {
    return false;
  }

  public final boolean handleKey(int i, boolean flag)
  {
    if(super.handleKey(i, flag))
      return true;
    if(!flag)
    {
      onUserInput();
      if(i == 100)
      {
        previousAchievement();
        return true;
      }
      if(i == 101)
      {
        nextAchievement();
        return true;
      }
    }
    return false;
  }
}
