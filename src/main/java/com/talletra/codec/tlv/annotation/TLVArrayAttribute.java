package com.talletra.codec.tlv.annotation;

import com.talletra.codec.byteorder.ByteOrder;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

//如果在一个TLVAttribute中出现相同的tag的
//就把它们列为以下的数组属性
//对应的property要是数组或者List类型
@Retention(RetentionPolicy.RUNTIME)
public @interface TLVArrayAttribute
{
	//节点的tag
	public int tag();

	//表示如果这个节点是一个object, 但同一时候他也有子节点的话，
	//那么忽略实例化这个object,而直接访问他的子节点
	public boolean ignoreWrapTag() default false;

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
}
