/*
 * Gson type token for parsing a JSON array into List<String?>.
 */
package com.draletro.number.paint.free.paint

import com.google.gson.reflect.TypeToken

class PaintColorListTypeToken : TypeToken<List<String?>>()
