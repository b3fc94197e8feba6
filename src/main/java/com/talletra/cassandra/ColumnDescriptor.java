/*
 * Maps one domain field to a named Cassandra column and converts between the field's value and the
 * column's bytes by reflection. Only the byte[] and String types are handled. byte[] values pass
 * through unchanged, Strings are encoded and decoded with the configured charset, and any other
 * type throws SystemRuntimeException on both read and write. The engine calls getColumnValue when
 * saving and setColumnValue when loading, so the two branches must stay symmetric.
 */
package com.talletra.cassandra;

import com.talletra.exception.SystemRuntimeException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

public class ColumnDescriptor extends AttributeDescriptor {
    /**
     * Declared column type, which picks the conversion branch; it is compared with equals, so a
     * subtype does not match.
     */
    private Class<?> type;
    /**
     * Charset name, used only for String columns.
     */
    private String charset;

    public ColumnDescriptor(String name, Field field, Class<?> type,
            String charset) {
        super(name, field);
        this.type = type;
        this.charset = charset;
    }

    /**
     * Writes a column's bytes into the field of domain. The field must be accessible, which
     * DefaultDescriptorFactory arranges; otherwise IllegalAccessException comes out as
     * SystemRuntimeException.
     */
    public void setColumnValue(Object domain, byte[] bytesValue) {
        Field f = this.getField();
        if (this.type.equals(byte[].class)) {
            try {
                // The array is stored by reference, so the field and the fetched column share the
                // same bytes.
                f.set(domain, bytesValue);
            } catch (IllegalArgumentException e) {
                throw new SystemRuntimeException("setColumnValue:", e);
            } catch (IllegalAccessException e) {
                throw new SystemRuntimeException("setColumnValue:", e);
            }
        } else if (this.type.equals(String.class)) {
            try {
                // String columns are decoded with the configured charset; an unknown charset name
                // surfaces as SystemRuntimeException. A null bytesValue sets the field to null.
                f.set(domain, null == bytesValue ? null : new String(bytesValue, this.charset));
            } catch (IllegalArgumentException e) {
                throw new SystemRuntimeException("setColumnValue:", e);
            } catch (UnsupportedEncodingException e) {
                throw new SystemRuntimeException("setColumnValue:", e);
            } catch (IllegalAccessException e) {
                throw new SystemRuntimeException("fetchFields:", e);
            }
        } else {
            // Unsupported types fail only when a value is actually converted, not when the
            // descriptor is built.
            throw new SystemRuntimeException("can not support type of ["
                    + this.type + "]");
        }
    }

    /**
     * Reads the field and returns its column bytes; for example, with charset UTF-8 the String
     * "ab" becomes the two bytes 0x61 0x62.
     */
    public byte[] getColumnValue(Object domain) {
        Field f = this.getField();
        byte[] content = new byte[0];
        if (this.type.equals(byte[].class)) {
            try {
                content = (byte[]) f.get(domain);
            } catch (IllegalArgumentException e) {
                throw new SystemRuntimeException("getColumnValue:", e);
            } catch (IllegalAccessException e) {
                throw new SystemRuntimeException("getColumnValue:", e);
            }
        } else if (this.type.equals(String.class)) {
            try {
                // A null field gives null content, as the byte[] branch does, and is read back as
                // null.
                Object value = f.get(domain);
                content = null == value ? null : ((String) value).getBytes(this.charset);
            } catch (UnsupportedEncodingException e) {
                throw new SystemRuntimeException("getColumnValue:", e);
            } catch (IllegalArgumentException e) {
                throw new SystemRuntimeException("getColumnValue:", e);
            } catch (IllegalAccessException e) {
                throw new SystemRuntimeException("getColumnValue:", e);
            }
        } else {
            throw new SystemRuntimeException("can not support type of ["
                    + this.type + "]");
        }
        return content;
    }

    public Class<?> getType() {
        return type;
    }

    public String getCharset() {
        return charset;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this,
                ToStringStyle.DEFAULT_STYLE);
    }
}
