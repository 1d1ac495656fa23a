/*
 * Declares an empty public interface with no methods, constants or type parameters.
 */
package l.a;

public interface n_2 {
}
