/*
 * Describes a server node by address, port, weight and description.
 */
package com.talletra.cache;

public interface Node {
    String getIp();

    int getPort();

    int getWeight();

    String getDesc();
}
