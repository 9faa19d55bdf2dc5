/*
 * Directed pair of integer points whose toString prints start then end, e.g. arguments 1,2,3,4
 * give (1,2)->(3,4).
 */
package app.core;

public class PointPair {
    public PointPair(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    public int x1;
    public int y1;
    public int x2;
    public int y2;

    @Override
    public String toString() {
        String str = "", tmpStr = "";
        tmpStr = "(" + String.valueOf(x1) + ","
                + String.valueOf(y1) + ")";

        str = tmpStr;

        tmpStr = "(" + String.valueOf(x2) + ","
                + String.valueOf(y2) + ")";
        str += "->" + tmpStr;

        return str;
    }

    /**
     * Builds a new pair with the endpoints swapped and leaves p unchanged: (1,2)->(3,4) becomes
     * (3,4)->(1,2).
     */
    public static PointPair reversed(PointPair p) {
        return new PointPair(p.x2, p.y2, p.x1, p.y1);
    }
}
