/*
 * Provides a key-driven debug console and its on-screen output. handleKey builds a three-digit
 * number from digit keys, clears it with '*', and applies it with '#', which can unlock career
 * content, reset it, unlock an achievement or toggle a display flag. drawDebug reads those flags
 * each frame to draw an FPS readout and a memory bar.
 */
package dormerix.menus;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import dormerix.graphics.Graphics2;
import dormerix.text.Display2;
import dormerix.text.TextWrapper;

public final class DebugOverlay
{
  private static boolean showFps = false;
  private static boolean showMemory = false;
  private static int cheatCode;
  private static int digitCount = 0;

  // digits build a three-digit code, '*' clears it and '#' applies it
  public static void handleKey(int key)
  {
    switch(key)
    {
    case Canvas.KEY_STAR:
      cheatCode = 0;
      digitCount = 0;
      break;
    case Canvas.KEY_NUM0:
    case Canvas.KEY_NUM1:
    case Canvas.KEY_NUM2:
    case Canvas.KEY_NUM3:
    case Canvas.KEY_NUM4:
    case Canvas.KEY_NUM5:
    case Canvas.KEY_NUM6:
    case Canvas.KEY_NUM7:
    case Canvas.KEY_NUM8:
    case Canvas.KEY_NUM9:
      // MIDP number key codes are the consecutive character codes '0' to '9', so subtracting
      // KEY_NUM0 yields the digit.
      int digit = key - Canvas.KEY_NUM0;
      // A fourth digit starts a new code rather than extending the old one; for example 1, 2, 3, 4
      // leaves cheatCode at 400 with one digit counted.
      if(digitCount == 3)
      {
        cheatCode = 0;
        digitCount = 0;
      }
      if(digitCount == 0)
        cheatCode += digit * 100;
      if(digitCount == 1)
        cheatCode += digit * 10;
      if(digitCount == 2)
        cheatCode += digit;
      digitCount++;
      break;
    // '#' does not reset the code, so pressing it again applies the same code again.
    case Canvas.KEY_POUND:
      switch(cheatCode)
      {
      case 100: 
        dormerix.game.CareerData.unlockAllModes();
        break;
      case 101: 
        dormerix.game.CareerData.unlockAllLevels();
        break;
      case 500:
        dormerix.game.CareerData.reset();
        break;
      case 999: 
        showFps = !showFps;
        break;
      case 998: {
        showMemory = !showMemory;
      }
      break;
      }
      // Runs after the inner switch for every code, so only codes from 200 to 225 reach the
      // unlock, with achievement index cheatCode - 200.
      if(cheatCode < 200 || cheatCode > 225)
        break;
      dormerix.game.Achievements.unlock(cheatCode - 200);
      break;
    }
  }

  public static void drawDebug()
  {
    if(showFps)
    {
      Graphics2.setColor(0xff7070);
      TextWrapper.drawText(Display2.font.translateString("FPS: " + Display2.fps), 0, Display2.height, Graphics.LEFT | Graphics.BOTTOM, 0);
    }
    if(showMemory)
    {
      // Used fraction of the heap, computed in kilobytes; with 2048 KB total and 512 KB free it is
      // 0.75, giving a 180 pixel red bar on a 240 wide screen.
      float percent = 1.0F - (float)(Runtime.getRuntime().freeMemory() / 1024L) / (float)(Runtime.getRuntime().totalMemory() / 1024L);
      int barWidth = (int)(percent * Display2.width);
      Graphics2.setColor(0x40f040);
      Graphics2.fillRect(0, 0, Display2.width, 8);
      Graphics2.setColor(0xff4040);
      Graphics2.fillRect(0, 0, barWidth, 8);
    }
  }
}
