/*
 * Single shared IntFunction returning a fresh String array of length size, with every element
 * null.
 */
package app.realm.action;

import java.util.function.IntFunction;

public final class StringArrayFactory implements IntFunction {
  public static final StringArrayFactory INSTANCE = new StringArrayFactory();

  @Override
  public final Object apply(int size) {
    return new String[size];
  }

  private StringArrayFactory() {
  }
}
