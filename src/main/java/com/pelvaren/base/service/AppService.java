/*
 * Contract for App records on top of IService CRUD. It uploads an app file together with a text
 * file, lists apps by page from a parameter map, and does per-type lookups for the old app, the
 * download and the newest version.
 */
package com.pelvaren.base.service;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.IService;
import com.pelvaren.base.entity.App;
import com.pelvaren.common.core.entity.ResultRespone;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface AppService extends IService<App> {
    /**
     * Declares throws Exception, so every caller must catch or pass on a checked exception.
     */
    ResultRespone upLoadApp(MultipartFile appFile, MultipartFile txtFile, String type) throws Exception;

    Page<Map> listAppPage(Page page,Map params);

    String selectOldApp(String type);

    Object appDownlod(String type);

    ResultRespone getNewVersionInformation(String type,String userId,String nowVersion);
}
