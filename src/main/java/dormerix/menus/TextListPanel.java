/*
 * Shows a full-screen message over a tiled background, with the wrapped text and one icon centred
 * together as a block. The constructor tries to load iconCount images named prefix + index +
 * ".png". If any of them is missing it keeps only the image numbered 0. paint always draws the
 * first icon below the last text line.
 */
package dormerix.menus;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;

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
  
  public TextListPanel(String title, String message, int i, String iconPathPrefix, int iconCount)
  {
    lines = new Vector();
    index = 0;
    width = Display2.width;
    height = Display2.height;
    lines = TextWrapper.wrapText(message, "+", width, 0);
    setButtons(ImageAssets.ok, ImageAssets.okSelected, ImageAssets.cancel, ImageAssets.cancelSelected);
    icons = new GameImage[iconCount];
    // Any exception ends loading early and is swallowed, leaving later slots null so the check
    // below triggers the fallback.
    try{
    for(int iconIndex = 0; iconIndex < iconCount; iconIndex++)
      icons[iconIndex] = ImageLoader.load((new StringBuffer()).append(iconPathPrefix).append(iconIndex).append(".png").toString());
    }catch(Exception err){}
    boolean allLoaded = true;
    for(int iconIndex = 0; iconIndex < iconCount; iconIndex++)
      if(icons[iconIndex] == null)
      {
        allLoaded = false;
        break;
      }

    // fall back to a single icon when any of the numbered images is missing
    if(!allLoaded)
    {
      icons = new GameImage[1];
      icons[0] = ImageLoader.load((new StringBuffer()).append(iconPathPrefix).append(0).append(".png").toString());
    }
  }

  public final void onEnter()
  {
  }

  public final void drawFrame()
  {
    // Tiles the pause image over the screen; the loops run to columns and rows inclusive, so a
    // partial tile covers the right and bottom edges, for example four 64 pixel columns on a 240
    // wide screen.
    dirty = false;
    int tileWidth = ImageAssets.pause.getWidth();
    int tileHeight = ImageAssets.pause.getHeight();
    int columns = Display2.width / tileWidth;
    int rows = Display2.height / tileHeight;
    for(int column = 0; column <= columns; column++)
    {
      for(int row = 0; row <= rows; row++)
        Graphics2.drawImage(ImageAssets.pause, column * tileWidth, row * tileHeight, Graphics.TOP | Graphics.LEFT);

    }

  }

  public final void paint()
  {
    if(icons != null)
      icon = icons[0];
    int lineHeight = Display2.font.getLineHeight();
    int y = 0;
    // Centres text plus icon vertically: height 320, three 16 pixel lines and a 48 high icon give
    // top 112, lines at 112, 128 and 144, and the icon at 160.
    int top = (height - lineHeight * lines.size() - (icon == null ? 0 : icon.getHeight())) / 2;
    for(int line = 0; line < lines.size(); line++)
    {
      y = top + line * lineHeight;
      TextWrapper.drawText((String)lines.elementAt(line), width >> 1, y, Graphics.HCENTER | Graphics.TOP, 0);
    }

    // The icon goes one line below the last drawn line; with no lines y stays 0, so it sits at
    // lineHeight.
    if(icon != null)
      Graphics2.drawImage(icon, width >> 1, y + lineHeight, Graphics.HCENTER | Graphics.TOP);
  }
}
