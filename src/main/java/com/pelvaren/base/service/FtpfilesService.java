/*
 * Ftpfiles contract: customSaveBatch saves a list and reports a String result, and getDataFiles
 * turns a collection of records into one byte array.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.Ftpfiles;

import java.util.Collection;
import java.util.List;

public interface FtpfilesService extends IService<Ftpfiles> {
    String customSaveBatch(List<Ftpfiles> ftpfiles);

    byte[] getDataFiles(Collection<Ftpfiles> ftpfiles);
}
