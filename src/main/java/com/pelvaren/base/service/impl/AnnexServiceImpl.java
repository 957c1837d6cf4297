/*
 * Provides the Annex service on top of MyBatis-Plus ServiceImpl. One method lists annexes that
 * match the set fields of a probe object, newest report first; the other writes only a review
 * outcome to a single row.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Annex;
import com.pelvaren.base.mapper.AnnexMapper;
import com.pelvaren.base.service.AnnexService;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("annexService")
public class AnnexServiceImpl extends ServiceImpl<AnnexMapper, Annex> implements AnnexService {

    @Override
    public List<Annex> page(Annex annex) {
        // Wrappers.query(annex) turns each non-null field into an equality condition, so an empty
        // Annex lists every row. The full matching list comes back in one call.
        return list(Wrappers.query(annex).orderByDesc("REPORT_TIME"));
    }

    /**
     * 只写入审核人、审核时间和审核状态
     */
    @Override
    public boolean reviewed(Annex annex) {
        return lambdaUpdate()
                .set(Annex::getReviewedUser, annex.getReviewedUser())
                .set(Annex::getReviewedDate, annex.getReviewedDate())
                .set(Annex::getReviewedStatus, annex.getReviewedStatus())
                .eq(Annex::getId, annex.getId())
                .update();
    }
}
