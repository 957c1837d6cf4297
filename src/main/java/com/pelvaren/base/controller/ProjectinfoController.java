/*
 * Manages the single project information record, including an optional logo image stored on FTP
 * while the record keeps only its path. Saving refuses to run once any record exists, so later
 * changes go through the update handler, and both reads and updates fetch the record with an
 * unconditioned query. Uploads happen before any database write, so a failed transfer ends the
 * request early with a failure response.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.pelvaren.base.entity.Projectinfo;
import com.pelvaren.base.service.ProjectinfoService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.StringUtil;
import com.pelvaren.common.ftp.config.FtpUtil;
import com.pelvaren.common.log.annotation.ToFlyAppLog;
import com.pelvaren.common.oauth.util.SecurityUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/projectinfo")
@Api(tags = "项目基本信息表接口")
public class ProjectinfoController {

    /**
     * Joined directly to each generated logo name, with no separator added.
     */
    @Value("${user.logo}")
    private String logoPath;

    @Autowired
    private ProjectinfoService projectinfoService;

    /**
     * 基本信息查询
     */
    @GetMapping("/get")
    @ApiOperation(value = "查询基本信息")
        public ResultRespone get() {
         // Under MyBatis-Plus defaults getOne with no conditions throws when the table holds more
         // than one row, which the check in save keeps from happening through this controller.
         return ResultRespone.success(projectinfoService.getOne(Wrappers.query()));
    }

    /**
     * 新增项目基本信息表
     *
     * @param projectinfo 项目基本信息表
     */
    @ToFlyAppLog(title = "新增项目基本信息表")
    @ApiOperation(value = "新增项目基本信息表")
    @PostMapping
    public ResultRespone save(MultipartFile file, Projectinfo projectinfo) {
        //只能有一个项目基本信息，有则不能新增，只能修改
        List<Projectinfo> list = projectinfoService.list();
        if (list.size() > 0){
            return ResultRespone.failed("项目的基本信息已存在，不能新增，只能修改");
        }
        //文件上传
        if(file != null){
            // The name is the logo prefix, a fresh IdWorker id and the extension from the last dot
            // of the original name: an upload named site.logo.png keeps .png, while a name with no
            // dot gets no extension.
            String filename = logoPath + IdWorker.getIdStr() + (file.getOriginalFilename().contains(".")
                    ? file.getOriginalFilename().substring(file.getOriginalFilename().lastIndexOf(".")) : "");
            boolean b = FtpUtil.uploadFile2Ftp(file, filename);
            if(b){
                projectinfo.setProjectLogo(filename);
            }else
                return ResultRespone.failed("上传到FTP失败");
        }
        return ResultRespone.success(projectinfoService.save(projectinfo));
    }

    /**
     * 修改项目基本信息表
     *
     * @param projectinfo 项目基本信息表
     */
    @ToFlyAppLog(title = "修改项目基本信息表")
    @ApiOperation(value = "修改项目基本信息表")
    @PutMapping
    public ResultRespone updateById(MultipartFile file, Projectinfo projectinfo) {
        if(file != null){
            String filename = logoPath + IdWorker.getIdStr() + (file.getOriginalFilename().contains(".")
                    ? file.getOriginalFilename().substring(file.getOriginalFilename().lastIndexOf(".")) : "");
            boolean b = FtpUtil.uploadFile2Ftp(file, filename);
            if(!b){
                return ResultRespone.failed("上传到FTP失败");
            }
            //删除以前的logo
            Projectinfo oldprojectinfo = projectinfoService.getOne(Wrappers.query());
            if(oldprojectinfo != null && !StringUtil.isEmpty(oldprojectinfo.getProjectLogo())){
                FtpUtil.deleteFile(oldprojectinfo.getProjectLogo());
            }
            projectinfo.setProjectLogo(filename);
        }
        // Without a file, whatever projectLogo the request bound is kept; under MyBatis-Plus
        // defaults a null field leaves that column unchanged.
        return ResultRespone.success(projectinfoService.updateById(projectinfo));
    }

    /**
     * 非超级管理员不能编辑
     */
    private boolean checkAuth(){
        if("1".equals(SecurityUtils.getUser().getUserLevel()))
            return false;
        else
            return true;
    }
}
