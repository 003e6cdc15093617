/*
 * Holds the path-drawing primitives and the fixed coordinate tables they work with. Region
 * constants expose stored (x, y) pairs by index through RegionPointsProvider. Each DrawTask class
 * replays one path segment onto an android.graphics.Path, and can scale every coordinate by one
 * factor and then shift it by a translation. A caller walks positions from 0 to size() - 1,
 * reading coordinates and calling add on one shared Path, so the order of the add calls is the
 * order of the segments in the path.
 */
package film.interactive.svgutils;

import android.graphics.Path;

public class Data {

    /**
     * Indexed source of points, where a position is expected to lie in 0 to size() - 1. The add
     * method appends to the given path whatever geometry the provider ties to that position, which
     * may be nothing.
     */
    public static interface RegionPointsProvider{
        double getX(int position);
        double getY(int position);
        int size();
        void add(int position, Path path) ;
    }

    /**
     * Each constant wraps one of the static coordinate tables below. Every row is an {x, y} pair,
     * so getX reads column 0 and getY reads column 1, and a position outside the table throws
     * ArrayIndexOutOfBoundsException.
     */
    public enum Region implements RegionPointsProvider{
        INF(infinityPoints), CURVE(curvePoints), CIRCLE(circlePoints);

        /**
         * Refers to the shared static array, so later changes to that array show through the
         * constant.
         */
        private final double[][] points;

        Region(double[][] points) {
            this.points = points;
        }

        @Override
        public double getX(int position) {
            return points[position][0];
        }

        @Override
        public double getY(int position) {
            return points[position][1];
        }
        @Override
        public int size() {
            return points.length;
        }

        @Override
        public void add(int position, Path path) {
            // nothing
        }
    }

    /**
     * One recorded path command. The two-argument form draws at the stored coordinates. The
     * five-argument form maps each coordinate c to c * scaleFactor + translate, so scaling comes
     * before translation. The shown implementations pass position through but do not read it.
     */
    public interface DrawTask {
        void add(int position, Path path);
        void add(int position, Path path, float scaleFactor, float translateX, float translateY);
    }

    public static class MoveTo implements DrawTask{
        final float x, y;

        public MoveTo(float x, float y) {
            this.x = x;
            this.y = y;
        }

        @Override
        public void add(int position, Path path) {
            // Identity transform: a scale of 1 with no translation leaves the stored coordinates
            // unchanged.
            add(position, path, 1, 0,0);
        }

        @Override
        public void add(int position, Path path, float scaleFactor, float translateX, float translateY) {
            // Example: x = 10 with scaleFactor 2 and translateX 5 lands at 25.
            path.moveTo(x*scaleFactor+translateX, y*scaleFactor + translateY);
        }
    }

    /**
     * Straight segment from the path's current point to (x, y), transformed the same way as
     * MoveTo.
     */
    public static class LineTo implements DrawTask{
        final float x, y;

        public LineTo(float x, float y) {
            this.x = x;
            this.y = y;
        }
        @Override
        public void add(int position, Path path) {
            add(position, path, 1, 0,0);
        }

        @Override
        public void add(int position, Path path, float scaleFactor, float translateX, float translateY) {
            path.lineTo(x*scaleFactor+translateX, y*scaleFactor + translateY);
        }
    }
    /**
     * Bezier segment from the current point, with (x1, y1) and (x2, y2) as control points and (x3,
     * y3) as the end point. All three points get the same scale and translation, so the curve
     * keeps its shape and only changes size and place.
     */
    public static class CubicTo implements DrawTask{
        final float x1,y1,x2,y2,x3,y3;

        public CubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;
        }
        @Override
        public void add(int position, Path path) {
            add(position, path, 1, 0,0);
        }

