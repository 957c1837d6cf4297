/*
 * Exercises endpoints backed by FTP storage: annex uploads, batches of FTP files with their zip
 * download, app version publishing and the project logo. Uploaded files are short texts, so each
 * download through FtpUtil can be compared with the text that went in. Every request runs as the
 * seeded administrator through call, except the zip download, which reads the raw response because
 * its body is not JSON.
 */
package com.pelvaren.base;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import cn.hutool.core.io.IoUtil;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvaren.common.ftp.config.FtpUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockMultipartFile;

class FilesAndAppsTest extends ApiTest {

    private static MockMultipartFile file(String param, String name, String text) {
        // No content type is given, and the bytes use the platform charset, as do the new String
        // decodes that compare them.
        return new MockMultipartFile(param, name, null, text.getBytes());
    }

    private static JSONObject obj(String key, Object value) {
        return new JSONObject().fluentPut(key, value);
    }

    @Test
    void f1Annexes() throws Exception {
        // The stored path sits under /avatar/ and keeps the .txt extension of the upload.
        String path = call(multipart("/annex/saveFile").file(file("file", "a.txt", "annex"))).getString("result");
        assertTrue(path.startsWith("/avatar/") && path.endsWith(".txt"));
        assertEquals("annex", new String(FtpUtil.downloadFile(path)));

        String name = unique("annex");
        assertEquals(200, call(json(post("/annex"), obj("fileName", name).fluentPut("filePath", path))).getIntValue("code"));
        JSONArray list = call(json(post("/annex/list"), obj("fileName", name))).getJSONArray("result");
        assertEquals(1, list.size());
        JSONObject annex = list.getJSONObject(0);
        long id = annex.getLongValue("id");
        // Report user and time are filled in from the administrator's token.
        assertEquals(1L, annex.getLongValue("reportUser"));
        assertNotNull(annex.get("reportTime"));

        // Only id and fileName are sent; the later read shows filePath unchanged, so absent fields
        // are not cleared.
        call(json(put("/annex"), obj("id", id).fluentPut("fileName", name + "b")));
        // Review sets the status and also fills reviewer and review date.
        call(json(post("/annex/reviewed"), obj("id", id).fluentPut("reviewedStatus", "1")));
        annex = call(get("/annex/" + id)).getJSONObject("result");
        assertEquals(name + "b", annex.getString("fileName"));
        assertEquals(path, annex.getString("filePath"));
        assertEquals("1", annex.getString("reviewedStatus"));
        assertEquals(1L, annex.getLongValue("reviewedUser"));
        assertNotNull(annex.get("reviewedDate"));

        call(delete("/annex/" + id));
        assertNull(call(get("/annex/" + id)).get("result"));
    }

