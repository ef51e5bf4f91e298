/*
 * Exercises the SVG parser and its paint-by-number model under Robolectric with native graphics,
 * so Path bounds, Region operations and Bitmap pixels come from real Android graphics code. Most
 * tests build a document through parse, look paths up by id, and then check their geometry, their
 * paint counts or the pixels a render leaves. badInputThrows is the exception: it feeds whole
 * documents, and each one must make getFromInputStream throw IOException.
 */
package com.draletro.number.paint.free.view.svg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SVGTest {

    /**
     * Every fragment gets the same 100 by 100 viewBox and size, so all the coordinates in these
     * tests share one space.
     */
    private static SVG parse(String body) throws IOException {
        String xml = "<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 100 100\" width=\"100\" height=\"100\">"
                + body + "</svg>";
        return SVG.getFromInputStream(new ByteArrayInputStream(xml.getBytes()));
    }

    /**
     * The cast means an unknown id, or an id of a non-path element, fails with an exception rather
     * than an assertion. As the test comments note, the bounds take in curve control points.
     */
    private static RectF bounds(SVG svg, String id) {
        RectF r = new RectF();
        ((SVG.Path) svg.getElementById(id)).getPath().computeBounds(r, true);
        return r;
    }

    @Test
    public void pathCommandsAbsoluteAndRelative() throws IOException {
        SVG svg = parse("<path id='abs' d='M10 10 H90 V90 L10 90 Z'/>"
                + "<path id='rel' d='m10,10h80v80l-80,0z'/>"
                // S reflects the last cubic control point, T the last quadratic one (control-point bounds)
                + "<path id='s' d='M0 0 C0 100 100 100 100 0 S200 0 200 0'/>"
                + "<path id='t' d='m0 0 q50-100 100 0 t100 0'/>"
                // after z the current point is the subpath start; implicit pairs after m are line-tos
                + "<path id='z' d='M10 10 L20 10 20 20 Z m10 0 5 5'/>");
        // Both paths draw the same square. Relatively, m10,10 then h80 reaches x 90, v80 reaches y
        // 90, and l-80,0 returns to x 10.
        assertEquals(new RectF(10, 10, 90, 90), bounds(svg, "abs"));
        assertEquals(new RectF(10, 10, 90, 90), bounds(svg, "rel"));
        // The first curve's second control point (100,100) is reflected about its end (100,0) to
        // (100,-100), so the control points span x 0 to 200 and y -100 to 100.
        assertEquals(new RectF(0, -100, 200, 100), bounds(svg, "s"));
        // The q control point (50,-100) is reflected about (100,0) to (150,100), and t ends at
        // (200,0), which gives the same box as s.
        assertEquals(new RectF(0, -100, 200, 100), bounds(svg, "t"));
        // Z returns to (10,10), m10 0 moves to (20,10), and the implicit pair 5 5 is a relative
        // line to (25,15), which sets the right edge at 25.
        assertEquals(new RectF(10, 10, 25, 20), bounds(svg, "z"));
    }

    @Test
    public void badInputThrows() {
        // In order: a root that is not svg, an arc with too few arguments, L with one coordinate,
        // a two-digit colour, an unclosed g, and an svg with no viewBox.
        String[] inputs = {"<html/>", "<svg viewBox='0 0 10 10'><path d='M1 1 A2 2'/></svg>",
                "<svg viewBox='0 0 10 10'><path d='M1 1 L2'/></svg>", "<svg viewBox='0 0 10 10'><path fill='#12' d='M1 1'/></svg>",
                "<svg viewBox='0 0 10 10'><g>", "<svg><path d='M1 1'/></svg>"};
        for (String input : inputs) {
            try {
                SVG.getFromInputStream(new ByteArrayInputStream(input.getBytes()));
                // This is reached only if parsing returned, and it names the input in the failure.
                // An exception of another type escapes the catch and fails the test as well.
                fail(input);
            } catch (IOException expected) {
            }
        }
    }

    @Test
    public void paintStateFollowsPaintedPaths() throws IOException {
        SVG svg = parse("<path fill='#000' d='M0 0 H100 V100 H0 Z'/><path id='none' fill='none' d='M0 0 H1 V1 Z'/>"
                + "<g style='fill:#f00'><path id='small' d='M0 0 H10 V10 H0 Z'/><path id='big' d='M20 0 H60 V40 H20 Z'/></g>"
                + "<path id='blue' fill='#0000FF' d='M0 50 H100 V100 H0 Z'/>");
        // Five paths but a count of 3: the red pair and the blue path count, and neither the black
        // fill nor fill none is counted.
        assertEquals(3, svg.getPaintablePathCount());
        assertNull(((SVG.Path) svg.getElementById("none")).getPaintStyle());
        // Sorting comes before getPathsByColor. Here the 40 by 40 path is expected ahead of the 10
        // by 10 one.
        svg.sortAllClassifiedPath();
        SVG.Path big = svg.getPathsByColor(Color.RED).get(0);
        assertEquals("big", big.getId());

        // With one of the two red paths painted, the red count is 1 and red is not yet finished.
        big.setPaintColor(big.getPaintableColor());
        assertTrue(big.isPaint());
        assertEquals(1, svg.getColorPaintPathCount(Color.RED));
        assertFalse(svg.isColorPaintFinished(Color.RED));
        SVG.Path small = svg.getPathsByColor(Color.RED).get(1);
        // Color.RED equals the parsed #f00, so setting it directly completes red.
        small.setPaintColor(Color.RED);
        assertTrue(svg.isColorPaintFinished(Color.RED));
        // The blue path is still unpainted, so the document is not finished.
        assertFalse(svg.isDocumentPaintFinished());
        SVG.Path blue = (SVG.Path) svg.getElementById("blue");
        blue.setPaintColor(blue.getPaintableColor());
        assertTrue(svg.isDocumentPaintFinished());
    }

    @Test
    public void numberBoxLiesInsideItsRegion() throws IOException {
        // an L shape: the centre of its bounds lies outside it
        SVG svg = parse("<path id='l' fill='#0f0' d='M0 0 H100 V20 H20 V100 H0 Z'/>");
        SVG.Path path = (SVG.Path) svg.getElementById("l");
        Region region = new Region();
        // The 100 by 100 clip turns the path into a pixel area that the box can be tested against.
        region.setPath(path.getPath(), new Region(0, 0, 100, 100));
        int half = (int) (path.getBoxLength() / 2);
        int x = (int) path.getBoxCenterPoint().x;
        int y = (int) path.getBoxCenterPoint().y;
        assertTrue(half > 0);
        // DIFFERENCE leaves the part of the box outside the L and returns whether any remains.
        // False means the whole box lies inside the shape.
        assertFalse(new Region(x - half, y - half, x + half, y + half).op(region, Region.Op.DIFFERENCE));
        assertTrue(region.contains(path.getInnerPoint().x, path.getInnerPoint().y));

        // two blocks along the top edge: no axis from the centre meets them within its y
        svg = parse("<path id='two' fill='#0f0' d='M0 0 H10 V10 H0 Z M90 0 H100 V10 H90 Z'/>");
        path = (SVG.Path) svg.getElementById("two");
        region.setPath(path.getPath(), new Region(0, 0, 100, 100));
        // The blocks are 10 by 10 at opposite top corners, so the inner point must fall in one of
        // them.
        assertTrue(region.contains(path.getInnerPoint().x, path.getInnerPoint().y));
    }

    @Test
    public void renderFillsByPaintState() throws IOException {
        SVG svg = parse("<path fill='#000' d='M0 0 H100 V100 H0 Z'/>"
                + "<path id='a' fill='#f00' d='M0 0 H50 V50 H0 Z'/><path id='b' fill='#f00' d='M50 0 H100 V50 H50 Z'/>"
                + "<path id='c' fill='#00f' d='M0 50 H50 V100 H0 Z'/>");
        // A 200 size over the 100 viewBox gives a scale of 2, which mapRadius(1) checks. Each
        // pixel below maps to half its coordinates: (50,50) to path a, (150,50) to b, (50,150) to
        // c and (150,150) to the black background.
        svg.setDocumentWidth(200);
        svg.setDocumentHeight(200);
        ((SVG.Path) svg.getElementById("a")).setPaintColor(Color.RED);
        ((SVG.Path) svg.getElementById("b")).setShowHitColor(true);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Matrix matrix = svg.renderToCanvas(new Canvas(bitmap));
        assertEquals(2f, matrix.mapRadius(1f), 0.001f);
        assertEquals(Color.RED, bitmap.getPixel(50, 50));       // painted
        int hit = bitmap.getPixel(150, 50);                       // unpainted, hit flag on
        // The hit colour is checked only as non-white with equal red and blue channels.
        assertTrue(hit != Color.WHITE && Color.red(hit) == Color.blue(hit));
        assertEquals(Color.WHITE, bitmap.getPixel(50, 150));     // unpainted
        assertEquals(Color.BLACK, bitmap.getPixel(150, 150));    // not paintable: as the file fills it
    }
}
