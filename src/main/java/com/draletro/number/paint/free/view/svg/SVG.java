package com.draletro.number.paint.free.view.svg;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's small SVG engine: parses a picture and keeps its paint state.
 * <p>
 * Format read: a root {@code <svg>} with viewBox, width and height; {@code <g>}; {@code <path>}
 * with id, fill (attribute or style, inherited from its groups, default black), fill-rule and d
 * (commands M L H V C S Q T Z, absolute and relative). Other elements and their children are
 * skipped. Malformed XML, a root that is not svg, a bad colour or bad path data throw IOException.
 * <p>
 * Convention: a path with an id and a colour fill is paintable; its fill is its paintable colour,
 * which must be one of the picture's colour list (data2). Paths without an id are drawn as the
 * file gives them (background, outlines). Coordinates are viewBox units, measured on a whole-unit
 * grid, so a viewBox of a few hundred units or more keeps the numbers well placed.
 */
public class SVG {
    private static final String TAG = "SVG";

    private final RectF viewBox = new RectF();
    private float documentWidth;
    private float documentHeight;
    // every path in document order, the order they are drawn in
    private final List<Path> paths = new ArrayList<>();
    private final Map<String, SvgElementBase> idMap = new HashMap<>();
    // paintable paths keyed by their paintable colour
    private final SparseArray<List<Path>> classifiedPaths = new SparseArray<>();
    private SparseIntArray paintColorIndexMap = new SparseIntArray();
    private String documentId;
    private int currentSelectColor;

