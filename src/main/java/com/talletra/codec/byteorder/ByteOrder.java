package com.talletra.codec.byteorder;

/**
 * decode方向 引入了byte序列化的顺序，byte序列化的顺序划分为：bigEndian大头在前 littleEndian大头在后 none表示非基本类型
 * encode相对于byteOrder是对象的逆反序列化 <br>
 * 
 * 比特序列化顺序相关：<br>
 * byteEndian：bigEndian与littleEndian。 bigEndian高字节在前，littleEndian低字节在前. <br>
 *
 */
public enum ByteOrder {
	// 高字节在前
	bigEndian,
	// 低字节在前
	littleEndian,
	// 非基本类型使用此顺序
	none;
}
