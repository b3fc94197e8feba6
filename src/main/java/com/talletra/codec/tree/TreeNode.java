package com.talletra.codec.tree;

import java.util.List;

/**
 * 树节点
 * 
 */
public interface TreeNode extends Comparable<TreeNode> {

  public static final TreeNode DUMMY_NODE = new TreeNode() {

    /**
     * 虚拟节点，id为 -1
     */
    private final short indexId = -1;

    /*
     * @see com.talletra.codec.tree.TreeNode#addChild(com.talletra.codec.tree.TreeNode)
     */
    @Override
    public void addChild(TreeNode child) {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#getChildren()
     */
    @Override
    public List<TreeNode> getChildren() {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#getChildrenCount()
     */
    @Override
    public short getChildrenCount() {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#getChildrenInOrder()
     */
    @Override
    public List<TreeNode> getChildrenInOrder() {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#getDepth()
     */
    @Override
    public short getDepth() {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#getFirstChildNode()
     */
    @Override
    public TreeNode getFirstChildNode() {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#getName()
     */
    @Override
    public String getName() {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#getParentNode()
     */
    @Override
    public TreeNode getParentNode() {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#getSortNo()
     */
    @Override
    public short getSortNo() {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#getVersionNo()
     */
    @Override
    public short getVersionNo() {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#isLeaf()
     */
    @Override
    public boolean isLeaf() {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#removeChild(com.talletra.codec.tree.TreeNode)
     */
    @Override
    public void removeChild(TreeNode child) {
      throw new UnsupportedOperationException();
    }

    /*
     * @see com.talletra.codec.tree.TreeNode#setParentNode(com.talletra.codec.tree.TreeNode)
     */
    @Override
    public void setParentNode(TreeNode parentNode) {
      throw new UnsupportedOperationException();
    }

    /*
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(TreeNode other) {
      throw new UnsupportedOperationException();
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
      throw new UnsupportedOperationException();
    }

  };

  /**
   * 实例ID， 该 ID 由 encoder 组织时生成，用于对列表编码后顺序记录。
   * 
   * @return 节点索引ID
   */
  short getIndexId();

  /**
   * 设置实例ID
   * 
   * @param indexId
   */
  void setIndexId(short indexId);

  /**
   * 节点名
   * 
   * @return
   */
  String getName();

  /**
   * 节点深度号
   * 
   * @return
   */
  short getDepth();

  /**
   * 获得父节点
   * 
   * @return
   */
  TreeNode getParentNode();

  /**
   * 设置父节点
   * 
   * @param parentNode
   */
  void setParentNode(TreeNode parentNode);

  /**
   * 获得首个子节点，如果没有子节点结果为 null
   * 
   * @return
   */
  TreeNode getFirstChildNode();

  /**
   * 同级排序号
   * 
   * @return
   */
  short getSortNo();

  /**
   * 版本号
   * 
   * @return
   */
  short getVersionNo();

  /**
   * 子节点个数
   * 
   * @return
   */
  short getChildrenCount();

  /**
   * 是否是叶子节点
   */
  boolean isLeaf();

  /**
   * 获得排序后的子节点
   * 
   * @return
   */
  List<TreeNode> getChildrenInOrder();

  /**
   * 子节点集合。
   * 
   * @return
   */
  List<TreeNode> getChildren();

  /**
   * 增加子节点
   * <p>
   * 注意，同时需要将 {@link TreeNode} 中 父节点 {@link #getParentNode()} 设置为当前节点
   * </p>
   * 
   * @param child
   */
  void addChild(TreeNode child);

  /**
   * 移除子节点
   * 
   * @param child
   */
  void removeChild(TreeNode child);
}
