package com.talletra.cache;

/**
 * 数据查询接口.
 */
public interface DataExtractor {
    /**
     * 使用实际动作为所需对象取得数据.
     * @return 结果
     */
    Object extract();
}
