/*
 * Unchecked exception that the codec, script and template code here throw to wrap reflection and
 * I/O failures, so callers need no throws clauses; each constructor just passes its arguments on
 * to RuntimeException.
 */
package com.talletra.exception;

/**
 * Base of the library's unchecked exceptions.
 */
public class SystemRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public SystemRuntimeException() {
        super();
    }

    public SystemRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public SystemRuntimeException(String message) {
        super(message);
    }

    public SystemRuntimeException(Throwable cause) {
        super(cause);
    }
}
