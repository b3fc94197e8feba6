/*
 * Tests the annotated object engine against a Cassandra server on localhost:9160, using nested
 * classes as mappings, some valid and some broken. Each engine() call builds a new engine, so one
 * call sees another's writes only through the server.
 */
package com.talletra.cassandra;

import static org.junit.Assert.*;

import com.talletra.cassandra.annotation.CassandraColume;
import com.talletra.cassandra.annotation.CassandraKey;
import com.talletra.cassandra.annotation.CassandraObject;

import java.util.List;

import org.junit.Test;

public class CassandraObjectEngineImplTest {
    @CassandraObject(columnFamily = "user")
    public static class User {
        @CassandraKey
        String id;
        @CassandraColume(name = "nick", type = String.class, charset = "GBK")
        String nick;
        @CassandraColume(name = "photo")
        byte[] photo;
    }

    /**
     * Shares the user column family and adds a mail column never written here, so a fetch must
     * leave its initial value.
     */
    @CassandraObject(columnFamily = "user")
    public static class WideUser extends User {
        @CassandraColume(name = "mail", type = String.class)
        String mail = "kept";
    }

    /**
     * NoKey, NoColumn and BadType each break the mapping one way: no key, no column, or a column
     * type the test expects rejected.
     */
    @CassandraObject(columnFamily = "user")
    public static class NoKey {
        @CassandraColume(name = "nick")
        byte[] nick;
    }

    @CassandraObject(columnFamily = "user")
    public static class NoColumn {
        @CassandraKey
        String id = "a";
    }

    @CassandraObject(columnFamily = "user")
    public static class BadType {
        @CassandraKey
        String id = "a";
        @CassandraColume(name = "age", type = Integer.class)
        Integer age = 1;
    }

    /**
     * Builds and starts a new template and descriptor cache on every call, so no cache is shared
     * between calls.
     */
    private static CassandraObjectEngineImpl engine() {
        CassandraTemplate template = new CassandraTemplate();
        template.setUrlPort("localhost:9160");
        template.setKeyspace("ks");
        template.start();
        return new CassandraObjectEngineImpl(template,
                new CachedDescriptorFactory(new DefaultDescriptorFactory()));
    }

    private static User user(String id, String nick, byte[] photo) {
        User u = new User();
        u.id = id;
        u.nick = nick;
        u.photo = photo;
        return u;
    }

    @Test
    public void savesAndFetchesFields() {
        engine().saveFields(user("u1", "\u5f20\u4e09", new byte[] {1, 2}));
        // The second save for key u1 overwrites the first, so the fetch below must return the
        // later nick and photo.
        engine().saveFields(user("u1", "\u674e\u56db", new byte[] {3}));
        WideUser fetched = new WideUser();
        fetched.id = "u1";
        // fetchFields fills the given object in place and returns that same instance.
        assertSame(fetched, engine().fetchFields(fetched));
        assertEquals("\u674e\u56db", fetched.nick);
        assertArrayEquals(new byte[] {3}, fetched.photo);
        assertEquals("kept", fetched.mail);
        // Saving null fields is expected to leave nick null on the next fetch.
        engine().saveFields(user("u1", null, null));
        engine().fetchFields(fetched);
        assertNull(fetched.nick);

        User other = user("u2", "x", null);
        // u2 is not saved in this test; its nick is expected to stay as set before the fetch.
        engine().fetchFields(other);
        assertEquals("x", other.nick);
    }

    @Test
    public void describesClassesAndCachesDescriptors() {
        DescriptorFactory factory = new DefaultDescriptorFactory();
        ObjectDescriptor d = factory.getObjectDescriptor(new User());
        assertEquals("user", d.getColumnFamily());
        assertEquals("key", d.getKeyDescriptor().getName());
        assertEquals("id", d.getKeyDescriptor().getField().getName());
        List<ColumnDescriptor> columns = d.getColumnDescriptors();
        // Columns keep field declaration order: nick first, then photo, which declares no type and
        // is described as byte[].
        assertEquals(2, columns.size());
        assertEquals("nick", columns.get(0).getName());
        assertEquals(String.class, columns.get(0).getType());
        assertEquals("GBK", columns.get(0).getCharset());
        assertEquals("photo", columns.get(1).getName());
        assertEquals(byte[].class, columns.get(1).getType());
        assertArrayEquals("photo".getBytes(), d.getColumnNames().get(1));
        // The plain factory builds a new descriptor on every call; only the caching wrapper below
        // returns one shared instance.
        assertNotSame(d, factory.getObjectDescriptor(new User()));

        DescriptorFactory cached = new CachedDescriptorFactory(factory);
        assertSame(cached.getObjectDescriptor(new User()),
                cached.getObjectDescriptor(new User()));
    }

    @Test
    public void failsOnBadMappingsAndUnsupportedCalls() {
        CassandraObjectEngineImpl engine = engine();
        // Each broken mapping must make saveFields throw CassandraAccessException; fail names the
        // class if one is accepted.
        for (Object o : new Object[] {new NoKey(), new NoColumn(), new BadType()}) {
            try {
                engine.saveFields(o);
                fail(o.getClass().getSimpleName());
            } catch (CassandraAccessException expected) {
            }
        }
        // A null filter is passed; the test expects each of these calls to be unsupported whatever
        // the filter.
        FieldNameFilter all = null;
        User u = user("u3", "n", null);
        for (int i = 0; i < 4; i++) {
            try {
                if (0 == i) {
                    engine.fetchFields(u, all);
                } else if (1 == i) {
                    engine.saveFields(u, all);
                } else if (2 == i) {
                    engine.removeFields(u, all);
                } else {
                    engine.removeFields(u);
                }
                // fail throws AssertionError, which the catch below does not take, so a call that
                // returns fails the test.
                fail("call " + i);
            } catch (UnsupportedOperationException expected) {
            }
        }
    }
}
