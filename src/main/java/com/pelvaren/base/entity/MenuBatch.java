/*
 * Menu import row that adds a parent-name column; with @ExcelIgnoreUnannotated, only
 * header-annotated fields are read from the sheet.
 */
package com.pelvaren.base.entity;

import com.alibaba.excel.annotation.ExcelIgnoreUnannotated;
import com.alibaba.excel.annotation.ExcelProperty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 菜单批量导入行，按父级菜单名称挂接父级
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ExcelIgnoreUnannotated
public class MenuBatch extends Menu {

    private static final long serialVersionUID = 1L;
    @ExcelProperty("父级菜单名称")
    private String parentName;
}
