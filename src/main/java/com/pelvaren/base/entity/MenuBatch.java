package com.pelvaren.base.entity;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 菜单批量导入行，按父级菜单名称挂接父级
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MenuBatch extends Menu {

    private static final long serialVersionUID = 1L;
    private String parentName;
}
