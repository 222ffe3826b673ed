package dormerix.menus;

import java.util.Vector;

import dormerix.graphics.GameImage;
import dormerix.graphics.Graphics2;
import dormerix.graphics.ImageLoader;
import dormerix.system.ImageAssets;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;

public class TextListPanel extends GameScreen
{

  private Vector lines;
  private GameImage icon;
  private GameImage icons[];
  private int index;
  
  public TextListPanel(String s, String s1, int i, String s2, int j)
  {
    lines = new Vector();
    index = 0;
    width = Display2.width;
    height = Display2.height;
    lines = TextWrapper.wrapText(s1, "+", width, 0);
    setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.cancel, ImageAssets.cancelSelected);
    icons = new GameImage[j];
    try{
    for(int i1 = 0; i1 < j; i1++)
      icons[i1] = ImageLoader.load((new StringBuffer()).append(s2).append(i1).append(".png").toString());
    }catch(Exception err){}
    boolean flag = true;
    for(int j1 = 0; j1 < j; j1++)
      if(icons[j1] == null)
      {
        flag = false;
        break;
      }

    // fall back to a single icon when any of the numbered images is missing
    if(!flag)
    {
      icons = new GameImage[1];
      icons[0] = ImageLoader.load((new StringBuffer()).append(s2).append(0).append(".png").toString());
    }
    GameImage loaded[] = icons;
  }

  public final void onEnter()
  {
  }

  public final void drawFrame()
  {
    dirty = false;
    int i = ImageAssets.pause.getWidth();
    int j = ImageAssets.pause.getHeight();
    int k = Display2.width / i;
    int l = Display2.height / j;
    for(int i1 = 0; i1 <= k; i1++)
    {
      for(int j1 = 0; j1 <= l; j1++)
        Graphics2.drawImage(ImageAssets.pause, i1 * i, j1 * j, 20);

    }

  }

  public final void paint()
  {
    if(icons != null)
      icon = icons[0];
    int i = Display2.font.getLineHeight();
    int j = 0;
    int k = (height - i * lines.size() - (icon == null ? 0 : icon.getHeight())) / 2;
    for(int l = 0; l < lines.size(); l++)
    {
      j = k + l * i + 0;
      TextWrapper.drawText((String)lines.elementAt(l), width >> 1, j, 17, 0);
    }

    if(icon != null)
      Graphics2.drawImage(icon, width >> 1, j + i, 17);
  }
}
