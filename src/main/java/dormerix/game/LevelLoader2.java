/*
 * Loads a whole level: the object templates first, then exactly ten layer groups whose objects are
 * resolved against those templates, after which the templates are discarded. load(String) wraps
 * this around a resource stream, and finish starts play along with the world's music.
 */
package dormerix.game;

import dormerix.system.OptionsScreen;
import dormerix.system.ResourceLoader;
import dormerix.text.Display2;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  Level loader - reads the object templates followed by ten layer groups
 */
public final class LevelLoader2
{
	private LayerGroup[] groups;

    public LevelLoader2()
	{
        groups = null;
    }

    public final int load(DataInputStream in) throws IOException
    {
        if (groups != null)
        {
            for (int i = 0; i < 10; i++)
            {
                if (groups[i] != null)
                {
                    groups[i].clear();
                    groups[i] = null;
                }
            }
            groups = null;
        }

        // The registry is emptied before and after reading, so templates exist only while the
        // groups are parsed.
        TemplateRegistry.clear();

        TemplateRegistry.load(in);

        groups = new LayerGroup[10];

        groups[0] = new LayerGroup();

        for(int i = 0; i < 10; i++)
        {
            groups[i] = new LayerGroup();
            groups[i].load(in);
        }

		TemplateRegistry.clear();

        return 1;
    }

    public final void clear()
    {
        groups = null;
        TemplateRegistry.clear();
    }

    public final void load(String path)
    {
        try
        {
            InputStream in = ResourceLoader.open(path);
            if (in != null)
            {
                load(new DataInputStream(in));
            }
        } catch (Exception e)
        {
            // Any exception, including a truncated stream, ends up here and is only printed.
            System.out.println("Cannot load " + path);
        }
        // Runs whether the load succeeded, failed or found no stream.
        ResourceLoader.reset();
    }

    // Starts the game that the menus have set up.
    public final void finish()
    {
        GameManager.startGame();
        if (OptionsScreen.soundOn)
        {
            // worldIndex is zero-based, so world 0 plays /galaxy_1.mid.
            Display2.musicPlayer.playMidi("/galaxy_" + (GameManager.worldIndex + 1) + ".mid");
        }
    }
}
