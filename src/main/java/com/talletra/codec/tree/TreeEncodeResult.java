package com.talletra.codec.tree;

/**
 * Tree 编码结果
 * 
 */
public interface TreeEncodeResult {

  /**
   * 获得索引部分数据
   * 
   * @return
   */
  byte[] getIndexData();

  /**
   * 获得数据部分数据
   * 
   * @return
   */
  byte[] getTreeData();
}
