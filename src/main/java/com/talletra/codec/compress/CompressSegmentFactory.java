/*
 * Splits a byte array into consecutive CompressSegment chunks, in order, each holding at most
 * threshold bytes. createListSegments starts the recursion at offset 0, and getSegment copies one
 * chunk and then steps forward by threshold.
 */
package com.talletra.codec.compress;

import java.util.ArrayList;
import java.util.List;

public class CompressSegmentFactory {
	// 默认数组大小 占用 1024*90byte = 90K
	private int threshold = 1024 * 90;

	public List<CompressSegment> createListSegments(byte[] data) {
		if (null == data) {
			throw new NullPointerException("data");
		}

		List<CompressSegment> result = new ArrayList<CompressSegment>();
		getSegment(0, data, result);
		return result;
	}

	private void getSegment(int begin, byte[] data, List<CompressSegment> result) {
		// Stops once begin passes the last index, so empty data yields an empty list.
		if (begin > data.length - 1) {
			return;
		}

		// The last chunk takes whatever remains. For example, with threshold 4 and 10 bytes,
		// begins 0, 4 and 8 give lengths 4, 4 and 2.
		int seg_length = begin + threshold - 1 > data.length - 1 ? data.length - begin : threshold;
		byte[] seg_data = new byte[seg_length];
		System.arraycopy(data, begin, seg_data, 0, seg_length);
		CompressSegment listSegment = new CompressSegment(seg_data);
		result.add(listSegment);
		begin += threshold;
		getSegment(begin, data, result);
	}

	public void setThreshold(int threshold) {
		this.threshold = threshold;
	}

	public static void main(String[] args) {
		byte[] bs = { 0, 1, 2, 3, 4 };
		CompressSegmentFactory f = new CompressSegmentFactory();
		List<CompressSegment> result = f.createListSegments(bs);
		for (CompressSegment s : result) {
			System.out.println("-------------");
			byte[] bss = s.getContent();
			for (byte b : bss) {
				System.out.println(b);
			}
		}
	}
}
