/*
 * Tests the tree encoder, which gives one block of TLV records, one per node, plus an index of
 * 4-byte record offsets in node-id order. The helpers build expected records in hex; the tests
 * check ids, sibling order, the index builder and rejected inputs.
 */
package com.talletra.codec.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talletra.codec.tlv.TLVCodecProviders;
import com.talletra.codec.tree.index.DefaultIndexDataBuilder;
import com.talletra.utils.HexUtils;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class DepthFirstTreeEncoderTest {
	private final DepthFirstTreeEncoder encoder = new DepthFirstTreeEncoder(
			TLVCodecProviders.newBigEndianTLVEncoderProvider());

	static String tlv(int tag, String hex) {
		return String.format("%08x%08x", tag, hex.length() / 2) + hex;
	}

	static DefaultTreeNode node(String name, boolean leaf, DefaultTreeNode... children) {
		DefaultTreeNode node = new DefaultTreeNode();
		node.setName(name);
		node.setLeaf(leaf);
		for (DefaultTreeNode child : children) {
			node.addChild(child);
		}
		return node;
	}

	/**
	 * An inner node's record wraps, under tag 100, its id, name, parent id, leaf flag 00, child
	 * count and first child id; leaf drops the last two and uses flag 01.
	 */
	static String item(String id, String name, String parent, String count, String first) {
		return tlv(100, tlv(1, id) + tlv(2, name) + tlv(4, parent) + tlv(7, "00") + tlv(8, count)
				+ tlv(10, first));
	}

	static String leaf(String id, String name, String parent) {
		return tlv(100, tlv(1, id) + tlv(2, name) + tlv(4, parent) + tlv(7, "01"));
	}

	@Test
	public void encodeArrangesNodesAndIndexesTheirRecords() throws Exception {
		DefaultTreeNode a1 = node("c", true), a2 = node("d", true), b = node("b", true);
		DefaultTreeNode a = node("a", false, a1, a2), root = node("r", false, a, b);
		TreeEncodeResult result = encoder.encode(root);

		// Ids go level by level: r is 1, its children a and b are 2 and 3, a's children are 4 and
		// 5. The root's parent is ffff and its name 72, the ASCII code of r.
		String[] records = {item("0001", "72", "ffff", "0002", "0002"),
				item("0002", "61", "0001", "0002", "0004"), leaf("0003", "62", "0001"),
				leaf("0004", "63", "0002"), leaf("0005", "64", "0002")};
		DefaultTreeNode[] order = {root, a, b, a1, a2};
		String data = "", index = "";
		for (int i = 0; i < records.length; i++) {
			assertEquals(i + 1, order[i].getIndexId());
			// Each index entry is the byte offset of its record, so it is taken before that record
			// is appended.
			index += String.format("%08x", data.length() / 2);
			data += records[i];
		}
		assertEquals(data, HexUtils.bytesAsHexCodes(result.getTreeData(), 9999, ""));
		assertEquals(index, HexUtils.bytesAsHexCodes(result.getIndexData(), 9999, ""));
	}

	@Test
	public void siblingsAndIndexEntriesAreSorted() throws Exception {
		DefaultTreeNode s1 = node("1", true), s3 = node("3", true), s2 = node("2", true);
		s1.setSortNo((short) 1);
		s3.setSortNo((short) 3);
		s2.setSortNo((short) 2);
		TreeEncodeResult result = encoder.encode(node("r", false, s1, s3, s2));
		// Siblings get ids by descending sortNo: sortNo 3, 2 and 1 become ids 2, 3 and 4, and the
		// root lists three children starting at 0002.
		assertEquals(2, s3.getIndexId());
		assertEquals(3, s2.getIndexId());
		assertEquals(4, s1.getIndexId());
		assertTrue(HexUtils.bytesAsHexCodes(result.getTreeData(), 9999, "").startsWith(
				item("0001", "72", "ffff", "0003", "0002")));

		DefaultIndexDataBuilder builder = new DefaultIndexDataBuilder(
				TLVCodecProviders.newBigEndianTLVEncoderProvider());
		builder.append((short) 3, 30);
		builder.append((short) 1, 10);
		builder.append((short) 2, 20);
		// Ids appended as 3, 1, 2 come out in id order, so offsets 10, 20, 30 appear as 0000000a,
		// 00000014, 0000001e.
		assertEquals("0000000a000000140000001e", HexUtils.bytesAsHexCodes(builder.build(), 9999, ""));
	}

	@Test
	public void errorPaths() throws Exception {
		DefaultIndexDataBuilder builder = new DefaultIndexDataBuilder(
				TLVCodecProviders.newBigEndianTLVEncoderProvider());
		builder.append((short) 1, 0);
		try {
			builder.append((short) 1, 5);
			throw new AssertionError("duplicate id accepted");
		} catch (RuntimeException expected) {
			assertEquals("id:1 has already existed.", expected.getMessage());
		}
		try {
			encoder.encode((Object) "x");
			throw new AssertionError("non-TreeNode accepted");
		} catch (IllegalArgumentException expected) {
		}
		// The proxy answers every TreeNode method with null; encode is expected to throw
		// IllegalStateException for it.
		TreeNode bare = (TreeNode) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {TreeNode.class}, (proxy, method, args) -> null);
		try {
			encoder.encode(bare);
			throw new AssertionError("root without TLVAttribute accepted");
		} catch (IllegalStateException expected) {
		}
	}
}
