/*
 * Checks Data under Robolectric. Each Region is compared against its own coordinate table. The
 * move, line and cubic steps are checked against the bounds they give a Path, both plain and
 * mapped.
 */
package film.interactive.svgutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

    /**
     * Gives the bounds of everything added so far, including a cubic's control points, as the
     * expected boxes below show.
     */
    static RectF bounds(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        return bounds;
    }

    @Test
    public void regionsReadTheirOwnTables() {
        double[][][] tables = {Data.infinityPoints, Data.curvePoints, Data.circlePoints};
        for (Data.Region region : Data.Region.values()) {
            // The tables are indexed by region ordinal, so their order must match the enum's.
            double[][] table = tables[region.ordinal()];
            assertEquals(table.length, region.size());
            for (int i = 0; i < table.length; i++) {
                assertEquals(table[i][0], region.getX(i), 0);
                assertEquals(table[i][1], region.getY(i), 0);
            }
            Path path = new Path();
            // Adding from a region leaves the path empty.
            region.add(0, path);
            assertTrue(path.isEmpty());
            assertThrows(ArrayIndexOutOfBoundsException.class, () -> region.getX(region.size()));
        }
    }

    @Test
    public void drawingStepsKeepTheirCoordinatesOrScaleAndTranslateThem() {
        Data.DrawTask[] steps = {new Data.MoveTo(1, 2), new Data.LineTo(30, 40), new Data.CubicTo(70, 1, 60, 80, 40, 30)};
        RectF[] expected = {new RectF(1, 2, 1, 2), new RectF(1, 2, 30, 40), new RectF(1, 1, 70, 80)};
        Path path = new Path(), mapped = new Path();
        for (int i = 0; i < steps.length; i++) {
            steps[i].add(i, path);
            // The mapped add scales by 2 and shifts by (5, -10): the point (1, 2) lands at (7,
            // -6).
            steps[i].add(i, mapped, 2, 5, -10);
            RectF e = expected[i];
            // The bounds are cumulative, because every step goes onto the same path.
            assertEquals(e, bounds(path));
            assertEquals(new RectF(e.left * 2 + 5, e.top * 2 - 10, e.right * 2 + 5, e.bottom * 2 - 10), bounds(mapped));
        }
    }
}
