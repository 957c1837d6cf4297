/*
 * Holds shared constants: a comma separator, numeric error codes paired with Chinese messages for
 * company and department validation, and lowercase operating-system names.
 */
package com.pelvaren.base.config;

public class Constant {


    public static final String CSV = ",";


    /**
     * 20101
     *   单位名称必须
     *   单位名称已存在
     *   单位下还存在子集
     *   不能修改上下级关系
     *   不允许将总公司设置为失效
     */
    public  static  int COMPANY_NAME_IS_EMPTY_CODE = 20101;
    /**
     * Each message field sits right after its code field. For example, code 20101 pairs with the
     * empty company name message.
     */
    public  static  String COMPANY_NAME_IS_EMPTY = "单位名称为空";

    public  static  int CURRENT_UNIT_ALREADY_EXISTS_CODE = 20102;
    public  static  String CURRENT_UNIT_ALREADY_EXISTS = "当前单位已存在";

    public  static  int COMPANY_EXISTING_CHILD_CODE = 20103;
    public  static  String COMPANY_EXISTING_CHILD = "当前单位下还存在子集";

    public  static  int PARENT_RELATIONSHIP_CANNOT_MODIFIED_CODE = 20104;
    public  static  String PARENT_RELATIONSHIP_CANNOT_MODIFIED = "不能修改总公司上下级关系";

    public  static  int PARENT_RELATIONSHIP_CANNOT_DISABLE_CODE = 20105;
    public  static  String PARENT_RELATIONSHIP_CANNOT_DISABLE = "不能禁用总公司";


    /**
     * 20201
     *   部门名称或者所属单位不能为空
     *   当前部门已存在
     *   部门下还存在子集
     */
    public  static  int DEPARTMENT_NAME_COMPANY_IS_EMPTY_CODE = 20201;
    /**
     * Department codes start at 20201, one hundred above the company block, and rise by one for
     * each case.
     */
    public  static  String DEPARTMENT_NAME_COMPANY_IS_EMPTY = "部门名称为空或未绑定单位";

    public  static  int CURRENT_DEPARTMENT_ALREADY_EXISTS_CODE = 20202;
    public  static  String CURRENT_DEPARTMENT_ALREADY_EXISTS = "当前部门已存在";

    public  static  int DEPARTMENT_EXISTING_CHILD_CODE = 20203;
    public  static  String DEPARTMENT_EXISTING_CHILD = "当前部门下还存在子集";


    /*
        使用的操作系统
     */
    public static final String OPERATE_OS_WINDOW = "windows";
    /**
     * Both OS names are lowercase, so any value compared with them must use the same case.
     */
    public static final String OPERATE_OS_LINUX = "linux";
}
