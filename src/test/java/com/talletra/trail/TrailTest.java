/*
 * Tests the audit trail. A Spring proxy wraps a Bean with TrailAnnotationMethodInterceptor, and a
 * call to a method marked @Trail hands a Fields record to the appenders registered on a
 * TrailServiceImpl. The record is filled from the annotation's expressions and from the passport
 * that PassportUtils holds as current, which each test sets before calling. The tests cover the
 * rendered fields, the begin and end scripts around the call, console and log4j output, trimmed
 * database rows written through DbVOBatchSplitter, and the conversions of TypeConvenienceFields.
 */
package com.talletra.trail;

import static org.junit.Assert.*;

import com.talletra.trail.aop.TrailAnnotationMethodInterceptor;
import com.talletra.trail.appender.*;
import com.talletra.trail.authority.Passport;
import com.talletra.trail.authority.PassportUtils;
import com.talletra.trail.db.DbVOAppender;
import com.talletra.trail.db.DbVOBatchSplitter;
import com.talletra.trail.fields.DefaultFields;
import com.talletra.trail.fields.Fields;
import com.talletra.trail.fields.TypeConvenienceFields;
import com.talletra.trail.scripts.ScriptException;
import com.talletra.trail.scripts.ScriptUtil;
import com.talletra.trail.service.impl.TrailServiceImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.*;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.junit.Test;
import org.springframework.aop.framework.ProxyFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;
import org.springframework.jdbc.datasource.SimpleDriverDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

public class TrailTest {

	public interface Api {
		/**
		 * Expressions read the call: $args[0] is the first argument and $return the result, so
		 * rename("7", "bob") renders "renamed 7 to bob!". The begin script calls before with
		 * args[1], the whole argument array, null and the literal 'a, b'. The end script calls
		 * after with the return value.
		 */
		@Trail(module = "user", targetId = "$args[0]", targetName = "$args[1]", operateType = OperateType.UPDATE,
				evalText = "renamed $args[0] to $return", begin = "before(args[1], args, null, 'a, b')", end = "after(return)")
		String rename(String id, String name);

		String plain(String s);
	}

	public static class Bean implements Api {
		/**
		 * Each argument the bean receives and each script call it gets is added here in order, so
		 * a test can check when the scripts run relative to the method.
		 */
		public final List<Object> calls = new ArrayList<Object>();

		public String rename(String id, String name) {
			calls.add(id);
			// This id makes the method throw. The test then expects no record, but the end script
			// still runs and sees a null return.
			if ("boom".equals(id)) {
				throw new IllegalStateException("boom");
			}
			return name + "!";
		}

		public String plain(String s) {
			calls.add(s);
			return s;
		}

		public void before(String name, Object[] args, Object none, String text) {
			calls.add(Arrays.asList(name, args.length, none, text));
		}

		public void after(Object ret) {
			calls.add("end " + ret);
		}
	}

	static class Recorder implements Appender {
		final List<Fields> got = new ArrayList<Fields>();

		public void append(Fields fields) {
			got.add(fields);
		}
	}

	/**
	 * With a null array the interceptor gets no trail service; the second test shows that a call
	 * through such a proxy runs neither script, only the method.
	 */
	private static Api proxy(Bean bean, Appender... appenders) {
		TrailAnnotationMethodInterceptor interceptor = new TrailAnnotationMethodInterceptor();
		if (null != appenders) {
			TrailServiceImpl service = new TrailServiceImpl();
			for (Appender appender : appenders) {
				service.addAppender(appender);
			}
			interceptor.setTrailService(service);
		}
		ProxyFactory factory = new ProxyFactory(bean);
		factory.addAdvice(interceptor);
		return (Api) factory.getProxy();
	}

	private static Passport passport(String username) {
		Passport passport = new Passport();
		passport.setUsername(username);
		// The username of the current passport becomes the operator of later records; the first
		// test expects "alice".
		PassportUtils.setCurrentPassport(passport);
		return passport;
	}

