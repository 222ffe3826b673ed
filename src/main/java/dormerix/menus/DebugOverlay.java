package dormerix.menus;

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
    case 42:
      cheatCode = 0;
      digitCount = 0;
      break;
    case 48: // '0'
    case 49: // '1'
    case 50: // '2'
    case 51: // '3'
    case 52: // '4'
    case 53: // '5'
    case 54: // '6'
    case 55: // '7'
    case 56: // '8'
    case 57: // '9'
      int k = key - 48;
      if(digitCount == 3)
      {
        cheatCode = 0;
        digitCount = 0;
      }
      if(digitCount == 0)
        cheatCode += k * 100;
      if(digitCount == 1)
        cheatCode += k * 10;
      if(digitCount == 2)
        cheatCode += k;
      digitCount++;
      break;
    case 35:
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
      TextWrapper.drawText(Display2.font.translateString("FPS: " + Display2.fps), 0, Display2.height, 36, 0);
    }
    if(showMemory)
    {
      float percent = 1.0F - (float)(Runtime.getRuntime().freeMemory() / 1024L) / (float)(Runtime.getRuntime().totalMemory() / 1024L);
      int procent = (int)(percent * (float)Display2.width);
      Graphics2.setColor(0x40f040);
      Graphics2.fillRect(0, 0, Display2.width, 8);
      Graphics2.setColor(0xff4040);
      Graphics2.fillRect(0, 0, procent, 8);
    }
  }
}
