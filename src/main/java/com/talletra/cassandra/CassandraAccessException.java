/*
 * Unchecked error for failed Cassandra access; CassandraTemplate and the object engine wrap client
 * failures in it and keep the original as the cause.
 */
package com.talletra.cassandra;

import com.talletra.exception.SystemRuntimeException;

public class CassandraAccessException extends SystemRuntimeException {
    private static final long serialVersionUID = 3592633745490319271L;

    public CassandraAccessException() {
        super();
    }

    public CassandraAccessException(String message, Throwable cause) {
        super(message, cause);
    }

    public CassandraAccessException(String message) {
        super(message);
    }

    public CassandraAccessException(Throwable cause) {
        super(cause);
    }
}
