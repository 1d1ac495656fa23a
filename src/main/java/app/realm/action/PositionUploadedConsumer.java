/*
 * Stateless Consumer, used through its single INSTANCE, that sets the uploaded flag on every
 * Position passed to it; non-Position input fails the cast.
 */
package app.realm.action;

import de.cyverix.app.realm.dom.Position;

import java.util.function.Consumer;

public final class PositionUploadedConsumer implements Consumer {
  public static final PositionUploadedConsumer INSTANCE = new PositionUploadedConsumer();

  @Override
  public final void accept(Object position) {
    ((Position) position).setUploaded(true);
  }

  private PositionUploadedConsumer() {
  }
}
