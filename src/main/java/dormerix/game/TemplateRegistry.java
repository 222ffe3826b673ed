/*
 * Keeps a static, process-wide list of object templates indexed by their order in the level
 * stream, so the id byte in each layer record is a position in this list. load appends one
 * template per record, getTemplate returns null for out-of-range ids, and clear empties the list.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

/** Registry of object templates read from level data. */
public final class TemplateRegistry
{
    private static Vector templates = new Vector();
    
    static void clear()
    {
    	templates.removeAllElements();
    }
    
    static ObjectDef getTemplate(int id)
    {
        // Also covers negative ids, such as a byte id of -1, and any id at or past the current
        // size.
        if (id < 0 || id >= templates.size())
            return null;

        ObjectDef result = (ObjectDef) templates.elementAt(id);
        return result;
    }

    public static int load(DataInputStream in) throws IOException
    {
        int length;

        // Read the number of object templates.
        int numObjects = in.readInt();
        System.out.println("TmpObjects = " + numObjects);

        // Read each object definition in.
        for (int i = 0; i < numObjects; ++i)
        {
            // Read the object's name:
            String name = "";
            length = in.readInt();
            // Each string is an int length followed by that many single bytes, each widened to a
            // char; a length of zero or less gives an empty string and reads no bytes.
            if (length > 0)
            {
                char tempName[] = new char[length];
                for (int j = 0; j < length; ++j)
                {
                    tempName[j] = (char)in.readByte();
                }

                name = new String(tempName);
            }
            else
            {
                name = new String("");
            }

            // Read the object's sprite image name:
            length = in.readInt();
            String imageName = "";
            if (length > 0)
            {
                char temp[] = new char[length];
                for (int j = 0; j < length; ++j)
                {
                    temp[j] = (char)in.readByte();
                }

                imageName = new String(temp);
            }
            else
            {
                imageName = new String("");
            }

            ObjectDef template = new ObjectDef();
            template.name = new String(name);
            template.iconName = new String(imageName);
            
            // Stream order: price, capacity, kind as a byte, then width, height, rows, maxHealth,
            // speed, loadSound, scale as a float, group, priority and slot; any other order
            // misaligns every later template.
            template.price = in.readInt();
            template.capacity = in.readInt();
            template.kind = in.readByte();
            
            template.width = in.readInt();
            template.height = in.readInt();
            template.rows = in.readInt();
            template.maxHealth = in.readInt();
            template.speed = in.readInt();
            template.loadSound = in.readInt();

            template.scale = in.readFloat();
            template.group = in.readInt();
            template.priority = in.readInt();
            template.slot = in.readInt();
            
            // load appends, so callers clear first or the new ids are shifted by the old count.
            templates.addElement(template);
        }

        return 1;
    }
}
