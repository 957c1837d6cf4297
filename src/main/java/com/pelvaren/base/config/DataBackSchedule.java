/*
 * Runs automatic backups on the cron read from policy row 1. A one-second fixed-delay task
 * re-reads that row on each tick, so an edited cron applies without a restart. cronVal and
 * nextTime keep the last seen cron and its next due time between ticks.
 */
package com.pelvaren.base.config;

import com.pelvaren.base.entity.DataBackPolicy;
import com.pelvaren.base.mapper.DataBackPolicyMapper;
import com.pelvaren.base.service.DataBackService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.scheduling.support.CronExpression;

/**
 * 按备份策略自动备份：每秒读取策略第1行的 cron，策略修改后无需重启即按新 cron 执行；
 * 只在距策略修改当天为 intervalDays 整数倍的日子执行
 */
@Configuration
@EnableScheduling
public class DataBackSchedule {

    @Autowired
    private DataBackService dataBackService;

    @Autowired
    private DataBackPolicyMapper dataBackPolicyMapper;

    private String cronVal;

    private LocalDateTime nextTime;

    @Scheduled(fixedDelay = 1000)
    public void backUpByPolicy() {
        DataBackPolicy policy = dataBackPolicyMapper.selectById(1);
        String cron = policy.getCronVal();
        LocalDateTime now = LocalDateTime.now();
        // On the first tick (cronVal is still null) or after the cron changes, only the next due
        // time is computed and no backup runs on that tick.
        if (!Objects.equals(cron, cronVal)) {
            cronVal = cron;
            nextTime = CronExpression.parse(cron).next(now);
        } else if (!now.isBefore(nextTime)) {
            nextTime = CronExpression.parse(cron).next(now);
            LocalDate from = policy.getCreateTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
            // Counts days from the policy's createTime date to today, modulo intervalDays: with
            // intervalDays "3", the backup fires on day 0, day 3, day 6 after creation and skips
            // the due times in between.
            if (ChronoUnit.DAYS.between(from, now.toLocalDate()) % Long.parseLong(policy.getIntervalDays()) == 0) {
                dataBackService.backUpMysqlAuto();
            }
        }
    }
}
