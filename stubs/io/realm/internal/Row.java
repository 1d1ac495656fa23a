// Stands in for io.realm.internal.Row (Realm Java): one object of a table. The members keep the
// short names the generated proxies call (C getString, B getLong, w getBoolean, v getDouble,
// z getFloat, J getDate, L isNull, o isNullLink, y getLink, p setNull, i setString, u setBoolean,
// G setLong, W setDouble, j setFloat, R setDate, D setLink, Y nullifyLink, m getTable,
// g getObjectKey).
package io.realm.internal;

import java.util.Date;

public interface Row {
    String C(long columnKey);

    long B(long columnKey);

    boolean w(long columnKey);

    double v(long columnKey);

    float z(long columnKey);

    Date J(long columnKey);

    boolean L(long columnKey);

    boolean o(long columnKey);

    long y(long columnKey);

    void p(long columnKey);

    void i(long columnKey, String value);

    void u(long columnKey, boolean value);

    void G(long columnKey, long value);

    void W(long columnKey, double value);

    void j(long columnKey, float value);

    void R(long columnKey, Date value);

    void D(long columnKey, long targetObjectKey);

    void Y(long columnKey);

    Table m();

    long g();

    boolean isValid();
}
