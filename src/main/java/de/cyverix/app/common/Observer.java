package de.cyverix.app.common;

/**
 * Receives one value from an asynchronous task.
 */
public interface Observer<T> {

    void update(T value);
}
