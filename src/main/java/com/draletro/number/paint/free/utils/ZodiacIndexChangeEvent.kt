/*
 * Declares an empty class that carries no data, only its type.
 */
package com.draletro.number.paint.free.utils

class ZodiacIndexChangeEvent
