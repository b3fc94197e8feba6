package com.talletra.cache;

import java.util.List;

/**
 * 节点管理.
 */
public interface NodeManager extends OriginalClientAware {
    /**
     * 注册节点.
     * @param node node
     */
    void registerNode(Node node);

    /**
     * 反注册节点.
     * @param node node
     */
    void unregisterNode(Node node);

    /**
     * 更新节点权重.
     * @param node 节点
     * @param weight 权重
     */
    void updateNodeWeight(Node node, int weight);

    /**
     * 返回可用节点.
     * @return node 列表
     */
    List<Node> getAvaliableNodes();

    /**
     * 返回具体客户端实例.
     * @return 具体客户端实例
     */
    @Override
    Object getOriginalClient();
}
