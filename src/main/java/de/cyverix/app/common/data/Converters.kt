/*
 * Converts between the types Room cannot store directly and TEXT columns. DateTime values are
 * written as ISO strings and read back with DateTime.parse. Lists of strings and lists of Split
 * objects are stored as JSON through Gson.
 */
package de.cyverix.app.common.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import de.cyverix.app.common.dom.Split
import org.joda.time.DateTime

class Converters {
    @TypeConverter
    fun fromDatetime(value: String?): DateTime? {
        // A null column value gives null without parsing.
        return value?.let { DateTime.parse(it) }
    }

    @TypeConverter
    fun dateToString(date: DateTime?): String? {
        // The ISO text written here is the format that DateTime.parse in fromDatetime reads back.
        return date.toString()
    }

    @TypeConverter
    fun fromStringToListString(value: String?): List<String>? {
        // TypeToken keeps the List<String> element type, which would otherwise be erased at
        // runtime, so Gson knows what type to build.
        val listType = object : TypeToken<List<String?>?>() {}.type
        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    fun toStringFromListString(value: List<String?>?): String? {
        val gson = Gson()
        return gson.toJson(value)
    }

    @TypeConverter
    fun fromStringToListSplit(value: String): List<Split> {
        val listType = object : TypeToken<List<Split?>?>() {}.type
        // Gson fills in Split objects by reflection, so the stored JSON keys must match Split's
        // field names.
        return Gson().fromJson(value, listType)
    }


    @TypeConverter
    fun toStringFromListSplit(value: List<Split>): String? {
        val gson = Gson()
        return gson.toJson(value)
    }
}
