package com.talletra.codec;

/**
 * Converts a T into an R, with A passed through to the conversion.
 */
public interface Codec<T, R, E extends CodecProvider<?>, A> {

	/*
	 * codec Object type of T  as type of R.
	 */
	public R codec(T orign, A ability);

	/*
	 * gets the sub codec provider of this codec.
	 */
	public E getCodecProvider();

	/*
	 * sets the sub codec provider of this codec.
	 */
	public void setCodecProvider(E codecProvider);

	/*
	 * gets the codec methods for this codec
	 */
	String[] getCodecKeyes();
}
