package com.talletra.codec.tree;

import com.talletra.codec.tlv.annotation.TLVAttribute;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tree 节点
 * <pre>
 * 支持无父节点的情况
 * 支持无子节点的情况
 * </pre>
 * 
 */
@TLVAttribute(tag = 100)
public class DefaultTreeNode implements TreeNode {

  /**
   * Assigned by the encoder during arrangement; any value set beforehand is overwritten on encode.
   */
  @TLVAttribute(tag = 1)
  private short indexId;

  /**
   * 节点名
   */
  @TLVAttribute(tag = 2)
  private String name;

  /**
   * 深度
   */
  @TLVAttribute(tag = 3)
  private short depth;

  /**
   * 父节点id
   */
  @TLVAttribute(tag = 4, propertyName = "indexId")
  private TreeNode parentNode;

  /**
   * 排序号
   */
  @TLVAttribute(tag = 5)
  private short sortNo;

  /**
   * 版本号
   */
  @TLVAttribute(tag = 6)
  private short versionNo;

  /**
   * 是否叶子节点
   */
  @TLVAttribute(tag = 7)
  private boolean leaf = false;

  /**
   * 子节点个数
   */
  @TLVAttribute(tag = 8)
  private short childrenCount = 0;

  /**
   * 子节点
   */
  @TLVAttribute(tag = 9)
  private List<TreeNode> children = new ArrayList<TreeNode>();

  /**
   * 首子节点
   */
  @TLVAttribute(tag = 10, propertyName = "indexId")
  private TreeNode firstChildNode;

  /**
   * The first child is taken by position in the children list, which getChildrenInOrder sorts by
   * sortNo; it is null whenever childrenCount is 0 or below.
   */
  private void correctFirstChildNode() {
    this.firstChildNode = this.childrenCount > 0 ? this.children.get(0) : null;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#getDepth()
   */
  @Override
  public short getDepth() {
    return depth;
  }

  /**
   * @param depth
   *        the depth to set
   */
  public void setDepth(short depth) {
    this.depth = depth;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#getSortNo()
   */
  @Override
  public short getSortNo() {
    return sortNo;
  }

  /**
   * @param sortNo
   *        the sortNo to set
   */
  public void setSortNo(short sortNo) {
    this.sortNo = sortNo;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#getVersionNo()
   */
  @Override
  public short getVersionNo() {
    return versionNo;
  }

  /**
   * @param versionNo
   *        the versionNo to set
   */
  public void setVersionNo(short versionNo) {
    this.versionNo = versionNo;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#getChildrenCount()
   */
  @Override
  public short getChildrenCount() {
    return this.childrenCount;
  }

  /**
   * @param childrenCount
   *        the childrenCount to set
   */
  public void setChildrenCount(short childrenCount) {
    this.childrenCount = childrenCount;
  }

  /**
   * @param name
   *        the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#setParentNode(com.talletra.codec.tree.TreeNode)
   */
  @Override
  public void setParentNode(TreeNode parentNode) {
    this.parentNode = parentNode;
  }

  /**
   * @param leaf
   *        the leaf to set
   */
  public void setLeaf(boolean leaf) {
    this.leaf = leaf;
  }

  /**
   * @param children
   *        the children to set
   */
  public void setChildren(List<TreeNode> children) {
    this.children = children;
    // Count and first child are derived from the new list; a null list gives count 0, and the cast
    // truncates counts above 32767.
    this.childrenCount = (null == children) ? 0 : (short) children.size();
    correctFirstChildNode();
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#getChildren()
   */
  @Override
  public List<TreeNode> getChildren() {
    return children;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#getChildrenInOrder()
   */
  @Override
  public List<TreeNode> getChildrenInOrder() {
    // Sorts the stored children, so firstChildNode is the first in sorted order.
    Collections.sort(this.children);
    List<TreeNode> list = new ArrayList<TreeNode>(this.children);
    correctFirstChildNode();
    return list;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#getName()
   */
  @Override
  public String getName() {
    return name;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#getParentNode()
   */
  @Override
  public TreeNode getParentNode() {
    return parentNode;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#isLeaf()
   */
  @Override
  public boolean isLeaf() {
    return leaf;
  }

  /**
   * 比较大小
   * 
   * @param o
   */
  @Override
  public int compareTo(TreeNode o) {
    if (null == o) {
      throw new NullPointerException("ListNode");
    }
    // Higher sortNo first; equal sortNo gives 0, so equal siblings keep their order.
    return o.getSortNo() - this.getSortNo();
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#addChild(com.talletra.codec.tree.TreeNode)
   */
  @Override
  public void addChild(TreeNode child) {
    if (null == child) {
      throw new NullPointerException("ListNode");
    }
    // Also points the child's parent at this node, as the TreeNode contract requires.
    this.children.add(child);
    child.setParentNode(this);
    this.childrenCount++;
    correctFirstChildNode();
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#removeChild(com.talletra.codec.tree.TreeNode)
   */
  @Override
  public void removeChild(TreeNode child) {
    // The count drops only when the child was in the list.
    if (this.children.remove(child)) {
      this.childrenCount--;
    }
    correctFirstChildNode();
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#getFirstChildNode()
   */
  @Override
  public TreeNode getFirstChildNode() {
    return firstChildNode;
  }

  /**
   * @param firstChildNode
   *        the firstChildNode to set
   */
  public void setFirstChildNode(TreeNode firstChildNode) {
    this.firstChildNode = firstChildNode;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#getIndexId()
   */
  @Override
  public short getIndexId() {
    return indexId;
  }

  /*
   * @see com.talletra.codec.tree.TreeNode#setIndexId(short)
   */
  @Override
  public void setIndexId(short id) {
    this.indexId = id;
  }

}
