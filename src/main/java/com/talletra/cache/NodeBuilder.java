package com.talletra.cache;

import java.util.List;

/**
 * 节点构造器.
 */
public interface NodeBuilder {
    /**
     * 构造节点.
     * @return 生成的节点列表
     */
    List<Node> build();
}
