package dormerix.game;

import java.io.DataInputStream;
import java.io.IOException;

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
}
