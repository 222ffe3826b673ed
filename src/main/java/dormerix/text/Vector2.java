package dormerix.text;

public final class Vector2 {

    public double x;
    public double y;
	
	/**
	 * Returns the length from before scaling. A zero vector stays zero.
	 */
	public final double normalize() {
        double length;

        length = Math.sqrt(x * x + y * y);
        if (length > 0.0) {
            x /= length;
            y /= length;
        }
        else {
            x = 0.0;
            y = 0.0;
        }
        return length;
    }
	
	public final double length() {
        return Math.sqrt(x * x + y * y);
    }
	
	/**
	 * Passes the unit vector (0, 1) and the sine and cosine of the angle, given in degrees, to
	 * Rotation2, which writes into result.
	 */
	public static void rotate(double angle, Vector2 result) {
		Vector2 vector2 = new Vector2();
		
        vector2.x = 0.0;            	//internal 
        vector2.y = 1.0;            	//vector2 to rotate  

        angle = angle * Math.PI / 180.0;
        
        Rotation2 rot = new Rotation2();
        rot.set((float)Math.sin(angle), (float)Math.cos(angle));

        rot.rotate(vector2, result);     	//Rotate internal vector2

        return;
    }
	
	//Angle in degrees between the vector and (0, 1), or -3000 for a too short vector
	public static double angle(Vector2 v1) {
		double angle = 0.0;
		
		if (v1.x == 0 && v1.y == 0)
			return -3000; //No angle for a zero vector
		
		double lengthSq = v1.x * v1.x + v1.y * v1.y;
        // The threshold rejects lengths below 0.001.
        if (lengthSq <= 1e-06)
            return -3000; //Too short to normalize
        
		// The length is rounded through float, so it carries float precision only.
		double length = (float) Math.sqrt(lengthSq);
        double d3 = v1.x / length * 0.0 + v1.y / length * 1.0;

        d3 = Glyph.acos(d3);

        // The dot product with (0, 1) is y / length, and 57.2958 converts radians to degrees. For
        // example, (1, 0) gives acos(0) = 90, which the x > 0 case turns into 270.
        angle = d3 * 57.29579162597656;
        
        if (v1.x > 0)
            angle = 360 - angle; //Rotate to the right quadrants
        
        if (angle < 0)
            angle = 360 + angle; //Keep the result within [0, 360]
        
        return angle;
	}

    // Scratch vectors of the collision code: each user writes them before it reads them
    public static Vector2 temp1 = new Vector2();
    
    public static Vector2 temp2 = new Vector2();
    
    public static Vector2 temp3 =  new Vector2();
    
    public static Vector2 temp4 = new Vector2();

    public static Vector2 temp5 = new Vector2(); 

    public static Vector2 temp6 = new Vector2();
    
    public static Vector2 temp7 = new Vector2();
    
    public static Vector2 temp8 = new Vector2();
}
