package com.talletra.cache;

/**
 * 获取服务.
 */
public interface FetchService extends OriginalClientAware {
    /**
     * 获取数据.
     * @param <T> 返回结果的类型
     * @param keyGenerator key 生成策略
     * @param extractor 数据提取器，当缓存中找不到时的切面点
     * @param resultType 返回结果的类型
     * @return 缓存结果
     */
    <T> T fetch(KeyGenerator keyGenerator, DataExtractor extractor, Class<T> resultType);

    /**
     * 获取数据.
     * @param <T> 返回结果的类型
     * @param keyGenerator key 生成策略
     * @param extractor 数据提取器，当缓存中找不到时的切面点
     * @param resultType 返回结果的类型
     * @param expiration 超时时间
     * @return 缓存结果
     */
    <T> T fetch(KeyGenerator keyGenerator, DataExtractor extractor, Class<T> resultType,
            int expiration);

    /**
     * 返回具体客户端实例.
     * @return 具体客户端实例
     */
    @Override
    Object getOriginalClient();
}
