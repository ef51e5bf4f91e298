/*
 * An event that carries a PaintRecord whose contents have changed.
 */
package com.draletro.number.paint.free.paint

data class PaintRecordChangeEvent(val paintRecord: PaintRecord)
