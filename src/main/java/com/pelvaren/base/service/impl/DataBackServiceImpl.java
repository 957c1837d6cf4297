/*
 * Runs mysqldump backups of the configured database and records each run as a DataBack row.
 * backUpMysqlAuto and backUpMysqlManual both call backUp, tagging the row 1 or 0; the automatic
 * path logs an IOException instead of throwing it. backUp starts the dump, saves the row with
 * result 0 and returns at once. A background task then waits for the process and updates the same
 * row: result 1 on exit code 0, otherwise 2, along with the end time.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.config.BackDataProperty;
import com.pelvaren.base.config.Constant;
import com.pelvaren.base.entity.DataBack;
import com.pelvaren.base.mapper.DataBackMapper;
import com.pelvaren.base.service.DataBackService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service("dataBackService")
public class DataBackServiceImpl extends ServiceImpl<DataBackMapper, DataBack> implements DataBackService {

    @Autowired
    private BackDataProperty backDataProperty;

    @Override
    public Page<Map> getDataBackPage(Page page, DataBack dataBack) {
        return page.setRecords(baseMapper.getDataBackPage(page, dataBack));
    }

    @Override
    public void backUpMysqlAuto() {
        try {
            backUp("1");
        } catch (IOException e) {
            log.error("自动备份失败", e);
        }
    }

    @Override
    public void backUpMysqlManual() throws Exception {
        backUp("0");
    }

    /**
     * 启动 mysqldump 后立即返回，备份记录在导出结束时写入结果和结束时间
     */
    private void backUp(String backType) throws IOException {
        BackDataProperty p = backDataProperty;
        // Creates the backup directory and any missing parents. The return value is ignored, so a
        // directory that already exists is fine.
        new File(p.getBackPath()).mkdirs();
        // The timestamp is precise to the millisecond, so runs started in different milliseconds
        // get different file names.
        String fileName = p.getDbName() + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".sql";
        String command = String.format("mysqldump --routines -h%s -P%s -u%s --password=%s %s --result-file=%s",
                p.getDbIp(), p.getDbPort(), p.getDbUserName(), p.getDbPassWord(), p.getDbName(),
                new File(p.getBackPath(), fileName).getPath());
        // Windows runs through cmd /c and any other OS through /bin/sh -c, so the shell parses the
        // whole command string.
        String[] shell = Constant.OPERATE_OS_WINDOW.equalsIgnoreCase(p.getOsType())
                ? new String[]{"cmd", "/c", command} : new String[]{"/bin/sh", "-c", command};
        DataBack dataBack = new DataBack();
        dataBack.setFileName(fileName);
        dataBack.setBackType(backType);
        dataBack.setBackResult("0");
        dataBack.setCreateTime(new Date());
        // Merged stderr and stdout go to this JVM's own output, so no unread pipe can fill up and
        // stall the dump.
        Process process = new ProcessBuilder(shell).redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.INHERIT).start();
        // The row is saved only after start succeeds, so a launch failure writes no row. Saving
        // before the async task also gives the row the id that updateById needs.
        save(dataBack);
        CompletableFuture.runAsync(() -> {
            try {
                // Blocks a common-pool thread until mysqldump exits.
                dataBack.setBackResult(process.waitFor() == 0 ? "1" : "2");
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                dataBack.setBackResult("2");
            }
            dataBack.setEndTime(new Date());
            updateById(dataBack);
        });
    }
}
