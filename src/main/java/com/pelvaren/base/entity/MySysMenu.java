/*
 * Minimal subsystem menu tree node; its children list starts empty so nodes can be appended
 * directly.
 */
package com.pelvaren.base.entity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 子系统菜单树节点
 */
@Data
public class MySysMenu {

    private Long id;
    private Long parentId;
    private String name;
    private List<MySysMenu> children = new ArrayList<>();
}
