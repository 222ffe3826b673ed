/*
 * Keeps 24 static hint-shown flags shared by the whole game and writes or reads them as 24
 * booleans in index order, so save and load must stay in step. The screen itself draws nothing,
 * and ok returns to the previous screen.
 */
package dormerix.menus;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dormerix.ui.ScreenManager;

public final class HintFlags extends GameScreen
{
  private static boolean hintShown[] = new boolean[24];

  public final void paint()
  {
  }

  public final boolean onCancel()
  {
    return false;
  }

  public final boolean onOk()
  {
    ScreenManager.setScreen(previous);
    return true;
  }

  public static void save(DataOutputStream dos) throws IOException
  {    
    for(int i = 0; i < 24; i++)
      dos.writeBoolean(hintShown[i]);
  }

  public static void load(DataInputStream dis) throws IOException
  {    
    for(int i = 0; i < 24; i++)
      hintShown[i] = dis.readBoolean();
    
  }

  public final void update(float deltaTime)
  {
    super.update(deltaTime);
  }
}
