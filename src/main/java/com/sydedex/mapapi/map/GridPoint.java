/*
 * Serializable pair of grid column and row indices.
 */
package com.sydedex.mapapi.map;

import java.io.Serializable;

/**
 * 定义网格坐标信息
 */
public final class GridPoint implements Serializable {
    public int column;
    public int row;
}
