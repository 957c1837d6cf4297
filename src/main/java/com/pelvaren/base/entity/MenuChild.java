/*
 * Menu tree node whose children list starts empty, so nodes can be appended without a null check.
 */
package com.pelvaren.base.entity;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 用户菜单树节点
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MenuChild extends Menu {

    private static final long serialVersionUID = 1L;
    private List<MenuChild> children = new ArrayList<>();
}
