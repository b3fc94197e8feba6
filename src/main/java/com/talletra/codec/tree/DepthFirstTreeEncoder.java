/*
 * Orders tree nodes for AbstractTreeEncoder: each node's children are numbered and listed together
 * in getChildrenInOrder order, then each non-leaf child is expanded in turn. Only the
 * doArrangeNode ordering is defined here; the constructors pass straight to the superclass.
 */
package com.talletra.codec.tree;

import com.talletra.codec.tlv.TLVEncoderProvider;
import com.talletra.codec.tlv.encoders.TLVFieldNameFilter;
import com.talletra.codec.tree.index.IndexDataBuilder;
import com.talletra.utils.IncIdGenerator;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * 深度优先编码器
 * 
 */
public final class DepthFirstTreeEncoder extends AbstractTreeEncoder implements TreeEncoder {

  /**
   * @param tlvEncoderProvider
   * @param indexDataBuilder
   * @param itemFilter
   * @param leafFilter
   */
  public DepthFirstTreeEncoder(final TLVEncoderProvider tlvEncoderProvider,
      final IndexDataBuilder indexDataBuilder, final TLVFieldNameFilter itemFilter,
      final TLVFieldNameFilter leafFilter) {
    super(tlvEncoderProvider, indexDataBuilder, itemFilter, leafFilter);
  }

  /**
   * @param tlvEncoderProvider
   * @param itemFilter
   * @param leafFilter
   */
  public DepthFirstTreeEncoder(final TLVEncoderProvider tlvEncoderProvider,
      final TLVFieldNameFilter itemFilter, final TLVFieldNameFilter leafFilter) {
    super(tlvEncoderProvider, itemFilter, leafFilter);
  }

  /**
   * @param tlvEncoderProvider
   * @param indexDataBuilder
   */
  public DepthFirstTreeEncoder(final TLVEncoderProvider tlvEncoderProvider,
      final IndexDataBuilder indexDataBuilder) {
    super(tlvEncoderProvider, indexDataBuilder);
  }

  /**
   * @param tlvEncoderProvider
   */
  public DepthFirstTreeEncoder(final TLVEncoderProvider tlvEncoderProvider) {
    super(tlvEncoderProvider);
  }

  /*
   * @see
   * com.talletra.codec.tree.AbstractTreeEncoder#doArrangeNode(com.talletra.codec
   * .tree.TreeNode, com.talletra.utils.IncIdGenerator, java.util.List)
   */
  @Override
  protected void doArrangeNode(TreeNode node, IncIdGenerator indexIdGenerator, List<TreeNode> ret) {
    if (null == node) {
      return;
    }

    // Children flagged as leaves are listed but never descended into, even if their child list is
    // not empty.
    List<TreeNode> children = node.getChildrenInOrder();
    if (null == children || children.size() == 0) {
      return;
    }

    List<TreeNode> nextNodes = Lists.newArrayList();
    // Each child is numbered as it is appended, so ids follow list positions.
    for (TreeNode child : children) {
      injectIndexId(child, indexIdGenerator);
      ret.add(child);
      if (!child.isLeaf()) {
        nextNodes.add(child);
      }
    }

    // Numbering all siblings before recursing keeps them contiguous: root R with children A
    // (non-leaf) and B (leaf), and A with children C and D, yields the list R, A, B, C, D with ids
    // in that order.
    if (nextNodes.size() > 0) {
      for (TreeNode next : nextNodes) {
        doArrangeNode(next, indexIdGenerator, ret);
      }
    }
  }
}
