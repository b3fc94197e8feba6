/*
 * Encodes a tree of TreeNode objects into two byte arrays: an index that maps each node's indexId
 * to the byte offset of its record, and the concatenated records themselves. encode first gives a
 * parentless root a placeholder parent. The subclass's doArrangeNode then orders the nodes and
 * assigns ids. Each node is wrapped as tag, length and filtered field bytes, and the index builder
 * is fed in that same order. Non-leaf and leaf nodes are serialized with different field filters,
 * so leaves can carry fields that inner nodes drop, while inner nodes carry the first-child and
 * child-count links.
 */
package com.talletra.codec.tree;

import com.talletra.codec.EncoderException;
import com.talletra.codec.byteorder.NumberCodec;
import com.talletra.codec.byteorder.NumberCodecFactory;
import com.talletra.codec.tlv.TLVConfig;
import com.talletra.codec.tlv.TLVEncoder;
import com.talletra.codec.tlv.TLVEncoderProvider;
import com.talletra.codec.tlv.annotation.TLVAttribute;
import com.talletra.codec.tlv.encoders.TLVFieldNameFilter;
import com.talletra.codec.tree.index.DefaultIndexDataBuilder;
import com.talletra.codec.tree.index.IndexDataBuilder;
import com.talletra.utils.ByteUtils;
import com.talletra.utils.IncIdGenerator;
import com.talletra.utils.ReflectUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * TreeNode 抽象编码器，定义基本实现，子类负责构建 节点顺序
 * 
 */
public abstract class AbstractTreeEncoder implements TreeEncoder {

  /**
   * Whitelist for non-leaf nodes: only these seven field names are serialized; every other field,
   * including children, is dropped.
   */
  private static final TLVFieldNameFilter DEFAULT_ITEM_FILTER = new TLVFieldNameFilter() {
    @Override
    public boolean accept(final String fieldName) {
      return fieldName.equals("indexId") || fieldName.equals("name") || fieldName.equals("parentNode")
          || fieldName.equals("leaf") || fieldName.equals("childrenCount")
          || fieldName.equals("firstChildNode") || fieldName.equals("properties");
    }
  };

  /**
   * Blacklist for leaf nodes: every field except these six is serialized, so extra fields of a
   * TreeNode class reach the output for leaves.
   */
  private static final TLVFieldNameFilter DEFAULT_LEAF_FILTER = new TLVFieldNameFilter() {
    @Override
    public boolean accept(final String fieldName) {
      return !fieldName.equals("depth") && !fieldName.equals("sortNo")
          && !fieldName.equals("versionNo") && !fieldName.equals("childrenCount")
          && !fieldName.equals("firstChildNode") && !fieldName.equals("children");
    }
  };

  private final TLVEncoderProvider tlvEncoderProvider;
  /**
   * Held for the encoder's lifetime and fed by every encode call; for each node it receives the id
   * and offset before build is called.
   */
  private final IndexDataBuilder indexDataBuilder;
  private final TLVFieldNameFilter itemFilter;
  private final TLVFieldNameFilter leafFilter;

  public AbstractTreeEncoder(final TLVEncoderProvider tlvEncoderProvider) {
    // Delegates to the four-argument constructor, which does all the null checks; the default
    // index builder is created from the same provider.
    this(tlvEncoderProvider, new DefaultIndexDataBuilder(tlvEncoderProvider), DEFAULT_ITEM_FILTER,
        DEFAULT_LEAF_FILTER);
  }

  public AbstractTreeEncoder(final TLVEncoderProvider tlvEncoderProvider,
      IndexDataBuilder indexDataBuilder) {
    this(tlvEncoderProvider, indexDataBuilder, DEFAULT_ITEM_FILTER, DEFAULT_LEAF_FILTER);
  }

  /**
   * 
   * @param tlvEncoderProvider
   *        encoder provider
   * @param itemFilter
   *        中间节点序列化时过滤字段
   * @param leafFilter
   *        叶子节点序列化时过滤字段
   */
  public AbstractTreeEncoder(final TLVEncoderProvider tlvEncoderProvider,
      final TLVFieldNameFilter itemFilter, final TLVFieldNameFilter leafFilter) {
    this(tlvEncoderProvider, new DefaultIndexDataBuilder(tlvEncoderProvider), itemFilter,
        leafFilter);
  }

  public AbstractTreeEncoder(final TLVEncoderProvider tlvEncoderProvider,
      final IndexDataBuilder indexDataBuilder, final TLVFieldNameFilter itemFilter,
      final TLVFieldNameFilter leafFilter) {
    if (null == tlvEncoderProvider) {
      throw new NullPointerException("tlvEncoderProvider");
    }
    if (null == indexDataBuilder) {
      throw new NullPointerException("indexDataBuilder");
    }
    if (null == itemFilter) {
      throw new NullPointerException("itemFilter");
    }
    if (null == leafFilter) {
      throw new NullPointerException("leafFilter");
    }
    this.tlvEncoderProvider = tlvEncoderProvider;
    this.indexDataBuilder = indexDataBuilder;
    this.itemFilter = itemFilter;
    this.leafFilter = leafFilter;
  }

