/*
 * Parses one layer's objects from the level stream. For each record it reads a template id byte,
 * looks the template up in TemplateRegistry, and builds a LevelData entry that copies the
 * template's names and sizes, loads its two images from /gameplay/ and remaps its kind into a flip
 * code. Templates must already be registered when load runs, and clear empties the list.
 */
package dormerix.game;

import dormerix.graphics.GameImage;
import dormerix.graphics.ImageLoader;
import dormerix.text.Random2;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class LayerList
{
    /**
     * Holds LevelData entries in stream order; load replaces the contents rather than appending to
     * them.
     */
    private Vector entries = new Vector();

    public final int load(DataInputStream in) throws IOException
    {
        entries.removeAllElements();

        // Read the number of objects in the list
        int numObjects = in.readInt();

        for(int i = 0; i < numObjects; i++)
        {
            // Grab the object's ID so that we know what type of object it is

			ObjectDef template;

            byte objectId = in.readByte();

            template = TemplateRegistry.getTemplate(objectId);
            if(template == null)
            {
                System.out.println("ERROR: Bad object ID (" + objectId + ")");
                // An unknown id skips building an entry for this record.
                continue;
            }

            LevelData entry = new LevelData();
            ObjectDef def = TemplateRegistry.getTemplate(objectId);
            if(def == null)
            {
                System.out.println("ERROR: Bad object ID (" + objectId + ")");
            }
            // The two ints after the id are read and their values are not used.
            in.readInt();
            in.readInt();
            entry.names = new String[2];
            entry.names[0] = def.name;
            entry.names[1] = def.iconName;
            entry.flip = def.kind;
            entry.width = def.width;
            entry.height = def.height;
            entry.rows = def.rows;
            if(def.loadSound > 0)
            {
                Random2.nextInt(entry.width);
            }
            entry.images = new GameImage[2];
            // Index 0 loads the template name's image and index 1 the icon name's, both under
            // /gameplay/.
            entry.images[0] = ImageLoader.load("/gameplay/" + entry.names[0]);
            entry.images[1] = ImageLoader.load("/gameplay/" + entry.names[1]);
            // 1 and 2 swap, any other non-zero value becomes 3
            if(entry.flip != 0)
            {
                if(entry.flip == 1)
                {
                    entry.flip = 2;
                } else
                if(entry.flip == 2)
                {
                    entry.flip = 1;
                } else
                {
                    entry.flip = 3;
                }
            } else
            {
                entry.flip = 0;
            }
            Random2.nextInt();
            entries.addElement(entry);
        }

        return 1;
    }

    public final void clear()
    {
        entries.removeAllElements();
    }
}
