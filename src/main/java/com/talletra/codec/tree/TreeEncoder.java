package com.talletra.codec.tree;

import com.talletra.codec.Encoder;
import com.talletra.codec.EncoderException;

/**
 * 树形结构编码器
 * 
 */
public interface TreeEncoder extends Encoder {

  /**
   * 编码 TreeNode 对象，包括索引部分
   * <pre>
   * 1，根据 编码后节点 大小 构建 索引
   * 2，对树形树形排列（子树组织在一起）
   * 3，对节点按顺序编码
   * </pre>
   * 
   * @param source
   * @return
   */
  TreeEncodeResult encode(TreeNode source) throws EncoderException;

  /**
   * 编码{@link TreeNode},包括索引
   * 
   * @param source
   * @return 返回 {@link TreeEncodeResult} 子类
   * 
   * @see com.talletra.codec.Encoder#encode(java.lang.Object)
   */
  @Override
  Object encode(Object source) throws EncoderException;
}
