package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.pojo.Userdept;

/**
 * <p>
 * 用户与机构关系表 Mapper 接口
 * </p>
 *
 */
public interface UserdeptMapper extends BaseMapper<Userdept> {

}
