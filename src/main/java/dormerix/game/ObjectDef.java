package dormerix.game;

/**
 * Object template definition.
 * 
 */
public final class ObjectDef
{
	/** The name. */
	public String name;
	/** The image name. */
	public String iconName;
	public int capacity = 0;
	/** The price. */
	public int price = 0;
	/** The kind of object. */
	public int kind = 0;
	/** The width. */
	public int width = 1;
	/** The height. */
	public int height = 1;
	public int rows = 1;
	/** The max health. */
	public int maxHealth = 40;
	/** the speed */
	public int speed = 0;
	/**
	 * When positive, LayerList.load makes one extra Random2 call per entry.
	 */
	public int loadSound = 0;
	public float scale = 0;
	/**
	 * -1 until read from level data.
	 */
	public int group = -1;
	public int slot = 0;
	public int priority = 0;
}
