/*
 * Shared IntFunction that returns a new String array of the requested size; a negative size throws
 * NegativeArraySizeException.
 */
package app.realm.action;

import java.util.function.IntFunction;

public final class StringArrayCreator implements IntFunction {
  public static final StringArrayCreator INSTANCE = new StringArrayCreator();

  @Override
  public final Object apply(int size) {
    return new String[size];
  }

  private StringArrayCreator() {
  }
}
