/*
 * Serves stored attachment records in three ways: batch saving, lookup by ids, and download of
 * their contents as one attachment with a .zip name. Both read endpoints parse the same
 * semicolon-separated id string and fetch records through FtpfilesService. The download then asks
 * the service for a byte array built from those records and writes it into the servlet response.
 */
package com.pelvaren.base.controller;

import com.pelvaren.base.entity.Ftpfiles;
import com.pelvaren.base.service.FtpfilesService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.io.IOUtil;
import com.pelvaren.common.oauth.auth.innerCall;

import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import lombok.AllArgsConstructor;
import lombok.SneakyThrows;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 公共附件表 前端控制器
 * </p>
 */
@RestController
@RequestMapping("/ftpfiles")
@AllArgsConstructor
public class FtpfilesController  {

    private final FtpfilesService ftpfilesService;

    @innerCall
    @PostMapping("/saveBatch")
    public  ResultRespone saveBatch(@RequestBody List<Ftpfiles> listFtpFiles){
        return ResultRespone.success(ftpfilesService.customSaveBatch(listFtpFiles));
    }

    /**
     * 通过ID批量查询公共附件信息
     *
     * @param ids ID
     * @return 公共附件信息列表
     */
    @GetMapping("/queryFiles")
    @ApiOperation(value = "通过ID批量查询公共附件信息", tags = "文件FTP相关操作")
    public ResultRespone queryFiles(@ApiParam(value = "字符串型文件id，多个以;隔开", name = "ids", required = true) String ids) {
        // "3;7" becomes [3, 7]; split drops trailing empty parts, so "3;7;" works too, but any
        // non-numeric or empty inner part throws NumberFormatException.
        List<Long> list = Arrays.stream(ids.split(";"))
                .map(Long::parseLong).collect(Collectors.toList());
        // Ids with no matching record are simply absent from the returned collection.
        return ResultRespone.success(ftpfilesService.listByIds(list));
    }

    /**
     * 通过id批量下载附件信息
     * 如果未找到相关记录或者下载失败直接抛出异常
     *
     * @param response
     */
    @GetMapping("/download")
    @ApiOperation(value = "通过ID批量下载附件信息", tags = "文件FTP相关操作")
    @SneakyThrows
    public void download(@ApiParam(value = "字符串型文件id，多个以;隔开", name = "ids", required = true) String ids, HttpServletResponse response) {
        List<Long> list = Arrays.stream(ids.split(";"))
                .map(Long::parseLong).collect(Collectors.toList());
        Collection<Ftpfiles> ftpfiles = ftpfilesService.listByIds(list);
        // The whole download body is built in memory, and its length sets Content-Length below.
        byte[] data = ftpfilesService.getDataFiles(ftpfiles);
        // The download is named after the first record; if no id matched, get() throws
        // NoSuchElementException.
        Ftpfiles first = ftpfiles.stream().findFirst().get();
        // The third '/'-separated segment becomes the name: "/ftp/report/a.doc" splits to ["",
        // "ftp", "report", "a.doc"] and yields "report", while a path with fewer than three
        // segments throws.
        String fileName = first.getFilePath().split("/")[2];

        // Clears any buffered content and headers before the download headers are set.
        response.reset();
        // The name is URL-encoded as UTF-8 and .zip is appended, giving for example report.zip.
        response.setHeader("Content-Disposition", String.format("attachment; filename=%s.zip", URLEncoder.encode(fileName, "utf-8")));
        response.addHeader("Content-Length", "" + data.length);
        response.setContentType("application/octet-stream; charset=UTF-8");
        IOUtil.write(response.getOutputStream(), true, data);
    }

}
