/*
 * Contract for a pending result that callers can block on, interruptibly or not and with optional
 * timeouts, read or set a value on, and attach listeners to.
 */
package com.talletra.concurrent;

import java.util.concurrent.TimeUnit;

public interface Future {

    Future await() throws InterruptedException;

    boolean await(long timeout, TimeUnit unit) throws InterruptedException;

    boolean await(long timeoutMillis) throws InterruptedException;

    Future awaitUninterruptibly();

    boolean awaitUninterruptibly(long timeout, TimeUnit unit);

    boolean awaitUninterruptibly(long timeoutMillis);

    boolean isDone();

    Object getValue();

    void setValue(Object value);

    Future addListener(FutureListener<?> listener);

    Future removeListener(FutureListener<?> listener);
}
