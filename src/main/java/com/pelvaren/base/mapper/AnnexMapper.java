package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Annex;

/**
 * 附件 Mapper 接口
 *
 */
public interface AnnexMapper extends BaseMapper<Annex> {

}