    public static SVG getFromInputStream(InputStream is) throws IOException {
        SVG svg = new SVG();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, null);
            // fill and fill-rule of each open element that is read
            List<String[]> styles = new ArrayList<>();
            int skip = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    if (styles.isEmpty() && skip == 0 && !"svg".equals(name)) {
                        throw new IOException("Root element is not svg: " + name);
                    }
                    if (skip > 0 || !("svg".equals(name) || "g".equals(name) || "path".equals(name))) {
                        if (LibConfig.DEBUG) Log.d(TAG, "skip <" + name + ">");
                        skip++;
                        continue;
                    }
                    String[] parent = styles.isEmpty() ? new String[]{"#000", "nonzero"} : styles.get(styles.size() - 1);
                    String[] style = {property(parser, "fill", parent[0]), property(parser, "fill-rule", parent[1])};
                    if (styles.isEmpty()) {
                        svg.readRoot(parser);
                    } else if ("path".equals(name)) {
                        svg.addPath(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "d"), style);
                    }
                    styles.add(style);
                } else if (event == XmlPullParser.END_TAG) {
                    if (skip > 0) {
                        skip--;
                    } else {
                        styles.remove(styles.size() - 1);
                    }
                }
            }
        } catch (XmlPullParserException | RuntimeException e) {
            throw new IOException("Bad SVG: " + e.getMessage(), e);
        }
        if (svg.viewBox.isEmpty()) {
            throw new IOException("SVG has no size");
        }
        return svg;
    }

    /** A presentation property: the style attribute wins over the attribute, else it is inherited. */
    private static String property(XmlPullParser parser, String name, String inherited) {
        String value = parser.getAttributeValue(null, name);
        String style = parser.getAttributeValue(null, "style");
        if (style != null) {
            for (String declaration : style.split(";")) {
                int colon = declaration.indexOf(':');
                if (colon > 0 && declaration.substring(0, colon).trim().equals(name)) {
                    value = declaration.substring(colon + 1);
                }
            }
        }
        return value == null || value.trim().equals("inherit") ? inherited : value.trim();
    }

    private void readRoot(XmlPullParser parser) throws IOException {
        float width = length(parser.getAttributeValue(null, "width"));
        float height = length(parser.getAttributeValue(null, "height"));
        String box = parser.getAttributeValue(null, "viewBox");
        if (box != null) {
            Numbers numbers = new Numbers(box);
            float x = numbers.next();
            float y = numbers.next();
            viewBox.set(x, y, x + numbers.next(), y + numbers.next());
        } else {
            viewBox.set(0, 0, width, height);
        }
        documentWidth = width > 0 ? width : viewBox.width();
        documentHeight = height > 0 ? height : viewBox.height();
    }

    /** A length in user units ("px" or no unit); a missing or percentage length gives -1. */
    private static float length(String value) throws IOException {
        if (value == null || value.trim().endsWith("%")) {
            return -1;
        }
        return new Numbers(value).next();
    }

    private void addPath(String id, String d, String[] style) throws IOException {
        if (d == null) {
            return;
        }
        android.graphics.Path shape = parsePath(d);
        if ("evenodd".equals(style[1])) {
            shape.setFillType(android.graphics.Path.FillType.EVEN_ODD);
        }
        Integer fill = parseColor(style[0]);
        Path path = new Path(id, shape, fill);
        paths.add(path);
        if (id == null) {
            return;
        }
        idMap.put(id, path);
        if (fill != null) {
            path.paintStyle = new PaintStyle();
            path.measure();
            List<Path> list = classifiedPaths.get(fill);
            if (list == null) {
                list = new ArrayList<>();
                classifiedPaths.put(fill, list);
            }
            list.add(path);
        }
    }

    /** #rgb, #rrggbb or a colour name; null for none. */
    static Integer parseColor(String value) {
        if (value.equals("none") || value.equals("transparent")) {
            return null;
        }
        if (!value.startsWith("#")) {
            return Color.parseColor(value);
        }
        IntegerParser hex = IntegerParser.parseHex(value, 1, value.length());
        int digits = value.length() - 1;
        if (hex == null || hex.getEndPos() != value.length() || (digits != 3 && digits != 6)) {
            throw new IllegalArgumentException("Bad colour: " + value);
        }
        int c = hex.value();
        if (digits == 3) {
            c = ((c >> 8) & 0xf) * 0x110000 | ((c >> 4) & 0xf) * 0x1100 | (c & 0xf) * 0x11;
        }
        return 0xFF000000 | c;
    }

    static android.graphics.Path parsePath(String d) throws IOException {
        android.graphics.Path path = new android.graphics.Path();
        Numbers numbers = new Numbers(d);
        // current point, subpath start, last control point
        float x = 0, y = 0, startX = 0, startY = 0, controlX = 0, controlY = 0;
        char command = 0;
        char previous = 0;
        while (numbers.skipSeparators()) {
            char c = d.charAt(numbers.pos);
            if (Character.isLetter(c)) {
                command = c;
                numbers.pos++;
            } else if (command == 0 || command == 'Z' || command == 'z') {
                throw new IOException("Bad path data at " + numbers.pos + ": " + d);
            }
            boolean relative = Character.isLowerCase(command);
            float ox = relative ? x : 0;
            float oy = relative ? y : 0;
            char upper = Character.toUpperCase(command);
            switch (upper) {
                case 'M':
                    x = ox + numbers.next();
                    y = oy + numbers.next();
                    path.moveTo(x, y);
                    startX = x;
                    startY = y;
                    // further coordinate pairs are line-tos
                    command = relative ? 'l' : 'L';
                    break;
                case 'L':
                    x = ox + numbers.next();
                    y = oy + numbers.next();
                    path.lineTo(x, y);
                    break;
                case 'H':
                    x = ox + numbers.next();
                    path.lineTo(x, y);
                    break;
                case 'V':
                    y = oy + numbers.next();
                    path.lineTo(x, y);
                    break;
                case 'C':
                case 'S': {
                    float x1 = x, y1 = y;
                    if (upper == 'C') {
                        x1 = ox + numbers.next();
                        y1 = oy + numbers.next();
                    } else if (previous == 'C' || previous == 'S') {
                        x1 = 2 * x - controlX;
                        y1 = 2 * y - controlY;
                    }
                    controlX = ox + numbers.next();
                    controlY = oy + numbers.next();
                    x = ox + numbers.next();
                    y = oy + numbers.next();
                    path.cubicTo(x1, y1, controlX, controlY, x, y);
                    break;
                }
                case 'Q':
                case 'T':
                    if (upper == 'Q') {
                        controlX = ox + numbers.next();
                        controlY = oy + numbers.next();
                    } else if (previous == 'Q' || previous == 'T') {
                        controlX = 2 * x - controlX;
                        controlY = 2 * y - controlY;
                    } else {
                        controlX = x;
                        controlY = y;
                    }
                    x = ox + numbers.next();
                    y = oy + numbers.next();
                    path.quadTo(controlX, controlY, x, y);
                    break;
                case 'Z':
                    path.close();
                    x = startX;
                    y = startY;
                    break;
                default:
                    throw new IOException("Unsupported path command '" + command + "'");
            }
            previous = upper;
        }
        return path;
    }

    /** Reads numbers separated by white space and commas. */
    private static class Numbers {
        private final String s;
        private int pos;

        Numbers(String s) {
            this.s = s;
        }

        /** Skips white space and commas; false at the end. */
        boolean skipSeparators() {
            while (pos < s.length() && (Character.isWhitespace(s.charAt(pos)) || s.charAt(pos) == ',')) {
                pos++;
            }
            return pos < s.length();
        }

        float next() throws IOException {
            skipSeparators();
            int start = pos;
            if (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
                pos++;
            }
            int digits = skipDigits();
            if (pos < s.length() && s.charAt(pos) == '.') {
                pos++;
                digits += skipDigits();
            }
            if (digits == 0) {
                throw new IOException("Number expected at " + start + ": " + s);
            }
            if (pos < s.length() && (s.charAt(pos) == 'e' || s.charAt(pos) == 'E')) {
                int exponent = pos++;
                if (pos < s.length() && (s.charAt(pos) == '+' || s.charAt(pos) == '-')) {
                    pos++;
                }
                if (skipDigits() == 0) {
                    pos = exponent;
                }
            }
            return Float.parseFloat(s.substring(start, pos));
        }

        private int skipDigits() {
            int start = pos;
            while (pos < s.length() && s.charAt(pos) >= '0' && s.charAt(pos) <= '9') {
                pos++;
            }
            return pos - start;
        }
    }

    // ---- document size and rendering ----

    public float getDocumentAspectRatioFromViewbox() {
        return viewBox.width() / viewBox.height();
    }

    public RectF getDocumentViewBox() {
        return viewBox;
    }

    public float getDocumentWidth() {
        return documentWidth;
    }

    public void setDocumentWidth(float documentWidth) {
        this.documentWidth = documentWidth;
    }

    public float getDocumentHeight() {
        return documentHeight;
    }

    public void setDocumentHeight(float documentHeight) {
        this.documentHeight = documentHeight;
    }

    /** Maps the viewBox into a width x height document, uniformly scaled and centred. */
    public Matrix getRootTransform(float width, float height) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(viewBox, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    /** Draws the document at its document size and returns the root transform it used. */
    public Matrix renderToCanvas(Canvas canvas) {
        Matrix matrix = getRootTransform(documentWidth, documentHeight);
        new SVGAndroidRenderer(canvas).renderDocument(this, matrix);
        return matrix;
    }

    public Picture renderToPicture() {
        return renderToPicture((int) documentWidth, (int) documentHeight, new Matrix());
    }

    /** Renders at the document size; the root transform is written into matrix. */
    public Picture renderToPicture(RenderOptions renderOptions, Matrix matrix) {
        return renderToPicture((int) documentWidth, (int) documentHeight, matrix);
    }

    /** Renders into a width x height picture; the root transform is written into matrix. */
    public Picture renderToPicture(int width, int height, Matrix matrix) {
        matrix.set(getRootTransform(width, height));
        Picture picture = new Picture();
        new SVGAndroidRenderer(picture.beginRecording(width, height)).renderDocument(this, matrix);
        picture.endRecording();
        return picture;
    }

    List<Path> getPaths() {
        return paths;
    }

    // ---- paint state ----

    public SvgElementBase getElementById(String id) {
        return idMap.get(id);
    }

    public SparseArray<List<Path>> getClassifiedPaths() {
        return classifiedPaths;
    }

    /** The paintable paths of a colour; empty for a colour the picture lacks. */
    public List<Path> getPathsByColor(int color) {
        List<Path> list = classifiedPaths.get(color);
        return list != null ? list : new ArrayList<Path>();
    }

    /** Orders each colour's paths by area, largest first. */
    public void sortAllClassifiedPath() {
        for (int i = 0; i < classifiedPaths.size(); i++) {
            Collections.sort(classifiedPaths.valueAt(i), (a, b) -> Float.compare(b.area, a.area));
        }
    }

    public int getPaintablePathCount() {
        int count = 0;
        for (int i = 0; i < classifiedPaths.size(); i++) {
            count += classifiedPaths.valueAt(i).size();
        }
        return count;
    }

    /** How many paths of the colour are painted. */
    public int getColorPaintPathCount(int color) {
        int count = 0;
        for (Path path : getPathsByColor(color)) {
            if (path.isPaint()) {
                count++;
            }
        }
        return count;
    }

    public boolean isColorPaintFinished(int color) {
        return getColorPaintPathCount(color) == getPathsByColor(color).size();
    }

    public boolean isDocumentPaintFinished() {
        for (int i = 0; i < classifiedPaths.size(); i++) {
            if (!isColorPaintFinished(classifiedPaths.keyAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean isShouldShowNumber() {
        return true;
    }

    public int getCurrentSelectColor() {
        return currentSelectColor;
    }

    public void setCurrentSelectColor(int currentSelectColor) {
        this.currentSelectColor = currentSelectColor;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    /** Colour -> the number shown for it (1..N). */
    public SparseIntArray getPaintColorIndexMap() {
        return paintColorIndexMap;
    }

    public void setPaintColorIndexMap(SparseIntArray paintColorIndexMap) {
        this.paintColorIndexMap = paintColorIndexMap;
    }

    // ---- elements ----

    public static class SvgElementBase {
        final String id;

        SvgElementBase(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }

    /** How a paintable path is filled: its colour once painted (null before), and the hit flag. */
    public static class PaintStyle {
        private Integer color;
        private boolean showHitColor;

        public Integer getColor() {
            return color;
        }

        public boolean isShowHitColor() {
            return showHitColor;
        }
    }

    public static class Path extends SvgElementBase {
        private final android.graphics.Path path;
        // the file's fill, null for none
        final Integer fill;
        // null unless the path is paintable
        private PaintStyle paintStyle;
        private float area;
        private Point innerPoint;
        private Float boxLength;
        private PointF boxCenterPoint;

        Path(String id, android.graphics.Path path, Integer fill) {
            super(id);
            this.path = path;
            this.fill = fill;
        }

        public android.graphics.Path getPath() {
            return path;
        }

        public int getPaintableColor() {
            return fill != null ? fill : 0;
        }

        /** The colour painted, 0 while unpainted. */
        public int getPaintColor() {
            return isPaint() ? paintStyle.color : 0;
        }

        public void setPaintColor(int color) {
            if (paintStyle != null) {
                paintStyle.color = color;
            }
        }

        public boolean isPaint() {
            return paintStyle != null && paintStyle.color != null;
        }

        public PaintStyle getPaintStyle() {
            return paintStyle;
        }

        public void setShowHitColor(boolean showHitColor) {
            if (paintStyle != null) {
                paintStyle.showHitColor = showHitColor;
            }
        }

        /** A point inside the region (the bounds' centre when the region is empty). */
        public Point getInnerPoint() {
            return innerPoint;
        }

        /** Side of the largest square about the number's centre that fits the region; null when empty. */
        public Float getBoxLength() {
            return boxLength;
        }

        public PointF getBoxCenterPoint() {
            return boxCenterPoint;
        }

        /** Finds the area, an inner point and the number's box on the path's whole-unit region. */
        private void measure() {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            Rect clip = new Rect();
            bounds.roundOut(clip);
            innerPoint = new Point(clip.centerX(), clip.centerY());
            Region region = new Region();
            if (!region.setPath(path, new Region(clip))) {
                return;
            }
            area = SVGUtils.calculateArea(region);
            innerPoint = SVGUtils.findInnerPointWithRegion(region);
            int cx = innerPoint.x;
            int cy = innerPoint.y;
            // binary search for the largest half side whose square lies inside the region
            int low = 0;
            int high = Math.max(clip.width(), clip.height());
            Region square = new Region();
            while (low < high) {
                int half = (low + high + 1) / 2;
                square.set(cx - half, cy - half, cx + half, cy + half);
                if (square.op(region, Region.Op.DIFFERENCE)) {
                    high = half - 1;
                } else {
                    low = half;
                }
            }
            boxLength = (float) Math.max(2 * low, 1);
            boxCenterPoint = new PointF(cx, cy);
        }
    }
}
