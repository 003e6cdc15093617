/*
 * Reads SVG markup with a pull parser in one pass and records every path element into a single
 * Picture sized from the svg element. Each path's d string is split into tokens and turned into
 * drawing steps. Each step is drawn into an android Path and also kept as a Data.DrawTask, and its
 * end point goes into a point list. Fill and stroke paints come from the style attribute or the
 * plain attributes, and the union of all path bounds becomes the SVG's limits. The svg element has
 * to come before any path, because paths draw onto the canvas it opens.
 */
package film.interactive.svgutils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds an SVG from the svg element's box and the path elements' d, fill, stroke and
 * stroke-width; other elements and transforms are not read.
 */
public class SVGParser {
    // A command letter, or a number with an optional sign and exponent, so "10-5" gives 10 and -5.
    private static final Pattern TOKEN = Pattern.compile("[A-Za-z]|[-+]?(\\d+\\.?\\d*|\\.\\d+)([eE][-+]?\\d+)?");

    public static SVG parse(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(in, null);
        Picture picture = new Picture();
        Canvas canvas = null;
        RectF bounds = null, limits = null;
        List<Point> points = new ArrayList<>();
        List<Data.DrawTask> tasks = new ArrayList<>();
        // Only start tags matter here; end tags, text and elements other than svg and path are
        // skipped.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) continue;
            if (parser.getName().equals("svg")) {
                String box = parser.getAttributeValue(null, "viewBox");
                // Without a viewBox the box is 0 0 width height, each reduced to its first number
                // so units drop: width='100px' height='80' gives "0 0 100 80".
                if (box == null) {
                    box = "0 0 " + tokens(parser.getAttributeValue(null, "width")).get(0) + " "
                            + tokens(parser.getAttributeValue(null, "height")).get(0);
                }
                // Commas and spaces both work as separators because only number tokens are
                // matched: '5,5 50 40' gives a box from (5,5) to (55,45).
                List<String> v = tokens(box);
                float left = Float.parseFloat(v.get(0)), top = Float.parseFloat(v.get(1));
                bounds = new RectF(left, top, left + Float.parseFloat(v.get(2)), top + Float.parseFloat(v.get(3)));
                // The recording size is the box size truncated to int; the box's left and top are
                // not applied to the canvas.
                canvas = picture.beginRecording((int) bounds.width(), (int) bounds.height());
            } else if (parser.getName().equals("path")) {
                Path path = new Path();
                parsePath(parser.getAttributeValue(null, "d"), path, points, tasks);
                // Fill defaults to black and stroke to none, so a bare path is filled black and
                // not stroked.
                Paint fill = paint(parser, "fill", "#000000", Paint.Style.FILL);
                Paint stroke = paint(parser, "stroke", "none", Paint.Style.STROKE);
                if (fill != null) canvas.drawPath(path, fill);
                if (stroke != null) canvas.drawPath(path, stroke);
                RectF pathBounds = new RectF();
                path.computeBounds(pathBounds, true);
                // The first path's bounds object becomes limits and is grown in place by later
                // unions; with no paths, limits stays null.
                if (limits == null) limits = pathBounds;
                else limits.union(pathBounds);
            }
        }
        picture.endRecording();
        SVG svg = new SVG(picture, bounds, points, tasks);
        svg.setLimits(limits);
        return svg;
    }

    /**
     * Splits text into command letters and numbers, dropping anything else such as commas, spaces
     * and units like px.
     */
    private static List<String> tokens(String text) {
        List<String> tokens = new ArrayList<>();
        Matcher matcher = TOKEN.matcher(text);
        while (matcher.find()) tokens.add(matcher.group());
        return tokens;
    }

    /**
     * Appends one drawing step, and the point where it ends, for each command of d; lower case
     * commands are relative to the current point.
     */
    private static void parsePath(String d, Path path, List<Point> points, List<Data.DrawTask> tasks) {
        ArrayDeque<String> tokens = new ArrayDeque<>(tokens(d));
        // command holds the last letter read, so a run of numbers repeats it; before any letter it
        // is 0, which the switch rejects.
        char command = 0;
        // x, y is the current point, and startX, startY is the start of the current subpath, which
        // Z returns to.
        float x = 0, y = 0, startX = 0, startY = 0;
        while (!tokens.isEmpty()) {
            if (Character.isLetter(tokens.peek().charAt(0))) command = tokens.poll().charAt(0);
            // Numbers after a move-to are line-tos: M becomes L and m becomes l.
            else if (command == 'M' || command == 'm') command += 'L' - 'M';
            else if (command == 'Z' || command == 'z') throw new IllegalArgumentException("Numbers after " + command);
            // The relative offset is the current point before this command, and every C
            // coordinate, control points included, uses it: at (80,10), 'v3e1' gives y = 30 + 10 =
            // 40.
            float dx = Character.isLowerCase(command) ? x : 0, dy = Character.isLowerCase(command) ? y : 0;
            Data.DrawTask task;
            switch (Character.toUpperCase(command)) {
                case 'M':
                    startX = x = next(tokens) + dx;
                    startY = y = next(tokens) + dy;
                    task = new Data.MoveTo(x, y);
                    break;
                case 'L':
                    x = next(tokens) + dx;
                    y = next(tokens) + dy;
                    task = new Data.LineTo(x, y);
                    break;
                case 'H':
                    x = next(tokens) + dx;
                    task = new Data.LineTo(x, y);
                    break;
                case 'V':
                    y = next(tokens) + dy;
                    task = new Data.LineTo(x, y);
                    break;
                case 'C':
                    float x1 = next(tokens) + dx, y1 = next(tokens) + dy, x2 = next(tokens) + dx, y2 = next(tokens) + dy;
                    x = next(tokens) + dx;
                    y = next(tokens) + dy;
                    task = new Data.CubicTo(x1, y1, x2, y2, x, y);
                    break;
                // Z closes with a straight line back to the subpath start, and that start is also
                // recorded as a point.
                case 'Z':
                    x = startX;
                    y = startY;
                    task = new Data.LineTo(x, y);
                    break;
                default:
                    throw new IllegalArgumentException("Unsupported path command: " + command);
            }
            // The step is drawn with its index in tasks, taken before it is appended, so the
            // indexes run 0, 1, 2 in order.
            task.add(tasks.size(), path);
            tasks.add(task);
            // One point is added per step, including each implicit repeat and each Z.
            points.add(new Point(x, y));
        }
    }

    /**
     * A missing number makes poll return null, and Float.parseFloat then throws.
     */
    private static float next(ArrayDeque<String> tokens) {
        return Float.parseFloat(tokens.poll());
    }

    /**
     * The paint for fill or stroke, read from style before the attribute; null for "none".
     */
    private static Paint paint(XmlPullParser parser, String name, String fallback, Paint.Style style) {
        // For example, style='fill:none;stroke:#0000ff' with stroke-width='4' gives no fill paint
        // and a blue stroke 4 wide.
        String color = attribute(parser, name, fallback);
        if (color.equals("none")) return null;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(style);
        paint.setColor(Color.parseColor(color));
        // The stroke width is also set on fill paints, where the FILL style ignores it; only its
        // first number is used, so '4px' gives 4.
        paint.setStrokeWidth(Float.parseFloat(tokens(attribute(parser, "stroke-width", "1")).get(0)));
        return paint;
    }

    /**
     * Returns the style declaration for name if there is one, else the attribute, else fallback.
     */
    private static String attribute(XmlPullParser parser, String name, String fallback) {
        String style = parser.getAttributeValue(null, "style");
        if (style != null) {
            for (String declaration : style.split(";")) {
                String[] pair = declaration.split(":");
                // A declaration must split into exactly two parts, so one with a second colon is
                // skipped; both name and value are trimmed.
                if (pair.length == 2 && pair[0].trim().equals(name)) return pair[1].trim();
            }
        }
        String value = parser.getAttributeValue(null, name);
        return value == null ? fallback : value;
    }
}
