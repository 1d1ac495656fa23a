package de.cyverix.app.push;

import de.cyverix.app.AppTestRunner;

/** Waits for the push setup handler's worker thread, which the app never waits for. */
public final class PushFixture {

    /** Lets the app's background work and every queued push setup finish. */
    public static void awaitSetups() throws InterruptedException {
        PushNotificationSetupHandlerImpl.SerialExecutor serial =
                (PushNotificationSetupHandlerImpl.SerialExecutor) PushNotificationSetupHandlerImpl.SERIAL_EXECUTOR;
        for (int i = 0; i < 400; i++) {
            AppTestRunner.settle();
            synchronized (serial) {
                if (serial.mActive == null) {
                    return;
                }
            }
            Thread.sleep(25);
        }
        throw new AssertionError("push setups still running");
    }
}