	@Test
	public void auditedCallHandsRenderedFieldsToAppender() {
		passport("alice");
		Recorder recorder = new Recorder();
		assertEquals("bob!", proxy(new Bean(), recorder).rename("7", "bob"));
		Fields f = recorder.got.get(0);
		assertEquals(Arrays.asList("user", "7", "bob", OperateType.UPDATE, "renamed 7 to bob!", "alice"),
				Arrays.asList(f.getModule(), f.getTargetId(), f.getTargetName(), f.getOperateType(), f.getEvaledText(), f.getOperator()));
		assertEquals(1, recorder.got.size());
	}

	@Test
	public void scriptsRunAroundCallAndOtherCallsPassThrough() throws Exception {
		Bean bean = new Bean();
		Recorder recorder = new Recorder();
		Api proxy = proxy(bean, recorder);
		proxy.rename("7", "bob");
		assertEquals("x", proxy.plain("x"));
		try {
			proxy.rename("boom", "ann");
			fail();
		} catch (IllegalStateException e) {
			assertEquals("boom", e.getMessage());
		}
		// The cast passes a null array rather than an array holding one null appender, which takes
		// the no-service branch of proxy.
		proxy(bean, (Appender[]) null).rename("8", "cy");
		// The expected list has, per audited call, the begin entry, the id, then the end entry.
		// The throwing call gives "end null". The call without a service adds only "8".
		assertEquals(Arrays.asList(Arrays.asList("bob", 2, null, "a, b"), "7", "end bob!", "x",
				Arrays.asList("ann", 2, null, "a, b"), "boom", "end null", "8"), bean.calls);
		assertEquals(1, recorder.got.size());

		// ScriptUtil evaluates an expression against the bean with the given variables:
		// "plain(name)" with name=q returns "q". A blank script returns null, and a call to a
		// method the bean lacks throws ScriptException.
		assertEquals("q", ScriptUtil.execute("plain(name)", bean, null, Collections.<String, Object>singletonMap("name", "q")));
		assertNull(ScriptUtil.execute(" ", bean, null, null));
		try {
			ScriptUtil.execute("missing(null)", bean, null, null);
			fail();
		} catch (ScriptException expected) {
		}
	}

	@Test
	public void consoleAndLog4jAppendersWriteEachRecord() {
		StringWriter log = new StringWriter();
		// The output of Log4jInfoAppender is captured by attaching a writer appender with the
		// layout "%p %m" to the logger of that class.
		Logger logger = Logger.getLogger(Log4jInfoAppender.class);
		logger.setLevel(Level.INFO);
		logger.addAppender(new org.apache.log4j.WriterAppender(new PatternLayout("%p %m"), log));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		// ConsoleAppender prints to System.out, which is swapped for a buffer and restored in
		// finally so that later tests print normally even if a call fails.
		System.setOut(new PrintStream(out, true));
		Log4jInfoAppender log4jAppender = new Log4jInfoAppender();
		try {
			Api proxy = proxy(new Bean(), new ConsoleAppender(), log4jAppender);
			proxy.rename("7", "bob");
			proxy.rename("8", "ann");
		} finally {
			System.setOut(stdout);
		}
		String nl = System.getProperty("line.separator");
		assertEquals("targetId: 7,\ttargetName: bob,\toperatType: UPDATE ,\tevalText: renamed 7 to bob!" + nl
				+ "targetId: 8,\ttargetName: ann,\toperatType: UPDATE ,\tevalText: renamed 8 to ann!" + nl, out.toString());
		assertTrue(log.toString(), log.toString().matches("INFO .*targetId=7.*INFO .*targetId=8.*"));
		// The records reach the logger, not the appender's own writer, so that writer stays empty.
		assertEquals("", log4jAppender.getWriter().toString());
	}