  /*
   * @see
   * com.talletra.codec.tree.TreeEncoder#encode(com.talletra.codec.tree.TreeNode)
   */
  @Override
  public TreeEncodeResult encode(final TreeNode rootNode) throws EncoderException {
    if (null == rootNode) {
      throw new NullPointerException("source");
    }

    // A root with no parent gets DUMMY_NODE, whose getIndexId returns -1 while its other methods
    // throw UnsupportedOperationException.
    if (null == rootNode.getParentNode()) {
      rootNode.setParentNode(TreeNode.DUMMY_NODE);
    }

    // 读取列表元素 tag
    TLVAttribute listAttr = getWrapAnno(rootNode);

    // 重新排列节点并分配索引ID
    // 返回排序列表
    List<TreeNode> nodeList = arrangeNode(rootNode);

    // 更新索引数据
    List<byte[]> data = new ArrayList<byte[]>();
    for (TreeNode node : nodeList) {
      // The offset is the byte count of all records already added, taken before this node's record
      // is appended: if the first record is 14 bytes, the second node is indexed at offset 14.
      indexDataBuilder.append(node.getIndexId(), getDataOffset(data));
      data.addAll(wrapNode(node, listAttr.tag()));
    }

    // 生成节点索引
    byte[] indexData = indexDataBuilder.build();

    return new DefaultTreeEncodeResult(indexData, ByteUtils.union(data));
  }

  protected List<TreeNode> arrangeNode(TreeNode rootNode) {
    // A new generator is made per call, so ids restart on every encode; the root takes the first
    // id before the subclass numbers the rest.
    IncIdGenerator indexIdGenerator = new IncIdGenerator(1L, 0L, Short.MAX_VALUE);
    List<TreeNode> nodeList = Lists.newArrayList();
    injectIndexId(rootNode, indexIdGenerator);
    nodeList.add(rootNode);
    this.doArrangeNode(rootNode, indexIdGenerator, nodeList);
    return nodeList;
  }

  /**
   * 排序
   * 
   * @param node
   * @param indexIdGenerator
   * @param ret
   */
  protected abstract void doArrangeNode(TreeNode node, IncIdGenerator indexIdGenerator,
      List<TreeNode> ret);

  protected void injectIndexId(TreeNode node, IncIdGenerator indexIdGenerator) {
    // The generated value is narrowed to short, the type of TreeNode indexIds.
    node.setIndexId((short) indexIdGenerator.generate());
  }

  /**
   * 获得 TreeNode 子元素 TLVAttribute 注解，用于包装节点元素
   * 
   * @param rootNode
   */
  private TLVAttribute getWrapAnno(TreeNode rootNode) {
    // The tag comes from the root's class only and is used to wrap every node in the list; an
    // unannotated root class fails with IllegalStateException.
    TLVAttribute listAttr = ReflectUtils.getAnnotation(rootNode.getClass(), TLVAttribute.class);
    if (null == listAttr) {
      throw new IllegalStateException("can not found any list item TLVAttribute.");
    }
    return listAttr;
  }

  /**
   * 包装节点{@link TreeNode}，生成 TLV byte[] 
   * 
   * @param node
   * @return 格式为：tag,length,data...
   */
  protected List<byte[]> wrapNode(TreeNode node, int tag) {
    List<byte[]> wrap_bytes = new ArrayList<byte[]>();
    NumberCodec numberCodec = NumberCodecFactory.fetchNumberCodec(tlvEncoderProvider
        .getByteOrder());
    TLVConfig tlvConfig = tlvEncoderProvider.getTlvConfig();
    byte[] tag_bytes = numberCodec.int2Bytes(tag, tlvConfig.getTagLen());
    wrap_bytes.add(tag_bytes);

    TLVEncoder<Object> objectEncoder = tlvEncoderProvider.getObjectEncoder();
    List<byte[]> item_bytes = null;
    if (!node.isLeaf()) {
      item_bytes = objectEncoder.codec(node, itemFilter);
    } else {
      item_bytes = objectEncoder.codec(node, leafFilter);
    }

    // The length field counts only the encoded field bytes, not the tag or length fields: with
    // 2-byte tags, 2-byte lengths and 10 field bytes, the record is 14 bytes with length 10.
    byte[] len_bytes = numberCodec.int2Bytes(getDataOffset(item_bytes), tlvConfig.getLengthLen());
    wrap_bytes.add(len_bytes);
    wrap_bytes.addAll(item_bytes);

    return wrap_bytes;
  }

  /**
   * 计算数据偏移量
   * 
   * @param data
   */
  protected int getDataOffset(List<byte[]> data) {
    int result = 0;
    // An empty list gives 0, which is the offset of the first node.
    for (byte[] bs : data) {
      result += bs.length;
    }
    return result;
  }

  /*
   * @see com.talletra.codec.Encoder#encode(java.lang.Object)
   */
  @Override
  public Object encode(final Object source) throws EncoderException {
    if (null == source) {
      throw new NullPointerException("source");
    }
    // Accepts TreeNode or any subtype; the result is the TreeEncodeResult from the typed encode.
    if (!TreeNode.class.isAssignableFrom(source.getClass())) {
      throw new IllegalArgumentException("source expect TreeNode,but " + source.getClass());
    }
    return this.encode((TreeNode) source);
  }

  /**
   * @return the indexDataBuilder
   */
  public IndexDataBuilder getIndexDataBuilder() {
    return indexDataBuilder;
  }
}
