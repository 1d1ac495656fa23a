/*
 * Shared stateless Consumer that marks each Position it receives as uploaded; any other argument
 * type makes the cast throw ClassCastException.
 */
package app.realm.action;

import de.cyverix.app.realm.dom.Position;

import java.util.function.Consumer;

public final class PositionUploadedCallback implements Consumer {
  public static final PositionUploadedCallback INSTANCE = new PositionUploadedCallback();

  @Override
  public final void accept(Object position) {
    ((Position) position).setUploaded(true);
  }

  private PositionUploadedCallback() {
  }
}
