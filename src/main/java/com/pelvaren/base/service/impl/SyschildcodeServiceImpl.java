/*
 * Serves a nested code dictionary held in Syschildcode rows, where a row with a null pcid is a
 * root and any other row points at its parent's id. Most reads keep only rows whose cdisable is
 * "1", ordered by sort. The tree methods serialize the entity list to JSON, parse it into
 * CustomCode objects, then attach children by recursively scanning that same list. Inserts and
 * updates first check that the name and the code are unique among enabled siblings under the same
 * parent, or among roots, and throw ToflyDeniedException on a clash.
 */
package com.pelvaren.base.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Syschildcode;
import com.pelvaren.base.mapper.SyschildcodeMapper;
import com.pelvaren.base.service.SyschildcodeService;
import com.pelvaren.common.core.util.JSONUtil;
import com.pelvaren.common.core.util.StringUtil;
import com.pelvaren.common.oauth.exception.ToflyDeniedException;
import com.pelvaren.pojo.CustomCode;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 平台编码 服务实现类
 * </p>
 *
 */
@Service("syschildcodeService")
public class SyschildcodeServiceImpl extends ServiceImpl<SyschildcodeMapper, Syschildcode> implements SyschildcodeService {

    /**
     * 获取所有父子关系数据
     *
     * @return
     */
    @Override
    public List<CustomCode> getAll() {
        List<Syschildcode> codeList = this.list(Wrappers.<Syschildcode>lambdaQuery()
                .eq(Syschildcode::getCdisable, "1").orderByAsc(Syschildcode::getSort));
        // The JSON round trip copies entity properties into CustomCode objects by matching
        // property names.
        List<CustomCode> customCodes = JSONObject.parseArray(JSON.toJSONString(codeList), CustomCode.class);
        // Only roots are returned, and every other row is reached through getChildrens. A row
        // whose parent is not in the list never appears: with A(id 1, no pcid), B(id 2, pcid 1)
        // and C(id 3, pcid 9 absent), the result is [A with codeList [B]] and C is dropped.
        return customCodes.stream().filter(m -> m.getPcid() == null).map(m -> {
            m.setCodeList(getChildrens(m, customCodes));
            return m;
        }).collect(Collectors.toList());
    }


    /**
     * 获取所有父级编码
     *
     * @return
     */

    @Override
    public List<Syschildcode> getfj() {
        // The select restricts the returned columns to id, cname and ccontert, so every other
        // field of the returned entities is left unset.
        return this.list(Wrappers.<Syschildcode>lambdaQuery().isNull(Syschildcode::getPcid).eq(Syschildcode::getCdisable, "1")
                .select(Syschildcode::getId, Syschildcode::getCname,
                        Syschildcode::getCcontert).orderByAsc(Syschildcode::getSort));
    }

    /**
     * 分页获取父数据
     *
     * @param page
     * @param syschildcode
     * @return
     */
    @Override
    public Page<Syschildcode> getParentList(Page page, Syschildcode syschildcode) {
        //获取列表数据
        QueryWrapper<Syschildcode> queryWrapper = new QueryWrapper<>();
        // The name and code filters are substring matches added only when non-empty. The column
        // names are raw strings here, so they must match the table's column names.
        if (StringUtil.isNotEmpty(syschildcode.getCname()))
            queryWrapper.like("CNAME", syschildcode.getCname());
        if (StringUtil.isNotEmpty(syschildcode.getCcode()))
            queryWrapper.like("CCODE", syschildcode.getCcode());
        queryWrapper.eq("CDISABLE", "1");
        queryWrapper.isNull("PCID");
        queryWrapper.orderByAsc("SORT");
        return (Page<Syschildcode>) baseMapper.selectPage(page, queryWrapper);
    }


    /**
     * 按父id列表查询编码树
     *
     * @return
     */
    public List<CustomCode> getBylistPcid_Old(List<String> list) {
        List<Syschildcode> syschildcodeList = this.baseMapper.getBylistPcid(list);
        List<CustomCode> customCodes = JSONObject.parseArray(JSON.toJSONString(syschildcodeList), CustomCode.class);
        // parTree is given the id and pcid getters and the codeList getter, from which it builds
        // the same parent and child structure.
        return JSONUtil.parTree(customCodes, com.pelvaren.pojo.Syschildcode::getId, com.pelvaren.pojo.Syschildcode::getPcid, CustomCode::getCodeList);
    }

    /**
     * 按父id列表查询编码树
     *
     * @return
     */
    @Override
    public List<CustomCode> getBylistPcid(List<String> list) {
        List<Syschildcode> syschildcodeList = this.baseMapper.getBylistPcid(list);
        List<CustomCode> customCodes = JSONObject.parseArray(JSON.toJSONString(syschildcodeList), CustomCode.class);
        // This uses the same root-and-recurse build as getAll, but over whatever rows the mapper's
        // getBylistPcid returns. No cdisable filter is added in this method.
        return customCodes.stream().filter(m -> m.getPcid() == null).map(m -> {
            m.setCodeList(getChildrens(m, customCodes));
            return m;
        }).collect(Collectors.toList());
    }

