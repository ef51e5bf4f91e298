/*
 * Marker type with no fields or methods; only its type carries meaning.
 */
package com.draletro.number.paint.free.paint

class ClickTipEvent
