/*
 * Exposes REST endpoints under /annex for attachment records. Listing, lookup, create, update,
 * review and delete go through AnnexService, while uploads write the file to FTP under a generated
 * name. Create and review fill in the current user id and time from SecurityUtils before calling
 * the service, so the server sets those fields rather than the request body. The boolean results
 * of save, update, review and delete become success or failed responses with fixed messages.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Annex;
import com.pelvaren.base.service.AnnexService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.ftp.config.FtpUtil;
import com.pelvaren.common.oauth.util.SecurityUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 附件信息(Annex)表控制层
 */
@RestController
@RequestMapping("/annex")
@Api(tags = "文件接口")
public class AnnexController {
    /**
     * 服务对象
     */
    @Autowired
    private AnnexService annexService;

	/**
	 * Path prefix for uploaded files, read from the user.avatar property. The generated id is
	 * appended to it directly, so the prefix needs its own trailing separator for the file to land
	 * inside that directory.
	 */
	@Value("${user.avatar}")
	private String avatarPath;


    @ApiOperation(value = "分页查询", notes = "分页查询")
    @PostMapping("/list")
    public ResultRespone<List<Annex>> getFormVisibleConfigPage(Page page, @RequestBody Annex annex) {
        // Paging and filtering are left entirely to annexService.page, which receives only the
        // request body.
        return ResultRespone.success(this.annexService.page(annex));
    }

    @ApiOperation(value = "通过id获取", notes = "通过id获取")
    @GetMapping("/{id}")
    public ResultRespone<Annex> getById(@PathVariable Integer id) {
        return ResultRespone.success(this.annexService.getById(id));
    }

    @ApiOperation(value = "新增", notes = "新增")
    @PostMapping
    public ResultRespone save(@RequestBody Annex annex) {
        // Reporter and report time are overwritten here, whatever values the client sent.
        annex.setReportUser(SecurityUtils.getUserId());
        annex.setReportTime(new Date());
        return this.annexService.save(annex) ? ResultRespone.success("添加成功") : ResultRespone.failed("添加失败");
    }

    @ApiOperation(value = "修改", notes = "修改")
    @PutMapping
    public ResultRespone updateById(@RequestBody Annex annex) {
        return this.annexService.updateById(annex) ? ResultRespone.success("修改成功") : ResultRespone.failed("修改失败");
    }

    @ApiOperation(value = "审核", notes = "审核")
    @PostMapping("/reviewed")
    public ResultRespone reviewed(@RequestBody Annex annex) {
        // Reviewer and review date are set on the server side before the service applies the
        // review, so a client cannot supply its own.
        annex.setReviewedUser(SecurityUtils.getUserId());
        annex.setReviewedDate(new Date());
        return this.annexService.reviewed(annex) ? ResultRespone.success("审核成功") : ResultRespone.failed("审核失败");
    }

    @ApiOperation(value = "通过id删除", notes = "通过id删除")
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Integer id) {
        return this.annexService.removeById(id) ? ResultRespone.success("删除成功") : ResultRespone.failed("删除失败");
    }

	@ApiOperation(value = "上传", notes = "上传")
	@PostMapping("/saveFile")
	public ResultRespone saveFile(MultipartFile file) {
		// The stored name is a MyBatis-Plus IdWorker id plus the original extension, cut from the
		// last dot. So report.pdf keeps .pdf, archive.tar.gz keeps only .gz, and a name with no
		// dot gets no extension at all.
		String filePath = this.avatarPath + IdWorker.getIdStr() + (file.getOriginalFilename().contains(".") ? file.getOriginalFilename().substring(file.getOriginalFilename().lastIndexOf(".")) : "");
		boolean uploadFile2Ftp = FtpUtil.uploadFile2Ftp(file, filePath);
		if (uploadFile2Ftp) {
			// On success the full remote path, prefix included, is the response data.
			return ResultRespone.success(filePath);
		}
		return ResultRespone.failed("上传文件失败");
	}

}
