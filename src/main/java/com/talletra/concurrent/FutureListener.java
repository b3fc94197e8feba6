/*
 * Callback that receives a Future through operationComplete; DEFAULT is a shared listener whose
 * only effect is a debug log line.
 */
package com.talletra.concurrent;

import java.util.EventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("rawtypes")
public interface FutureListener<F extends Future> extends EventListener {

    static final Logger                      LOGGER  = LoggerFactory.getLogger(FutureListener.class);
    public static final FutureListener<Future> DEFAULT = new FutureListener<Future>() {

                                                           @Override
                                                           public void operationComplete(Future future) {
                                                               // The level check skips the debug call entirely when
                                                               // debug logging is off.
                                                               if (LOGGER.isDebugEnabled()) {
                                                                   LOGGER.debug("operation complete.");
                                                               }
                                                           }
                                                       };

    void operationComplete(F future);
}
