/*
 * An event type that carries the name of a paint page.
 */
package com.draletro.number.paint.free.paint

data class PaintPageChange(val pageName:String)
