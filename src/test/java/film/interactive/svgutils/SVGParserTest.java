/*
 * Parses SVG strings under Robolectric with native graphics, so the recorded picture can be
 * rendered to a bitmap and its pixels checked. The tests cover bounds, limits, end points, fitting
 * into a region and the errors for unsupported or misplaced commands.
 */
package film.interactive.svgutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SVGParserTest {
    // A red shape of absolute and relative commands, then a blue stroke 4 wide with no fill.
    private static final String SHAPE = "<svg xmlns='http://www.w3.org/2000/svg' width='100px' height='80'>"
            + "<path fill='#ff0000' d='M20 10 30 10 l10 0 10 0 H80 v3e1 c0 10-10 20-20 20 L20 60 z'/>"
            + "<path style='fill:none;stroke:#0000ff' stroke-width='4' d='M10 70 H90 V76'/></svg>";
    /**
     * One end point per step. The first path gives M, its implicit L, two l steps, H, v3e1 as 30
     * down to (80,40), c ending 20 left and 20 down at (60,60), L, and z back to (20,10). The
     * second path adds three more.
     */
    private static final float[] POINTS = {20, 10, 30, 10, 40, 10, 50, 10, 80, 10, 80, 40, 60, 60, 20, 60, 20, 10,
            10, 70, 90, 70, 90, 76};

    static SVG parse(String text) throws Exception {
        return SVGParser.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void loadsBoundsLimitsPointsAndDrawable() throws Exception {
        SVG svg = parse(SHAPE);
        // Without a viewBox the box runs from 0,0 to the width and height, with px dropped.
        assertEquals(new RectF(0, 0, 100, 80), svg.getBounds());
        // Limits are the union of path geometry without stroke width: x from 10 to 90 comes from
        // the second path, y 10 from the first and 76 from the second.
        assertEquals(new RectF(10, 10, 90, 76), svg.getLimits());
        assertEquals(POINTS.length / 2, svg.getPoints().size());
        for (int i = 0; i < POINTS.length / 2; i++) {
            assertEquals(POINTS[2 * i], svg.getPoints().get(i).x, 0);
            assertEquals(POINTS[2 * i + 1], svg.getPoints().get(i).y, 0);
        }

        PictureDrawable drawable = svg.getDrawable();
        // Repeated calls return the same drawable instance.
        assertSame(drawable, svg.getDrawable());
        Bitmap bitmap = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 100, 80);
        drawable.draw(new Canvas(bitmap));
        assertEquals(Color.RED, bitmap.getPixel(50, 30));
        // The blue stroke is centred on y = 70 and is 4 wide, so it covers y 68 to 72 at x = 50.
        assertEquals(Color.BLUE, bitmap.getPixel(50, 71));
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(5, 5));
        // The second path has no fill, so a point within its bounds but off the stroke stays
        // transparent.
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(85, 74));
    }

    @Test
    public void boundsComeFromViewBoxElseWidthAndHeight() throws Exception {
        SVG svg = parse("<svg viewBox='5,5 50 40' width='9' height='9'/>");
        assertEquals(new RectF(5, 5, 55, 45), svg.getBounds());
        // With no path elements, limits stays null.
        assertNull(svg.getLimits());
    }

    @Test
    public void regionSvgFitsTheShapeIntoARectangle() throws Exception {
        SVG svg = parse(SHAPE);
        // Scale 160 / 80 = 2; x is shifted by 0 + 400 / 2 - 100 / 2 * 2 = 100, y by the top, 100.
        SVG.RegionSvg region = new SVG.RegionSvg(svg, new RectF(0, 100, 400, 260));
        Path path = new Path();
        assertEquals(POINTS.length / 2, region.size());
        for (int i = 0; i < region.size(); i++) {
            assertEquals(POINTS[2 * i] * 2 + 100, region.getX(i), 0);
            assertEquals(POINTS[2 * i + 1] * 2 + 100, region.getY(i), 0);
            region.add(i, path);
        }
        // Path bounds map the same way as the points: across from 10 * 2 + 100 = 120 to 90 * 2 +
        // 100 = 280, and the bottom is 76 * 2 + 100 = 252.
        assertEquals(new RectF(120, 120, 280, 252), DataTest.bounds(path));
    }

    @Test
    public void unreadableCommandsThrow() {
        Exception e = assertThrows(IllegalArgumentException.class, () -> parse("<svg width='9' height='9'><path d='M0 0 Q1 1 2 2'/></svg>"));
        // The message names the rejected command letter.
        assertTrue(e.getMessage().contains("Q"));
        // Numbers after z cannot repeat a command, so they throw too.
        assertThrows(IllegalArgumentException.class, () -> parse("<svg width='9' height='9'><path d='M0 0 L1 1 z 5 5'/></svg>"));
    }
}
