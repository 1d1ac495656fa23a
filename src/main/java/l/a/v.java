/*
 * Generic single-method interface whose one method takes a T and returns nothing.
 */
package l.a;

public interface v<T> {
    void a(T value);
}