	@Test
	public void dbAppenderInsertsOneTrimmedRowPerCall() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive between connections, which
		// SimpleDriverDataSource opens anew for each use, so the schema loaded next persists.
		SimpleDriverDataSource ds = new SimpleDriverDataSource(new org.h2.Driver(), "jdbc:h2:mem:trail;MODE=Oracle;DB_CLOSE_DELAY=-1");
		new ResourceDatabasePopulator(new ClassPathResource("trail-schema.sql")).execute(ds);
		SimpleJdbcTemplate jdbc = new SimpleJdbcTemplate(ds);
		DbVOAppender voAppender = new DbVOAppender();
		voAppender.setSimpleJdbcTemplate(jdbc);
		DbVOBatchSplitter splitter = new DbVOBatchSplitter();
		splitter.setDbVOAppender(voAppender);
		// A threshold of 1 makes the splitter pass on each record. The rows are written in the
		// background, so the loop below polls up to 100 times at 50 ms, about 5 s, for two rows.
		splitter.setBatchThreshold(1);
		splitter.start();
		DbAppender appender = new DbAppender();
		appender.setDbVOBatchSplitter(splitter);
		String user = passport(StringUtils.repeat("u", 40)).getUsername();
		// The 40-character id, 300-character name and 40-character user are stored as their first
		// 32, 128 and 32 characters. The rendered text of 8 + 40 + 4 + 300 + 1 = 353 characters is
		// stored as its first 256.
		String id = StringUtils.repeat("1", 40), name = StringUtils.repeat("n", 300);
		Api proxy = proxy(new Bean(), appender);
		proxy.rename(id, name);
		proxy.rename("8", "ann");
		String count = "select count(*) from CG_TBL_COM_BIZLOG";
		try {
			for (int i = 0; i < 100 && jdbc.queryForInt(count) < 2; i++) {
				Thread.sleep(50);
			}
		} finally {
			// These run in finally so that the background writer stops even when the wait is
			// interrupted.
			splitter.stop();
			voAppender.destroy();
		}
		List<Map<String, Object>> rows = jdbc.queryForList(
				"select MODULE, OPERATETYPE, TARGETID, TARGETNAME, EVALEDTEXT, OPERATOR from CG_TBL_COM_BIZLOG order by ID");
		assertEquals(2, rows.size());
		// The comparison relies on each row map keeping the columns in the order of the select.
		assertEquals(Arrays.asList("user", "UPDATE", id.substring(0, 32), name.substring(0, 128),
				("renamed " + id + " to " + name).substring(0, 256), user.substring(0, 32)), new ArrayList<Object>(rows.get(0).values()));
		assertEquals(Arrays.asList("user", "UPDATE", "8", "ann", "renamed 8 to ann!", user.substring(0, 32)),
				new ArrayList<Object>(rows.get(1).values()));
	}

	@Test
	public void typeConvenienceFieldsConvertTargetIdAndOperateTypeById() {
		DefaultFields fields = new DefaultFields();
		TypeConvenienceFields t = new TypeConvenienceFields(fields);
		fields.setTargetId("42");
		// "42" converts to each numeric type. Blank text gives the supplied default of -1 for
		// numbers, and null gives the default "d" for the string. OperateType.getById maps 3 to
		// DELETE and gives null for an unknown id.
		assertEquals(Arrays.<Object>asList(42L, 42, 42f, 42d, "42"), Arrays.<Object>asList(t.getTargetIdLong(-1),
				t.getTargetIdInt(-1), t.getTargetIdFloat(-1), t.getTargetIdDouble(-1), t.getTargetIdString("d")));
		fields.setTargetId(" ");
		assertEquals(Arrays.<Object>asList(-1L, -1, -1f, -1d), Arrays.<Object>asList(t.getTargetIdLong(-1),
				t.getTargetIdInt(-1), t.getTargetIdFloat(-1), t.getTargetIdDouble(-1)));
		fields.setTargetId(null);
		assertEquals("d", t.getTargetIdString("d"));
		assertSame(OperateType.DELETE, OperateType.getById(3));
		assertNull(OperateType.getById(99));
	}
}
