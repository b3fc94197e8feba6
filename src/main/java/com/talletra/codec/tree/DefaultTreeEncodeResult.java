/*
 * Immutable holder for the two arrays an encode produces, the offset index and the concatenated
 * node records; both must be non-null.
 */
package com.talletra.codec.tree;

/**
 * 默认编码结果数据
 * 
 */
public class DefaultTreeEncodeResult implements TreeEncodeResult {

  private final byte[] indexData;

  private final byte[] treeData;

  public DefaultTreeEncodeResult(final byte[] indexData, final byte[] treeData) {
    if (null == indexData) {
      throw new NullPointerException("indexData");
    }
    if (null == treeData) {
      throw new NullPointerException("treeData");
    }
    // The arrays are stored and returned as given, so changes by the caller show through the
    // getters.
    this.indexData = indexData;
    this.treeData = treeData;
  }

  /*
   * @see com.talletra.codec.tree.TreeEncodeResult#getIndexData()
   */
  @Override
  public byte[] getIndexData() {
    return indexData;
  }

  /*
   * @see com.talletra.codec.tree.TreeEncodeResult#getTreeData()
   */
  @Override
  public byte[] getTreeData() {
    return treeData;
  }

}
