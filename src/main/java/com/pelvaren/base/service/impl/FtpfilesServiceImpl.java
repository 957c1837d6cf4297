/*
 * Stores FTP file records and builds downloads from them. customSaveBatch inserts the records and
 * returns their ids as one string. getDataFiles fetches each file's bytes from FTP through FtpUtil
 * and packs them into a single in-memory zip.
 */
package com.pelvaren.base.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.pelvaren.base.entity.Ftpfiles;
import com.pelvaren.base.mapper.FtpfilesMapper;
import com.pelvaren.base.service.FtpfilesService;
import com.pelvaren.common.ftp.config.FtpUtil;

import java.io.ByteArrayOutputStream;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;

import org.springframework.stereotype.Service;

@Service("ftpfilesService")
public class FtpfilesServiceImpl extends ServiceImpl<FtpfilesMapper, Ftpfiles> implements FtpfilesService {

    /**
     * 保存文件记录，返回以;隔开的id
     */
    @Override
    public String customSaveBatch(List<Ftpfiles> ftpfiles) {
        // The ids are read back from the same entities after the insert, so they must be filled in
        // by saveBatch for the result to hold real ids.
        saveBatch(ftpfiles);
        // Ids 7 and 9 give "7;9", and an empty list gives "".
        return ftpfiles.stream().map(f -> String.valueOf(f.getId())).collect(Collectors.joining(";"));
    }

    /**
     * 从FTP取回各文件并打成一个zip，条目名为去掉开头/的FTP路径
     */
    @Override
    @SneakyThrows
    public byte[] getDataFiles(Collection<Ftpfiles> ftpfiles) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The zip stream is closed when the try block ends, which writes the zip's closing records
        // into out before toByteArray reads it.
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (Ftpfiles file : ftpfiles) {
                // The whole file is held in memory before its entry is opened. A download failure
                // is rethrown through @SneakyThrows, so no zip is returned.
                byte[] data = FtpUtil.downloadFile(file.getFilePath());
                // All leading slashes are stripped, so "/data/a.txt" becomes "data/a.txt". Two
                // records with the same path make putNextEntry throw a ZipException for the
                // duplicate entry.
                zip.putNextEntry(new ZipEntry(file.getFilePath().replaceFirst("^/+", "")));
                zip.write(data);
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
