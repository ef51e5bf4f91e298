/*
 * Holds named item lists and the positions of a clicked item.
 */
package com.draletro.number.paint.free.paint

data class PaintWorkCategory(val name: String, val data: List<PaintWorkItem>) 

data class ClickedItemEvent(val position: Int, val item: PaintWorkItem, val categoryPosition: Int)
