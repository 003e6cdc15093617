/*
 * Bundles a picture with its bounds, a list of points and a list of recorded draw tasks. The
 * drawable is built lazily from the picture on first request and reused after that. The limits
 * stay null until setLimits is called from within the package. RegionSvg adapts an instance to
 * RegionPointsProvider by fitting it into a target rectangle, so its points and path segments can
 * be replayed at the target's size.
 */
package film.interactive.svgutils;

import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;
import android.graphics.drawable.PictureDrawable;

import java.util.List;

public class SVG {
    private final List<Data.DrawTask> tasks;
    private final List<Point> points;
    private final RectF bounds;
    private final Picture picture;
    private RectF limits = null;
    private PictureDrawable drawable = null;




    SVG(Picture picture, RectF bounds, List<Point> points, List<Data.DrawTask> tasks) {
        this.picture = picture;
        this.bounds = bounds;
        this.points = points;
        this.tasks = tasks;
    }



    public List<Point> getPoints() {
        return points;
    }

    void setLimits(RectF limits){
        this.limits = limits;
    }

    public PictureDrawable getDrawable() {
        if (drawable==null) {
            drawable = new PictureDrawable(picture);
        }
        return drawable;
    }

    public Picture getPicture() {
        return picture;
    }

    public RectF getBounds() {
        return bounds;
    }

    public RectF getLimits() {
        return limits;
    }

    public static class RegionSvg implements Data.RegionPointsProvider{
        private final float scaleFactor;
        private final float translateX;
        private final float translateY;
        RectF bound;
        SVG svg;
        public RegionSvg(SVG svg, RectF bound) {
            this.svg = svg;
            this.bound = bound;

            // Fits by height only: a target height of 200 over a source height of 100 gives a
            // scale of 2. Width does not enter the scale, so wide content can reach past bound
            // horizontally.
            scaleFactor = bound.height() / svg.bounds.height();

            // Centers horizontally. For example, with left 0 and width 300, a source width of 100
            // scaled to 200 gives 150 - 100 = 50, so the content spans 50 to 250.
            translateX = bound.left + bound.width()/2 - svg.bounds.width()/2*scaleFactor;
            translateY = bound.top ;
        }

        @Override
        public double getX(int position) {
            return svg.points.get(position).x * scaleFactor + translateX;
        }

        @Override
        public double getY(int position) {
            return svg.points.get(position).y * scaleFactor + translateY;
        }




        @Override
        public int size() {
            // Counts draw tasks, so positions for add index svg.tasks, while getX and getY use the
            // same index on svg.points.
            return svg.tasks.size();
        }

        @Override
        public void add(int position, Path path) {
            svg.tasks.get(position).add(position, path,scaleFactor,translateX, translateY);
        }
    }

}
