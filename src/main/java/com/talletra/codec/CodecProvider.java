package com.talletra.codec;

import java.util.List;

/** 
 * Provides an implementation of {@link Encoder} or {@link Decoder}.
 */  
public interface CodecProvider<E extends Codec<?, ?, ? extends CodecProvider<E>, ?>> {


	/*
	 * returns the codec of special type,null if not exists.
	 */
	 public E lookupCodec(Class<?> clazz);

	/*
	 * returns a list that containing all codecs in this provider
	 */
	 public List<E> getAllCodecs();
	 
	 /*
	  * registers the codec to this provider.
	  */
	 public void registerCodec(E codec);

	 /*
	  * removes the special codec from this provider,do nothing if this codec not exists.
	  */
	 public void removeCodec(String keyArrayString);
}
