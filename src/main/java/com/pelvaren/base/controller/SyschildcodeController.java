/*
 * Serves the code-table records under /syscommoncode through SyschildcodeService, either by
 * calling named service methods or by building MyBatis-Plus lambda wrappers inline. Records are
 * never deleted here: deleteByIds switches cdisable to "0", and the paged getByObj query only
 * returns rows whose cdisable is "1", so disabled rows drop out of it. A record's flag matters on
 * both ends: save refuses a record without one, and deleteByIds refuses any batch containing a row
 * flagged "1". The injected service is the only state, and no endpoint depends on another being
 * called first.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Syschildcode;
import com.pelvaren.base.service.SyschildcodeService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.core.util.StringUtil;
import com.pelvaren.common.oauth.exception.ToflyDeniedException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiModelProperty;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 *  前端控制器
 * </p>
 *
 */

@RestController
@RequestMapping("/syscommoncode")
@AllArgsConstructor
@Api(tags ="系统通用码表接口")
public class SyschildcodeController {

    /**
     * Filled through the Lombok-generated constructor and shared by every handler.
     */
    private final SyschildcodeService syschildcodeService;

    @ApiOperation("新增系统通用码表")
    @PostMapping
    public ResultRespone save(@RequestBody Syschildcode syschildcode){
        // The flag is checked here because deleteByIds later uses flag "1" to protect rows from
        // being disabled.
        if (StringUtil.isEmpty(syschildcode.getFlag())){
            throw new ToflyDeniedException("请输入编码标识");
        }
        return ResultRespone.success(syschildcodeService.insert(syschildcode));
    }

    /**
     * Unlike the other endpoints, this one returns the bare name rather than a ResultRespone
     * wrapper.
     */
    @ApiModelProperty(value = "通过ID得到编码名称")
    @GetMapping("/getname")
    @ResponseBody
    public String getname(Long id){
        // Only the cname column is selected, so the loaded entity carries just the name.
        Syschildcode syschildcode = syschildcodeService.getOne(
                Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getId,id)
                        .select(Syschildcode::getCname)
        );
        // getOne yields null when no row matches the id, and that null is passed straight back as
        // the response.
        return syschildcode == null ? null : syschildcode.getCname();

    }

    @ApiOperation(value = "分页获取编码")
    @GetMapping("/getByObj")
    public IPage<Syschildcode> getByObj(Syschildcode syschildcode, Page page){
        // Each optional condition below is applied only when its first argument is true. For
        // example, cname "ab", an empty pcname and a null pcid give cdisable = '1' AND cname LIKE
        // '%ab%'.
        String cname = syschildcode.getCname();
        String pcname = syschildcode.getPcname();
        Long pid = syschildcode.getPcid();
        // Returns the MyBatis-Plus page object directly, without a ResultRespone wrapper.
        return syschildcodeService.page(page,
                Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getCdisable,"1")
                        .like(StringUtil.isNotEmpty(cname),Syschildcode::getCname,cname)
                        .eq(StringUtil.isNotEmpty(pcname),Syschildcode::getPcname,pcname)
                        .eq(StringUtil.isNotNull(pid),Syschildcode::getPcid,pid)
        );
    }

    @ApiOperation(value = "分页获取所有编码")
    @GetMapping("/page")
    public ResultRespone getDataPage(Page page, Syschildcode syschildcode){
        return ResultRespone.success(syschildcodeService.getDataPage(page, syschildcode));
    }

    @ApiOperation(value = "获取父级和子级所有目录")
    @GetMapping("/all")
    public ResultRespone get(){
        return ResultRespone.success(syschildcodeService.getAll());
    }

    @GetMapping("/fj")
    @ApiOperation(value = "获取所有的父级节点，分页")
    public ResultRespone getSysParentPage(Page page, Syschildcode syschildcode){
        return ResultRespone.success(syschildcodeService.getParentList(page, syschildcode));
    }



    @ApiOperation(value = "根据父级ID获取所有子节点,树形")
    @GetMapping("/getByfjId")
    public ResultRespone getConfig(String pCid){
        // pCid is split on commas, so "3,7" becomes ["3","7"]. The parameter must be present,
        // because split on a null string throws NullPointerException.
        List<String> list = Arrays.asList(pCid.split(","));
        return ResultRespone.success(syschildcodeService.getBylistPcid(list));
    }

    @ApiOperation(value = "根据条件获取子级编码信息")
    @PostMapping("/getChild")
    public ResultRespone getChild(@RequestBody Syschildcode code){
        // Wrappers.query(code) turns the populated fields of the request body into equality
        // conditions. No paging is applied, so every matching row is returned.
        return ResultRespone.success(syschildcodeService.list(Wrappers.query(code)));
    }

    /**
     * 通过id查询
     * @param ccid id
     * @return ResultRespone
     */
    @GetMapping("/{ccid}")
    @ApiOperation(value = "通过ID查询")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "ccid", value = "ID", required = true, dataType = "Long")
    })
    public ResultRespone getById(@PathVariable("ccid") Long ccid){
        return ResultRespone.success(syschildcodeService.getById(ccid));
    }

    @ApiOperation("修改系统通用码表")
    @PutMapping
    public ResultRespone updateById(@RequestBody Syschildcode syschildcode){
            return ResultRespone.success(syschildcodeService.updateInfo(syschildcode));
    }

    @ApiOperation("删除系统编码表")
    @DeleteMapping("/{ids}")
    public ResultRespone deleteByIds(@PathVariable("ids") String ids){
        if (StringUtil.isEmpty(ids)){
            throw new ToflyDeniedException("请传入编码id");
        }

        // "3,7" becomes ["3","7"]. The same list drives both the guard count and the update, so
        // they cover the same rows.
        List<String> idList = Arrays.asList(ids.split(","));
        // Counts the selected rows whose flag is "1". One such row is enough to refuse the whole
        // batch, and then nothing is changed.
        Integer count = syschildcodeService.count(
                Wrappers.<Syschildcode>lambdaQuery()
                        .eq(Syschildcode::getFlag,"1")
                .in(Syschildcode::getId,idList));
        if (count > 0){
            throw new ToflyDeniedException("存在系统编码，无法删除");
        }else {
            // The rows are disabled rather than removed: cdisable becomes "0" for every id. The
            // response carries the boolean result of update.
            return ResultRespone.success(syschildcodeService.update(
                    Wrappers.<Syschildcode>lambdaUpdate().in(Syschildcode::getId,idList)
                            .set(Syschildcode::getCdisable,"0")
            ));
        }


    }

    @ApiOperation("修改码表名称")
    @PutMapping("/updateNameById")
    public ResultRespone updateNameById(@RequestBody Syschildcode syschildcode){
        Long id = syschildcode.getId();
        String name = syschildcode.getCname();
        // Only the cname column is written, for the single row whose id matches. Every other field
        // in the request body is ignored.
        return ResultRespone.success(syschildcodeService.update(Wrappers.<Syschildcode>lambdaUpdate()
                .eq(Syschildcode::getId,id)
        .set(Syschildcode::getCname,name)
        ));
    }




}
