/*
 * Manages departments under /department. It covers paged and listed queries, lookups by ID,
 * create, rename, delete, a subtree query, bulk import from an uploaded file and download of an
 * import template. A statusFlag of "1" marks an active row and "0" a deleted one. Creating a
 * department revives a deleted row of the same name, and single deletion only flips the flag. Bulk
 * deletion first checks for child departments and asks UserService for users that still reference
 * each department.
 */
package com.pelvaren.base.controller;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.Department;
import com.pelvaren.base.entity.User;
import com.pelvaren.base.service.DepartmentService;
import com.pelvaren.base.service.UserService;
import com.pelvaren.common.core.entity.ResultRespone;
import com.pelvaren.common.log.annotation.ToFlyAppLog;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 部门表 前端控制器
 * </p>
 *
 */
@RestController
@RequestMapping("/department")
@Api(tags = {"部门管理"})
public class DepartmentController {

    private final static Logger log = LoggerFactory.getLogger(DepartmentController.class);

    @Autowired
    private DepartmentService departmentService;
    @Autowired
    private UserService userService;

    @GetMapping("/page")
    @ApiOperation(value = "分页查询")
    public ResultRespone getDepartmentPage(Page page, @ModelAttribute Department department) {
        // Non-null fields of the bound Department become equality conditions, so inactive rows are
        // included unless statusFlag is given as a filter.
        return ResultRespone.success(departmentService.page(page, Wrappers.query(department)));
    }

    @GetMapping("/list")
    @ApiOperation(value = "部门列表",tags={"用户管理","部门管理"})
    public ResultRespone getDepartmentList(@ModelAttribute Department department) {
        // Matching rows are sorted newest updateTime first, and ties go to the higher id first. A
        // row with a null updateTime makes the comparator throw NullPointerException.
        return ResultRespone.success(departmentService.list(Wrappers.query(department)).stream().sorted(Comparator.comparing(Department::getUpdateTime,Comparator.reverseOrder())
        .thenComparing(Department::getId,Comparator.reverseOrder())));
    }

    @GetMapping("/listAll")
    @ApiOperation(value = "部门列表",tags={"部门管理"})
    public ResultRespone departmentListAll() {
        // Only active departments (statusFlag "1") are returned, unpaged, with no ordering clause.
        QueryWrapper queryWrapper = new QueryWrapper();
        LambdaQueryWrapper<Department> lambada = queryWrapper.lambda();
        lambada.eq(Department::getStatusFlag,"1");
        return ResultRespone.success(departmentService.list(lambada));
    }

    /**
     * 通过ID查询
     *
     * @param id ID
     * @return 部门信息
     */
    @GetMapping("/{id}")
    @ApiOperation(value = "通过ID查询")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"))
    public ResultRespone getById(@PathVariable("id") Long id) {
        // The lookup ignores statusFlag, so a logically deleted department is returned as well.
        return ResultRespone.success(departmentService.getById(id));
    }

    /**
     * 新增
     *
     * @param department 部门表
     * @return R
     */
    @ToFlyAppLog(title = "新增部门表")
    @ApiOperation(value = "新增部门表")
    @PostMapping
    public ResultRespone save(@RequestBody Department department) {
        // 过滤部门名重复
        Department b = departmentService.getOne(Wrappers.<Department>lambdaQuery().eq(Department::getName,department.getName())
        .eq(Department::getStatusFlag,"1"));
        // getOne with its default flag throws when more than one row matches, so this check relies
        // on each name having at most one active row.
        if(null != b){
            return ResultRespone.failed("新增的部门名称已存在");
        }
        
        // 部门表数据为逻辑删除,所以新增部门表时,若有此部门的已删除数据则恢复该数据,若无则新增
        Department a = departmentService.getOne(Wrappers.<Department>lambdaQuery().eq(Department::getName,department.getName())
        .eq(Department::getStatusFlag,"0"));
        // Example: if "Finance" exists only with statusFlag "0" under id 12, the body gets id 12
        // and flag "1" and overwrites that row's non-null fields, so the old ID is reused instead
        // of a new row being inserted.
        if(null != a){
            department.setId(a.getId());
            department.setStatusFlag("1");
            return ResultRespone.success(departmentService.updateById(department));
        }
        // No row with this name exists in either state, so a fresh row is inserted.
        return ResultRespone.success(departmentService.save(department));

        
    }

    /**
     * 修改
     *
     * @param department 部门表
     * @return R
     */
    @ToFlyAppLog(title = "修改部门表")
    @ApiOperation(value = "修改部门表")
    @PutMapping
    public ResultRespone updateById(@RequestBody Department department) {
        // The lookup ignores statusFlag, so any other row with the requested name, active or
        // deleted, rejects the update.
        Department b = departmentService.getOne(Wrappers.<Department>lambdaQuery().eq(Department::getName,department.getName())
                .ne(Department::getId, department.getId()), false);
        // Passing false to getOne returns the first match instead of throwing when several other
        // rows share the name.
        if(null != b){
            return ResultRespone.failed("你修改的部门名称已存在");
        }
        // Only non-null fields are written, so a body carrying just id and name renames the
        // department without touching other columns.
        return ResultRespone.success(departmentService.updateById(department));
    }

    /**
     * 通过ID删除
     *
     * @param id ID
     * @return R
     */
    @ToFlyAppLog(title = "通过id删除部门表")
    @ApiOperation(value = "通过ID删除部门表")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"))
    @DeleteMapping("/{id}")
    public ResultRespone removeById(@PathVariable Long id) {
        // 逻辑删除：将状态标记置为 "0"
        Department department = new Department();
        // With only id and statusFlag set, the update changes the flag alone. Unlike removeByIds,
        // it does not check for child departments or users that point at this id.
        department.setId(id);
        department.setStatusFlag("0");
        return ResultRespone.success(departmentService.updateById(department));
    }

