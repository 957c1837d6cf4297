package com.pelvaren.base.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.pelvaren.base.entity.Ftpfiles;

/**
 * <p>
 * FTP服务器文件上传任务信息表 Mapper 接口
 * </p>
 *
 */
public interface FtpfilesMapper extends BaseMapper<Ftpfiles> {

}
