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

            ObjectDef obj = new ObjectDef();
            obj.name = new String(name);
            obj.iconName = new String(imageName);
            
            obj.price = in.readInt();
            obj.capacity = in.readInt();
            obj.kind = in.readByte();
            
            obj.width = in.readInt();
            obj.height = in.readInt();
            obj.rows = in.readInt();
            obj.maxHealth = in.readInt();
            obj.speed = in.readInt();
            obj.loadSound = in.readInt();

            obj.scale = in.readFloat();
            obj.group = in.readInt();
            obj.priority = in.readInt();
            obj.slot = in.readInt();
            
            templates.addElement(obj);
        }

        return 1;
    }
}
