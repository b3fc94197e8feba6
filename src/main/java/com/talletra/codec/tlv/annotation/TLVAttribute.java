package com.talletra.codec.tlv.annotation;

import com.talletra.codec.byteorder.ByteOrder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Runtime retention lets decoders read these settings by reflection; -1 in tag, codeOrder and
 * ignoreNumberValue means unset, and an empty charset means none was given.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface TLVAttribute
{
	//节点的tag, 未定义的话为-1
	public int tag() default -1;

	//propertyName虽然TLVAttribute已经设置了,但是子属性的TLVAttribute没有设置
	//所以这个就是兼用兩者了
	public String propertyName() default "";

	//如果是固定长度的byte
	//就根据byteLen的设置进行长度规范
	//如果byteLen是0，则对该对应的propertyDescriptor如果是普通类型的话就根据类型大小进行划分
	//如byte就是1字节,long就是8字节之类的
	//如果是object，则忽略此属性
	public int byteLen() default 0;
	
	//最大byte长度
	//如果是object, 则针对子元素的最大长度了
	//string class类型会用到这个设置
	public int maxLen() default 0;
	
	//byte的格式,对string,number等起作用
	public String charset() default "";
	
	//当javaType为short,int ,long,double等类型的时候
	//这个属性设置小字节在前还是大字节在前
	public ByteOrder byteOrder() default ByteOrder.none;
	
	//设置每个参数在管线中的顺序
	//从0开始设置，如果未定义的话   为-1
	//只有顶层或者接口对应的参数实现类才有效,把它当作是他在管道的解析顺序就好啦
	public int codeOrder() default -1;
	
	//是否忽略该节点的tag和长度
	public boolean ignoreTagLen() default false;
	
	//如果在一个object中出现相同的tag的,
	//就把它们集体列为以下的数组属性
	//对应的property要是数组或者List类型
	//这个属性只有类属性或者接口属性才能填充
	public TLVArrayAttribute[] arrayAttributes() default {};
	
	//default 表示不忽略numberValue
	public long ignoreNumberValue() default -1;
}
