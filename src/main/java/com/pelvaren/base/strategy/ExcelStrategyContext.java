package com.pelvaren.base.strategy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

/**
 * 模版选择
 */
@Component
public class ExcelStrategyContext {

    /**
     * 利用一个 map 结构，将各个具体的策略盛入其中
     * key：spring管理的bean名称  value：具体策略
     */
    private final Map<String, ExcelStrategy> strategyMap = new ConcurrentHashMap<>();

    /**
     * 从 Spring 容器中获取 ExcelStrategy 类型的 Bean，放入 Map 中
     * 这样就不用手动添加容器了
     * @param strategyMap
     */
    @Autowired
    public ExcelStrategyContext(Map<String, ExcelStrategy> strategyMap) {

        // Spring passes every ExcelStrategy bean keyed by its bean name, so templateServiceType
        // must equal a bean name.
        this.strategyMap.clear();
        strategyMap.forEach(this.strategyMap::put);

    }

    /**
     * 按策略服务名称获取导出数据
     * @param   templateServiceType  策略服务名称
     * @param   templateFlag   模版标识
     * @param   dto   数据参数
     * @return
     */
    public List<Map<String, Object>> getExportData(String templateServiceType,String templateFlag,String dto){

        // A null or empty type returns null instead of a list. A name with no matching bean makes
        // get return null, and the call then throws NullPointerException.
        if (!StringUtils.isEmpty(templateServiceType)){
            return strategyMap.get(templateServiceType).getExportData(dto,templateFlag);
        }
        return null;

    }

    /**
     * Same lookup rules as getExportData: an empty type returns null.
     */
    public Boolean excelDataStorage(String templateServiceType,List<Object> dataList){

        if (!StringUtils.isEmpty(templateServiceType)){

            return strategyMap.get(templateServiceType).excelDataStorage(dataList);
        }

        return null;
    }

}
