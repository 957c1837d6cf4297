/*
 * Uploads, deletes and downloads files on one FTP server, opening a new connection for every call.
 * Spring passes the settings into the instance setters, which copy them into static fields that
 * the static methods read, so the bean must exist before any call. Every public method connects
 * and logs in, runs one transfer, and closes in finally; upload and delete log failures and return
 * false, while download throws.
 */
package com.pelvaren.common.ftp.config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * FTP文件操作，连接参数取自 ftp.host / ftp.port / ftp.username / ftp.password
 */
@Slf4j
@Component
public class FtpUtil {

    private static String host;
    private static int port;
    private static String username;
    private static String password;

    @Value("${ftp.host}")
    public void setHost(String host) {
        FtpUtil.host = host;
    }

    @Value("${ftp.port}")
    public void setPort(int port) {
        FtpUtil.port = port;
    }

    @Value("${ftp.username}")
    public void setUsername(String username) {
        FtpUtil.username = username;
    }

    @Value("${ftp.password}")
    public void setPassword(String password) {
        FtpUtil.password = password;
    }

    /**
     * 上传文件到 remotePath（含文件名），缺少的目录逐级创建
     */
    public static boolean uploadFile2Ftp(MultipartFile file, String remotePath) {
        FTPClient client = new FTPClient();
        try (InputStream in = file.getInputStream()) {
            connect(client);
            // For "a/b/c.txt" index is 3, giving directories "a/b" and name "c.txt"; with no slash
            // index is -1, the directory part is empty and the whole path is the name.
            int index = remotePath.lastIndexOf('/');
            // An absolute path is walked from the server root, a relative one from the login
            // directory.
            if (remotePath.startsWith("/")) {
                client.changeWorkingDirectory("/");
            }
            for (String dir : remotePath.substring(0, Math.max(index, 0)).split("/")) {
                // Empty segments from a leading or doubled slash are skipped; a missing level is
                // created and then entered, and the upload gives up with false if it still cannot
                // be entered.
                if (!dir.isEmpty() && !client.changeWorkingDirectory(dir)) {
                    client.makeDirectory(dir);
                    if (!client.changeWorkingDirectory(dir)) {
                        return false;
                    }
                }
            }
            return client.storeFile(remotePath.substring(index + 1), in);
        } catch (IOException e) {
            log.error("FTP上传失败: {}", remotePath, e);
            return false;
        } finally {
            close(client);
        }
    }

    public static boolean deleteFile(String path) {
        FTPClient client = new FTPClient();
        try {
            connect(client);
            return client.deleteFile(path);
        } catch (IOException e) {
            log.error("FTP删除失败: {}", path, e);
            return false;
        } finally {
            close(client);
        }
    }

    /**
     * 下载文件内容，文件不存在或下载失败时抛出异常
     */
    public static byte[] downloadFile(String path) throws IOException {
        FTPClient client = new FTPClient();
        try {
            connect(client);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // A false result means a negative server reply, for example a missing file; the reply
            // text goes into the exception.
            if (!client.retrieveFile(path, out)) {
                throw new IOException("FTP下载失败: " + path + " " + client.getReplyString());
            }
            return out.toByteArray();
        } finally {
            close(client);
        }
    }

    private static void connect(FTPClient client) throws IOException {
        // Set before connecting so paths are sent as UTF-8.
        client.setControlEncoding("UTF-8");
        client.connect(host, port);
        if (!client.login(username, password)) {
            throw new IOException("FTP login failed: " + client.getReplyString());
        }
        // Binary mode keeps bytes unchanged; passive mode makes the client open the data
        // connections.
        client.setFileType(FTP.BINARY_FILE_TYPE);
        client.enterLocalPassiveMode();
    }

    private static void close(FTPClient client) {
        // Nothing to do if connect failed early; errors here are only logged, so they never
        // replace the method's result or exception.
        if (client.isConnected()) {
            try {
                client.logout();
                client.disconnect();
            } catch (IOException e) {
                log.warn("FTP断开连接失败", e);
            }
        }
    }
}
