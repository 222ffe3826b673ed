/*
 * Reads one group of layers from a level stream, an int count followed by that many layer lists
 * parsed by LayerList.load, and holds them until clear releases them; load clears any earlier
 * contents first.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.IOException;

/**
 *  Object list
 *
 *
 */
public final class LayerGroup
{
    private LayerList[] layers = null;
    private int count = 0;

    public final int load(DataInputStream in) throws IOException
    {
        clear();

        count = in.readInt();

        // A negative count makes this allocation throw NegativeArraySizeException.
        layers = new LayerList[count];

        for(int i = 0; i < count; i++)
        {
            layers[i] = new LayerList();
            layers[i].load(in);
        }
        
        return 1;
    }

    public final void clear()
    {
        if(layers != null)
        {
            for(int i = 0; i < count; i++)
            {
                if(layers[i] != null)
                {
                    layers[i].clear();
                    layers[i] = null;
                }
            }
            layers = null;
        }
        count = 0;
    }
}
