/*
 * Abstract JUnit 4 base for tests that run inside a Spring context. The Spring runner injects the
 * application context through setApplicationContext, and a subclass names one bean that getBean
 * looks up on first use and caches for that test instance. The constructor configures log4j from
 * log4j.properties on the classpath. The empty setUp, tearDown and test methods give the runner a
 * test to execute and give subclasses hooks to override.
 */
package com.talletra.testutils;

import java.net.URL;

import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.context.TestExecutionListeners;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.support.DependencyInjectionTestExecutionListener;
import org.springframework.test.context.support.DirtiesContextTestExecutionListener;
import org.springframework.test.context.transaction.TransactionalTestExecutionListener;

/**
 * Spring测试的基类.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@TestExecutionListeners({ TransactionalTestExecutionListener.class,
		DependencyInjectionTestExecutionListener.class,
		DirtiesContextTestExecutionListener.class })
public abstract class AbsTC4Spring<T> implements ApplicationContextAware {

	// Static, so it is shared by every subclass in the JVM; it is set after the first
	// configureAndWatch, and later constructions only reconfigure.
	private static boolean watching;

	protected ConfigurableApplicationContext applicationContext;

	private T bean;

	protected T getBean() {
		// A subclass returning null fails the test here before any lookup.
		if (null == getBeanName()) {
			Assert.fail("bean name must not be null.");
		}
		// Only the first call per instance hits the context; later calls return the cached bean.
		if (null == bean) {
			try {
				// Because T is erased, this cast is unchecked, so the catch reports any lookup
				// exception, such as an unknown bean name, as a cast failure.
				@SuppressWarnings("unchecked")
				T t = (T) this.applicationContext.getBean(getBeanName());
				bean = t;
			} catch (Exception e) {
				Assert.fail("object cast fail.");
			}
		}
		return bean;
	}

	protected abstract String getBeanName();

	@Before
	public void setUp() {
	}

	@After
	public void tearDown() {
	}

	@Test
	public void test() {
	}

	public AbsTC4Spring() {
		URL url = ClassLoader.getSystemResource("log4j.properties");
		// getSystemResource returns null when log4j.properties is absent from the classpath, so
		// construction then throws.
		// The runner builds an instance per test method; the file is watched by one thread only,
		// which configures at once, and later instances configure again.
		if (!watching) {
			PropertyConfigurator.configureAndWatch(url.getPath());
			watching = true;
		} else {
			PropertyConfigurator.configure(url.getPath());
		}
	}

	@Override
	public final void setApplicationContext(ApplicationContext applicationContext) {
		// The runner's context must be a ConfigurableApplicationContext, or this cast throws
		// ClassCastException.
		this.applicationContext = (ConfigurableApplicationContext)applicationContext;
	}
}
