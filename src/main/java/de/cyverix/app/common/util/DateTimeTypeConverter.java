/*
 * Lets Gson write Joda DateTime values as their toString text and read them back by handing the
 * JSON string to the DateTime constructor.
 */
package de.cyverix.app.common.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

public class DateTimeTypeConverter
        implements
        JsonSerializer<DateTime>,
        JsonDeserializer<DateTime> {

    @Override
    public JsonElement serialize(final DateTime dateTime, final Type type,
                                 final JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(dateTime.toString());
    }

    @Override
    public DateTime deserialize(final JsonElement jsonElement, final Type type,
                                final JsonDeserializationContext jsonDeserializationContext)  {
        // A string the constructor cannot parse makes it throw IllegalArgumentException, which
        // leaves deserialize unhandled.
        return new DateTime( jsonElement.getAsString() );
    }

}
