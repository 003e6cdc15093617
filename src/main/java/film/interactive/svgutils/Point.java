/*
 * An immutable pair of float coordinates with package-visible fields and no methods.
 */
package film.interactive.svgutils;

public class Point {
    final float x, y;

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