    /**
     * 分页获取编码数据
     *
     * @param page
     * @param syschildcode
     * @return
     */
    @Override
    public Page<Syschildcode> getDataPage(Page page, Syschildcode syschildcode) {
        Long pid = syschildcode.getPcid();
        Long id = syschildcode.getId();
        // Each optional condition is applied only when its first argument is true: cname as a
        // substring match, and pcname, pcid and id as exact matches. The cdisable "1" condition
        // always applies.
        return (Page<Syschildcode>) this.page(page, Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getCdisable, "1")
                .like(StringUtil.isNotEmpty(syschildcode.getCname()), Syschildcode::getCname, syschildcode.getCname())
                .eq(StringUtil.isNotEmpty(syschildcode.getPcname()), Syschildcode::getPcname, syschildcode.getPcname())
                .eq(StringUtil.isNotNull(pid), Syschildcode::getPcid, pid)
                .eq(StringUtil.isNotNull(id), Syschildcode::getId, id).orderByAsc(Syschildcode::getSort));

    }


    /**
     * Scans the whole list for rows whose pcid equals the parent's id, and recurses into each
     * match. Objects.equals compares the Long values without failing on a null pcid. The objects
     * in the list are changed in place, and one full scan runs per node, so n rows cost about n×n
     * comparisons.
     */
    private List<CustomCode> getChildrens(CustomCode parent, List<CustomCode> menuDatas) {
        return menuDatas.stream().filter(m -> Objects.equals(m.getPcid(), parent.getId())).map(m -> {
            m.setCodeList(getChildrens(m, menuDatas));
            return m;
        }).collect(Collectors.toList());
    }

    /**
     * 添加数据
     *
     * @param syschildcode
     * @return
     */
    @Override
    public boolean insert(Syschildcode syschildcode) {
        // A child's uniqueness checks are scoped to enabled rows under the same pcid. The name is
        // checked before the code, so a duplicate of both reports the name message.
        if (StringUtil.isNotNull(syschildcode.getPcid())) {
            Integer count = this.baseMapper.selectCount(Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getCname, syschildcode.getCname()).eq(Syschildcode::getPcid, syschildcode.getPcid()).eq(Syschildcode::getCdisable, "1"));
            if (count > 0) {
                throw new ToflyDeniedException("存在相同名字，请勿重复添加");
            }
            count = this.baseMapper.selectCount(Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getCcode, syschildcode.getCcode()).eq(Syschildcode::getPcid, syschildcode.getPcid()).eq(Syschildcode::getCdisable, "1"));
            if (count > 0) {
                throw new ToflyDeniedException("编码重复");
            }
            // The sort value for a child comes from the mapper's getSort for that parent.
            Long sortNum = this.baseMapper.getSort(syschildcode.getPcid());
            syschildcode.setSort(sortNum);
        } else {
            // Every root gets sort 1, so roots tie when ordered by sort.
            syschildcode.setSort(1L);
            Integer count = this.baseMapper.selectCount(Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getCname, syschildcode.getCname()).isNull(Syschildcode::getPcid).eq(Syschildcode::getCdisable, "1"));
            if (count > 0) {
                throw new ToflyDeniedException("存在相同名字，请勿重复添加");
            }
            count = this.baseMapper.selectCount(Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getCcode, syschildcode.getCcode()).isNull(Syschildcode::getPcid).eq(Syschildcode::getCdisable, "1"));
            if (count > 0) {
                throw new ToflyDeniedException("编码重复");
            }

        }
        // New rows are forced to enabled whatever the input says, so the read queries, which
        // filter on cdisable "1", include them.
        syschildcode.setCdisable("1");
        this.baseMapper.insert(syschildcode);
        return true;
    }

    /**
     * 更新信息
     *
     * @param syschildcode
     * @return
     */
    @Override
    public boolean updateInfo(Syschildcode syschildcode) {
        // A row whose flag is "1" cannot be edited. A missing id also falls into the else branch
        // and raises the same system-code message.
        Syschildcode old = baseMapper.selectById(syschildcode.getId());
        if (old != null && !old.getFlag().equals("1")) {
            if (StringUtil.isNotNull(syschildcode.getPcid())) {
                // The ne on id excludes the row being edited, so keeping its own name or code is
                // not a clash. The checks use the incoming pcid, so a row moved to a new parent is
                // validated against its new siblings.
                Integer count = this.baseMapper.selectCount(Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getCname, syschildcode.getCname()).eq(Syschildcode::getPcid, syschildcode.getPcid()).eq(Syschildcode::getCdisable, "1").ne(Syschildcode::getId, syschildcode.getId()));
                if (count > 0) {
                    throw new ToflyDeniedException("存在相同名字，请勿重复添加");
                }
                count = this.baseMapper.selectCount(Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getCcode, syschildcode.getCcode()).eq(Syschildcode::getPcid, syschildcode.getPcid()).eq(Syschildcode::getPcid, syschildcode.getPcid()).eq(Syschildcode::getCdisable, "1").ne(Syschildcode::getId, syschildcode.getId()));
                if (count > 0) {
                    throw new ToflyDeniedException("编码重复");
                }
            } else {
                Integer count = this.baseMapper.selectCount(Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getCname, syschildcode.getCname()).isNull(Syschildcode::getPcid).eq(Syschildcode::getCdisable, "1").ne(Syschildcode::getId, syschildcode.getId()));
                if (count > 0) {
                    throw new ToflyDeniedException("存在相同名字，请勿重复添加");
                }
                count = this.baseMapper.selectCount(Wrappers.<Syschildcode>lambdaQuery().eq(Syschildcode::getCcode, syschildcode.getCcode()).isNull(Syschildcode::getPcid).eq(Syschildcode::getCdisable, "1").ne(Syschildcode::getId, syschildcode.getId()));
                if (count > 0) {
                    throw new ToflyDeniedException("编码重复");
                }
            }

            // Returns true only when updateById reports at least one affected row.
            return this.baseMapper.updateById(syschildcode) > 0;
        } else {
            throw new ToflyDeniedException("该编码是系统编码，无法修改");
        }
    }
}
