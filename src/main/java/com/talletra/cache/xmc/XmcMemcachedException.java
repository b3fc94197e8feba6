/*
 * Unchecked exception for failures coming from lower-level cache components; every constructor
 * passes message and cause straight to RuntimeException.
 */
package com.talletra.cache.xmc;

/**
 * 发送自Mmc等底层组件的异常.
 */
public class XmcMemcachedException extends RuntimeException {
    private static final long serialVersionUID = 8308020181967622094L;

    public XmcMemcachedException() {
        super();
    }

    public XmcMemcachedException(String message, Throwable cause) {
        super(message, cause);
    }

    public XmcMemcachedException(String message) {
        super(message);
    }

    public XmcMemcachedException(Throwable cause) {
        super(cause);
    }
}
