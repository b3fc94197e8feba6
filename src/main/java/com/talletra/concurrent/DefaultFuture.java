/*
 * One-shot future guarded by its own monitor: setValue stores the first value, sets done, wakes
 * every waiter and then calls the listeners outside the lock. The waiting methods loop on done,
 * and the timed ones measure the remaining time against a fixed deadline. A listener added after
 * completion runs at once on the adding thread, so each listener runs once whichever side wins the
 * race.
 */
package com.talletra.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Future completed by the first setValue; waiters are woken and listeners are notified once.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class DefaultFuture implements Future {

    // Guarded by this; appended to only before completion and copied when the value is set.
    private final List<FutureListener> listeners = new ArrayList<FutureListener>();

    private boolean done;

    private Object value;

    @Override
    public Future await() throws InterruptedException {
        synchronized (this) {
            while (!done) {
                // The loop absorbs spurious wakeups; an interrupt leaves this method as
                // InterruptedException.
                wait();
            }
        }
        return this;
    }

    @Override
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return await(unit.toMillis(timeout));
    }

    @Override
    public boolean await(long timeoutMillis) throws InterruptedException {
        return await0(timeoutMillis, true);
    }

    @Override
    public Future awaitUninterruptibly() {
        boolean interrupted = false;
        synchronized (this) {
            while (!done) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // The interrupt is recorded and waiting goes on; the flag is restored after
                    // the loop so the caller can still see it.
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        return this;
    }

    @Override
    public boolean awaitUninterruptibly(long timeout, TimeUnit unit) {
        return awaitUninterruptibly(unit.toMillis(timeout));
    }

    @Override
    public boolean awaitUninterruptibly(long timeoutMillis) {
        try {
            return await0(timeoutMillis, false);
        } catch (InterruptedException e) {
            // await0 with interruptable false never rethrows, so this branch is not reached.
            throw new InternalError();
        }
    }

    private boolean await0(long timeoutMillis, boolean interruptable) throws InterruptedException {
        // The deadline is fixed once and left is recomputed after each wakeup, so a 100 ms wait
        // woken after 30 ms waits about 70 ms more.
        long end = System.currentTimeMillis() + timeoutMillis;
        boolean interrupted = false;
        try {
            synchronized (this) {
                long left = timeoutMillis;
                // The left > 0 test returns at once for a timeout of zero or less and keeps wait
                // from getting 0, which would block without limit.
                while (!done && left > 0) {
                    try {
                        wait(left);
                    } catch (InterruptedException e) {
                        if (interruptable) {
                            throw e;
                        }
                        interrupted = true;
                    }
                    left = end - System.currentTimeMillis();
                }
                // true only if the value was set before the deadline.
                return done;
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public synchronized boolean isDone() {
        return done;
    }

    @Override
    public synchronized Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        List<FutureListener> toNotify;
        synchronized (this) {
            // Only the first value completes the future.
            if (done) {
                return;
            }
            this.value = value;
            done = true;
            notifyAll();
            // The copy is taken under the lock so the listeners run outside it, where they can
            // call back into this future, and later removals do not disturb the loop.
            toNotify = new ArrayList<FutureListener>(listeners);
        }
        for (FutureListener l : toNotify) {
            l.operationComplete(this);
        }
    }

    @Override
    public Future addListener(FutureListener<?> listener) {
        if (null == listener) {
            throw new NullPointerException("listener");
        }
        synchronized (this) {
            // Checked under the same lock as setValue, so a listener is either in the list before
            // setValue copies it or called right after this block, never both and never neither.
            if (!done) {
                listeners.add(listener);
                return this;
            }
        }
        ((FutureListener) listener).operationComplete(this);
        return this;
    }

    @Override
    public synchronized Future removeListener(FutureListener<?> listener) {
        // Once setValue has taken its copy, removal no longer stops that notification.
        listeners.remove(listener);
        return this;
    }
}
