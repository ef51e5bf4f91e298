package com.draletro.number.paint.free.view.svg;

/**
 * Options for rendering an {@link SVG} to a picture. The document size the SVG holds is all the
 * renderer needs, so it carries nothing yet.
 */
public class RenderOptions {
}
