package com.pelvaren.base.strategy;

import java.util.List;
import java.util.Map;

/**
 * excel处理策略
 */
public interface ExcelStrategy {

    /**
     * 获取处理后的数据
     * @param dto           数据参数
     * @param templateFlag  模版标识
     * @return
     */
    List<Map<String,Object>> getExportData(String dto, String templateFlag);

    /**
     * 将excel数据存储
     * @param dataList      导入的后台数据
     * @return
     */
    Boolean excelDataStorage(List<Object> dataList);
}
