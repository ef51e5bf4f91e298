/*
 * Converts list columns for Room to and from JSON text with one shared Gson instance. String lists
 * are stored as text and come back as a non-null list, while HoroscopeItemData lists are stored as
 * nullable text.
 */
package unnamed

import androidx.room.TypeConverter
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.draletro.number.paint.free.paint.HoroscopeItemData

class CustomConverters {
    private val gson = GsonBuilder().create()

    @TypeConverter
    fun stringArrayListToString(list: ArrayList<String>?): String {
        // Null and empty lists are both stored as "", so reading back gives an empty list either
        // way.
        return if (list.isNullOrEmpty()) ""
        else gson.toJson(list)
    }

    @TypeConverter
    fun stringArrayListFromString(listStr: String?): ArrayList<String> {
        return if (listStr.isNullOrEmpty()) ArrayList()
        else gson.fromJson(
            listStr,
            object : TypeToken<ArrayList<String?>?>() {}.type
        )
    }

    @TypeConverter
    fun horoscopeItemDataListToString(list: List<HoroscopeItemData>?): String? {
        // Unlike the string list, an empty list is stored as SQL null and read back as null, not
        // as an empty list.
        return if (list.isNullOrEmpty()) null
        else gson.toJson(list)
    }

    @TypeConverter
    fun horoscopeItemDataFromString(listStr: String?): List<HoroscopeItemData>? {
        return if (listStr.isNullOrEmpty()) null
        else gson.fromJson(
            listStr,
            object : TypeToken<List<HoroscopeItemData?>?>() {}.type
        )
    }
}