        @Override
        public void add(int position, Path path, float scaleFactor, float translateX, float translateY) {

            // Example: with scaleFactor 0.5 and translation (10, 20), the end point (100, 40)
            // becomes (60, 40).
            path.cubicTo(x1*scaleFactor+translateX, y1*scaleFactor + translateY,
                         x2*scaleFactor+translateX, y2*scaleFactor + translateY,
                         x3*scaleFactor+translateX, y3*scaleFactor + translateY);
        }
    }

    /**
     * Rows are {x, y} pairs read through Region.INF. These arrays are package-visible and mutable,
     * so any edit to them changes what the matching enum constant returns.
     */
    static double[][] infinityPoints = {{157.78087,525.4645},{157.031,502.21533},{156.78226,479.9391},{160.02422,453.5489},{166.6965,425.09882},{177.51369,397.25555},{190.44423,371.2561},{202.42264,354.71814},{216.26929,340.03967},{226.814,332.54147},{236.61829,329.9594},{246.14043,329.6175},{257.2551,335.33615},{270.33496,348.49078},{284.39618,369.37274},{298.04028,397.4729},{312.84695,428.5788},{326.01547,455.51422},{341.71036,485.42865},{359.81522,514.14185},{379.96414,538.0222},{400.4288,558.7323},{422.82962,574.2658},{444.33112,584.9672},{469.891,593.59247},{494.58606,597.97754},{517.94696,600.38214},{537.9749,596.8347},{557.27795,587.8897},{577.45184,571.11273},{595.32416,552.06256},{610.36487,531.264},{622.30597,511.0166},{630.3175,488.36652},{635.7035,464.58008},{637.9369,443.0086},{635.6575,423.1922},{630.7626,405.23322},{622.4442,391.6629},{611.27545,379.70276},{598.90735,370.42255},{583.49634,364.5822},{563.9673,360.88483},{544.8159,360.59326},{521.091,363.12604},{494.97348,370.31665},{465.59296,380.92865},{436.8031,394.86163},{404.19626,413.20605},{374.1388,431.26215},{345.5881,448.5385},{318.13388,463.28503},{288.14944,481.9408},{258.278,499.87317},{231.60109,517.0504},{198.51727,540.39777},{147.29544,577.92346}};
    static double[][] curvePoints = {{245.65881,783.26306},{241.43176,773.57184},{236.21912,755.29126},{234.17477,747.7908},{231.54892,708.24994},{230.1803,686.33887},{232.17752,656.8618},{234.95773,633.3918},{240.50986,611.44366},{247.90974,591.15265},{260.0075,567.6943},{270.70132,548.4679},{284.21432,531.4497},{298.16272,516.89435},{312.98956,506.6247},{330.9121,497.30066},{349.1851,490.24835},{368.41284,485.51453},{388.6883,481.54822},{405.76175,480.49963},{422.61453,480.49963},{437.7596,483.46783},{454.62405,488.24536},{468.3389,495.03906},{480.7102,502.9837},{488.56274,509.71802},{493.31485,512.97424}};
    static double[][] circlePoints = {{372.48267,236.6901},{378.9608,235.31937},{390.7727,234.69165},{403.5992,232.9559},{417.00018,232.6932},{431.25662,232.6932},{446.8063,232.6932},{462.82657,235.23816},{478.0861,239.27145},{495.94836,246.1871},{513.74,256.49207},{530.39966,270.58627},{545.1354,288.41913},{558.1772,306.84622},{574.8652,346.1467},{580.3787,373.06165},{581.1928,400.09265},{580.2679,425.43573},{575.8413,449.77985},{567.82306,472.11578},{555.3375,494.312},{538.28796,515.8293},{518.79663,534.56665},{495.7907,548.38245},{471.39804,559.217},{443.59723,568.3598},{414.8476,575.73724},{385.34415,579.43646},{355.0946,582.1653},{326.2387,583.84875},{278.11374,579.42236},{248.51839,570.05084},{231.17015,557.47186},{211.52313,539.2706},{194.32457,518.6426},{178.30223,496.7367},{165.10136,472.50085},{155.347,447.02643},{148.70427,423.23212},{144.47722,402.62775},{142.00633,384.61005},{143.23215,366.84656},{149.23128,346.28882},{158.00679,328.97675},{171.00867,310.54388},{186.69528,296.58417},{216.12202,275.77072},{228.79417,268.6092},{238.9304,263.76404},{246.22154,260.38983},{251.33807,257.8821},{255.8985,257.6737},{261.1373,257.6737}};

}