    /**
     * 通过ID删除单位
     *
     * @param ids ID
     * @return R
     */
    @ToFlyAppLog(title = "通过id删除单位")
    @ApiOperation(value = "通过ID删除单位")
    @DeleteMapping("/removeByIds")
    public ResultRespone removeByIds(@ApiParam(value = "通过ID拼接的字符串,以逗号隔开.如,'1,2,3,4,5,6,7", name = "ids", required = true) String ids) {
        // Each token is parsed with Long.valueOf, so an empty or non-numeric token, such as the
        // middle one in "1,,2", raises NumberFormatException. Trailing commas produce no token.
        String[] idss = ids.split(",");
        List<Long> list = new ArrayList<>();
        boolean flag = true;
        StringBuffer sb = new StringBuffer();
        for (String id : idss) {
            // Child departments are counted regardless of statusFlag, so children that were
            // logically deleted still block removal.
            List<Department> departmentList = departmentService.list(Wrappers.<Department>lambdaQuery().eq(Department::getParentId,Long.valueOf(id)));
            if(departmentList.size() > 0){
                flag = false;
                sb.append("id:").append(id).append(",对应子级单位还存在").append(departmentList.size()).append("条数据;");
                // The loop stops at the first blocked id and nothing is removed. For "3,5" where 5
                // has two child departments, the reply names only id 5 with its count of 2, even
                // though 3 passed.
                break;
            }
            List<User> userList = userService.list(Wrappers.<User>lambdaQuery().eq(User::getDepartmentId,Long.valueOf(id)));
            if(userList.size() > 0){
                flag = false;
                sb.append("id:").append(id).append(",对应用户还存在数据");
                break;
            }
            list.add(Long.valueOf(id));
        }
        if(flag){
            // Removal happens in one call, and only after every id has passed both checks.
            return ResultRespone.success(departmentService.removeByIds(list));
        }
        return ResultRespone.failed("不能删除："+sb.toString());
    }

    @GetMapping("/listSourceById")
    @ApiOperation(value = "通过单位ID查询")
    @ApiImplicitParams(@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"))
    public ResultRespone listSourceById(Long id) {
        // Each map must hold createTime as a Date and id as a numeric String. Other types make the
        // casts below throw ClassCastException, and a null createTime on the left side throws
        // NullPointerException.
        List<Map> list=departmentService.listSourceByDept(id);
        //给列表中的数据按照时间和id降序排序
        list.sort((o1, o2) -> {
            Date date1 = (Date) o1.get("createTime");
            Date date2 = (Date) o2.get("createTime");
            if(date1.equals(date2)){
                // Ids are compared as numbers, descending.
                String id1 = (String) o1.get("id");
                String id2 = (String) o2.get("id");
                // Example: with equal createTime and ids "8" and "12", the order is 12 then 8.
                // Comparing the raw text descending would have put "8" first.
                return Long.valueOf(id2).compareTo(Long.valueOf(id1));
            }else{
                return  date2.compareTo(date1);
            }

        });
        return ResultRespone.success(list);
    }




    @GetMapping("/subList")
    @ApiOperation(value = "查询部门所有下属部门")
    @ApiImplicitParams({@ApiImplicitParam(name = "id", value = "ID", required = true, dataType = "Long"),@ApiImplicitParam(name = "returnSelf", value = "是否包括自己", required = false, dataType = "String")})
    public ResultRespone subList(@RequestParam("id") Long id,  @RequestParam(name = "returnSelf",required = false) String returnSelf) {
        // returnSelf is optional and passed to the service unchanged; the service decides whether
        // the department itself is included.
        return ResultRespone.success(departmentService.subList(id,returnSelf));
    }

    @ToFlyAppLog(title = "通过文件批量导入部门信息")
    @ApiOperation(value = "通过文件批量导入部门信息")
    @PostMapping("/batchDepartment")
    public ResultRespone uploadBatchMenu(MultipartFile file) throws Exception {
        // Parsing and checking the file's rows are left to the service, and its exceptions
        // propagate to Spring's error handling.
        return ResultRespone.success(departmentService.uploadBatchDepartment(file));
    }

    /**
     * 部门信息模版下载
     */
    @GetMapping("/template")
    @ApiOperation(value = "部门信息模版下载", notes = "部门信息模版下载")
    public void planTemplate(HttpServletResponse response) throws Exception {
        // The same name serves as both the resource path and the download file name. Because the
        // path is relative, it resolves beside this class in the com/pelvaren/base/controller
        // package on the classpath.
        downloadExcel(response,"部门信息模版.xlsx","部门信息模版.xlsx");
    }

    public void downloadExcel(HttpServletResponse response, String path,String fileName) throws Exception {

        // Headers are set before any byte is written, because they cannot change once the response
        // is committed. The file name is URL-encoded so its non-ASCII characters survive in the
        // header, and URLEncoder turns any spaces into '+'.
        response.setHeader("content-disposition", "attachment;filename=" + URLEncoder.encode(fileName,"UTF-8"));
        response.setContentType("application/octet-stream");

        // getResourceAsStream returns null for a missing resource, and the first read then throws
        // NullPointerException. Try-with-resources closes both streams.
        try (InputStream inputStream = DepartmentController.class.getResourceAsStream(path);
             OutputStream outputStream = response.getOutputStream()
        ) {
            byte[] buffer = new byte[1024];
            int len = 0;
            // Copies up to 1024 bytes per pass until read returns -1 at end of stream.
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
        }
    }


}
