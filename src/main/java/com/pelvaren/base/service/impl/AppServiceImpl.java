/*
 * Stores uploaded app packages on FTP, records each one as an App row, and answers version queries
 * through the mapper. upLoadApp writes the file first and saves the row only if the FTP upload
 * succeeds, so a failed upload leaves no record. appDownlod and getNewVersionInformation both read
 * the mapper's getNewVersionInformation result: one returns its file path, the other compares its
 * version with the caller's.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.App;
import com.pelvaren.base.mapper.AppMapper;
import com.pelvaren.base.service.AppService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.ftp.config.FtpUtil;

import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

@Service("appService")
public class AppServiceImpl extends ServiceImpl<AppMapper, App> implements AppService {

    /** APP包在FTP上的目录 */
    private static final String APP_PATH = "/app/";

    /**
     * 包存到FTP；说明文件第一行为版本号，其余为更新说明；保存为未发布（状态1）
     */
    @Override
    public ResultRespone upLoadApp(MultipartFile appFile, MultipartFile txtFile, String type) throws Exception {
        // The remote name is a fresh id plus the original extension, so "demo.apk" becomes "/app/"
        // + id + ".apk". A name without a dot gets no extension.
        String filePath = APP_PATH + IdWorker.getIdStr() + (appFile.getOriginalFilename().contains(".")
                ? appFile.getOriginalFilename().substring(appFile.getOriginalFilename().lastIndexOf(".")) : "");
        if (!FtpUtil.uploadFile2Ftp(appFile, filePath)) {
            return ResultRespone.failed("上传到FTP失败");
        }
        // Splits at the first line break only, so "1.2.0\nFix A\nFix B" gives version "1.2.0" and
        // notes "Fix A\nFix B". An empty file yields version "" and null notes.
        String[] text = new String(txtFile.getBytes(), StandardCharsets.UTF_8).trim().split("\\r?\\n", 2);
        App app = new App();
        app.setType(type);
        app.setVersion(text[0].trim());
        app.setNotes(text.length > 1 ? text[1].trim() : null);
        app.setFilePath(filePath);
        app.setUploadTime(new Date());
        app.setReleasestatus("1");
        save(app);
        return ResultRespone.success(app);
    }

    @Override
    public Page<Map> listAppPage(Page page, Map params) {
        // The mapper receives the page object so it can apply paging, and its rows are placed into
        // that same page.
        return page.setRecords(baseMapper.listAppPage(page, params));
    }

    @Override
    public String selectOldApp(String type) {
        App app = baseMapper.selectOldApp(type);
        // Returns null when no row exists for this type, instead of throwing.
        return app == null ? null : app.getVersion();
    }

    @Override
    public Object appDownlod(String type) {
        App app = baseMapper.getNewVersionInformation(type);
        return app == null ? null : app.getFilePath();
    }

    /**
     * 最新已发布版本，update 表示与当前版本不同
     */
    @Override
    public ResultRespone getNewVersionInformation(String type, String userId, String nowVersion) {
        App app = baseMapper.getNewVersionInformation(type);
        if (app == null) {
            return ResultRespone.failed("暂无已发布的版本");
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("app", app);
        // This is a plain string inequality, so any difference, older or newer, sets update to
        // true.
        info.put("update", !app.getVersion().equals(nowVersion));
        return ResultRespone.success(info);
    }
}
