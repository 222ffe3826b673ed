package dormerix.menus;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dormerix.ui.ScreenManager;

public final class HintFlags extends GameScreen
{
  private static boolean hintShown[] = new boolean[24];

  static { 
    String hintIds[] =
         { "ID_HINT_HOTSEAT", "ID_HINT_ENTER_CHAMPIONSHIPS", "ID_HINT_ENTER_CAREER_SCREEN",
         "ID_HINT_ENTER_GARAGE", "ID_HINT_MULTIPLAYER", "ID_HINT_ENTER_QUICK_RACE", "ID_HINT_ENTER_TIME_ATTACK",
         "ID_HINT_LOCAL_RESULTS", "ID_HINT_WORLD_RESULTS", "ID_HINT_ENTER_SYNCHRONIZATION",
         "ID_HINT_END_OF_CHAMPIONSHIPS", "ID_GAME_OVER", "ID_HINT_START_LEAGUE1", "ID_HINT_START_LEAGUE2",
         "ID_HINT_START_LEAGUE3", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2",
         "ID_HINT_FAILED_TO_PROMOTE", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE1B", "ID_HINT_PROMOTED_TO_NEXT_LEAGUE2B",
         "ID_HINT_FAILED_CHAMPIONSHIPS", "ID_HINT_GOLD_IN_CHAMPIONSHIPS", "ID_HINT_NOT_IN_DEMO",
         "ID_HINT_QUALIFICATIONS" };
    boolean showHint[] = 
         { true, true, true, true, true, true, true, true, true, 
         true, false, false, true, true, true, false, 
         false, false, false, false, false, false, 
         false, true };
  } 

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

  public final void update(float f)
  {
    super.update(f);
  }
}
