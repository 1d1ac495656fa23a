/*
 * Declares an empty abstract generic class with one type parameter, T.
 */
package l.a;

public abstract class k_2<T> {
}
