/*
 * Checks that the bean that getBeanName names, as supplied from the Spring context of the given
 * XML file, encodes "Man" as the standard Base64 text "TWFu".
 */
package com.talletra.testutils;

import static org.junit.Assert.assertEquals;

import com.talletra.codec.binary.Base64Codec;

import org.junit.Test;
import org.springframework.test.context.ContextConfiguration;

@ContextConfiguration("classpath:AbsTC4SpringTest-context.xml")
public class AbsTC4SpringTest extends AbsTC4Spring<Base64Codec> {

	@Override
	protected String getBeanName() {
		return "keyCodec";
	}

	@Test
	public void beanComesFromContext() throws Exception {
		assertEquals("TWFu", getBean().encode("Man"));
	}
}
