// Stands in for io.realm.internal.Row (Realm Java): one object of a table.
package io.realm.internal;

import java.util.Date;

/**
 * Declares only part of Realm Java's Row interface, which also has accessors such as column
 * counts, binary data and lists.
 */
public interface Row {
    String getString(long columnKey);

    long getLong(long columnKey);

    boolean getBoolean(long columnKey);

    double getDouble(long columnKey);

    float getFloat(long columnKey);

    Date getDate(long columnKey);

    boolean isNull(long columnKey);

    boolean isNullLink(long columnKey);

    long getLink(long columnKey);

    void setNull(long columnKey);

    void setString(long columnKey, String value);

    void setBoolean(long columnKey, boolean value);

    void setLong(long columnKey, long value);

    void setDouble(long columnKey, double value);

    void setFloat(long columnKey, float value);

    void setDate(long columnKey, Date value);

    void setLink(long columnKey, long targetObjectKey);

    void nullifyLink(long columnKey);

    Table getTable();

    long getObjectKey();

    boolean isValid();
}