    @Test
    void f2FtpFiles() throws Exception {
        String dir = unique("f");
        Map<String, String> files = new HashMap<>();
        List<JSONObject> rows = new ArrayList<>();
        for (String n : new String[]{"a.txt", "b.txt"}) {
            // Both files go under a fresh /task/<dir>/ folder, whose name the zip download later
            // carries.
            String path = "/task/" + dir + "/" + n;
            assertTrue(FtpUtil.uploadFile2Ftp(file("file", n, n + dir), path));
            // Expected zip entries are keyed by path without the leading slash, each mapped to its
            // text.
            files.put(path.substring(1), n + dir);
            rows.add(obj("filePath", path));
        }
        // Batch save with header from Y answers the new ids joined by ';', and queryFiles takes
        // that same string.
        String ids = call(json(post("/ftpfiles/saveBatch").header("from", "Y"), rows)).getString("result");
        assertEquals(2, ids.split(";").length);
        assertEquals(2, call(get("/ftpfiles/queryFiles").param("ids", ids)).getJSONArray("result").size());

        MockHttpServletResponse response = mvc.perform(get("/ftpfiles/download").param("ids", ids)
                .header("Authorization", "Bearer " + admin())).andReturn().getResponse();
        // The attachment name ends with the folder name plus .zip.
        assertTrue(response.getHeader("Content-Disposition").endsWith(dir + ".zip"));
        Map<String, String> zipped = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(response.getContentAsByteArray()))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                // readBytes with false leaves the zip stream open, so getNextEntry can move on.
                zipped.put(e.getName(), new String(IoUtil.readBytes(zip, false)));
            }
        }
        // Every uploaded file comes back exactly once, under its path and with its text.
        assertEquals(files, zipped);
    }

    @Test
    void f3AppVersions() throws Exception {
        String type = unique("t");
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) {
            // The text file's first line is the version and its second line the notes; the answer
            // nests the app under result twice.
            JSONObject app = call(multipart(HttpMethod.PUT, "/app/upLoadApp").file(file("appFile", "a.apk", "apk" + i))
                    .file(file("txtFile", "v.txt", "1.0." + i + "\nnotes " + i)).param("type", type))
                    .getJSONObject("result").getJSONObject("result");
            assertEquals("1.0." + i, app.getString("version"));
            assertEquals("notes " + i, app.getString("notes"));
            // A fresh upload starts with release status 1.
            assertEquals("1", app.getString("releasestatus"));
            ids[i] = app.getLongValue("id");
        }
        assertEquals(2, call(get("/app/page").param("type", type)).getJSONObject("result").getIntValue("total"));
        String today = LocalDate.now().toString();
        // Start and end date on the same day include today's uploads, while tomorrow finds none.
        assertEquals(2, pageNew(type, "1", today).size());
        assertEquals(0, pageNew(type, "1", LocalDate.now().plusDays(1).toString()).size());

        for (long id : ids) {
            // A PUT with only the id releases the app: status 2 and the administrator as releaser.
            call(json(put("/app"), obj("id", id)));
        }
        JSONObject released = call(get("/app/" + ids[0])).getJSONObject("result");
        assertEquals("2", released.getString("releasestatus"));
        assertEquals(1L, released.getLongValue("releaser"));
        JSONArray page = pageNew(type, "2", today);
        // The released page lists the second upload first.
        assertEquals(ids[1], page.getJSONObject(0).getLongValue("id"));
        assertEquals(2, page.size());

        assertEquals("1.0.0", call(get("/app/getVersion").param("type", type)).getString("result"));
        String path = call(get("/app/appDownlod").param("type", type)).getString("result");
        assertEquals("apk1", new String(FtpUtil.downloadFile(path)));
        // Sending 1.0.0 reports 1.0.1 with update true; sending 1.0.1 reports no update.
        JSONObject info = newest(type, "1.0.0");
        assertEquals("1.0.1", info.getJSONObject("result").getJSONObject("app").getString("version"));
        assertTrue(info.getJSONObject("result").getBoolean("update"));
        assertFalse(newest(type, "1.0.1").getJSONObject("result").getBoolean("update"));

        call(delete("/app/" + ids[0]));
        call(delete("/app/deleteByIds").param("ids", String.valueOf(ids[1])));
        assertEquals(0, call(get("/app/page").param("type", type)).getJSONObject("result").getIntValue("total"));
        // With no versions left, the lookup answers code 500 in the body.
        assertEquals(500, newest(type, "1.0.1").getIntValue("code"));
    }

    private JSONArray pageNew(String type, String status, String date) throws Exception {
        return call(get("/app/pageNew").param("type", type).param("releasestatus", status)
                .param("startDate", date).param("endDate", date)).getJSONObject("result").getJSONArray("records");
    }

    private JSONObject newest(String type, String version) throws Exception {
        return call(get("/app/getNewVersionInformation").param("type", type).param("nowVersion", version));
    }

    @Test
    void f4ProjectInfo() throws Exception {
        // Clearing the table lets the first POST succeed; a second POST is refused with code 500
        // while a row exists.
        jdbc.update("DELETE FROM TF_SMPN_PROJECTINFO_X");
        assertEquals(200, call(multipart("/projectinfo").file(file("file", "l.png", "logo1"))).getIntValue("code"));
        assertEquals(500, call(multipart("/projectinfo").file(file("file", "l.png", "logo2"))).getIntValue("code"));
        JSONObject info = call(get("/projectinfo/get")).getJSONObject("result");
        String old = info.getString("projectLogo");
        assertTrue(old.startsWith("/logo/"));
        assertEquals("logo1", new String(FtpUtil.downloadFile(old)));

        // Replacing the logo by id also removes the old file from FTP, so downloading it throws
        // IOException.
        call(multipart(HttpMethod.PUT, "/projectinfo").file(file("file", "l.png", "logo3")).param("id", info.getString("id")));
        String logo = call(get("/projectinfo/get")).getJSONObject("result").getString("projectLogo");
        assertEquals("logo3", new String(FtpUtil.downloadFile(logo)));
        assertThrows(IOException.class, () -> FtpUtil.downloadFile(old));
    }
}
