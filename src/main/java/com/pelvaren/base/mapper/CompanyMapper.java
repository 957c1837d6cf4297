package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Company;

/**
 * <p>
 * 计量单位表 Mapper 接口
 * </p>
 *
 */
public interface CompanyMapper extends BaseMapper<Company> {

}
