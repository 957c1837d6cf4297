/*
 * Drives the log endpoints through MockMvc and checks the stored rows directly with JDBC. The j2
 * tests check that a call records one log row, with type 1 on success and type 0 plus exception
 * text on failure, and that a failing transactional call keeps its log row even though its data is
 * rolled back. The l1 test covers log CRUD, paging, manual file upload, per-department type counts
 * and operation-time accounting. The l2 test covers the Excel export. Every log row carries a
 * unique creator name, so each query sees only the rows its own test made.
 */
package com.pelvaren.base;

import static com.google.common.collect.ImmutableMap.of;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvaren.common.ftp.config.FtpUtil;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

class LogTest extends ApiTest {

    /**
     * Second-precision pattern for the startTime/endTime parameters of the operation-record and
     * export calls; the export's header row is expected to echo these exact strings.
     */
    private static final DateTimeFormatter F = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A department with one user; answers {deptId, userId}. */
    private long[] deptUser(String name) {
        // Both ids come from the database's `nextval` sequence function and are inserted
        // explicitly, so the caller knows them without reading anything back.
        long dept = jdbc.queryForObject("select `nextval`('TF_SMPN_DEPARTMENT_X')", Long.class);
        long user = jdbc.queryForObject("select `nextval`('TF_SMPN_USER_X')", Long.class);
        // The department goes in first so the user's DEPARTMENT_ID names an existing row; the user
        // gets the name as both username and real name, which later lets createBy and realName be
        // compared against one string.
        jdbc.update("INSERT INTO TF_SMPN_DEPARTMENT_X (ID, NAME) VALUES (?, ?)", dept, name);
        jdbc.update("INSERT INTO TF_SMPN_USER_X (ID, USERNAME, REAL_NAME, DEPARTMENT_ID) VALUES (?, ?, ?, ?)", user, name, name, dept);
        return new long[]{dept, user};
    }

    /**
     * One good and one failing POST /company under a token carrying a unique name should leave
     * exactly two log rows with that CREATE_BY.
     */
    @Test
    void j2OperationLog() throws Exception {
        String name = unique("j2");
        String token = token(1L, name, "1", 1L);
        assertEquals(true, call(json(post("/company"), of("companyName", name)), token).get("result"));
        // `%300s` pads "x" to 300 characters, which is expected to make the insert fail on
        // COMPANY_NAME (the exception text is checked for it); the note=a query parameter is what
        // should land in the failure row's PARAMS.
        mvc.perform(json(post("/company").param("note", "a"), of("companyName", String.format("%300s", "x")))
                .header("Authorization", "Bearer " + token)).andExpect(status().isInternalServerError());
        // ORDER BY ID puts the earlier, successful call first.
        List<Map<String, Object>> rows = jdbc.queryForList("SELECT * FROM TF_SMPN_LOG_X WHERE CREATE_BY = ? ORDER BY ID", name);
        assertEquals(2, rows.size());
        Map<String, Object> ok = rows.get(0), fail = rows.get(1);
        // Five columns are joined into one string so a single assertion checks type 1, title, HTTP
        // method, URI and service id together.
        assertEquals("1 新增部门表 POST /company pelvaren-base", ok.get("TYPE") + " " + ok.get("TITLE") + " " + ok.get("METHOD")
                + " " + ok.get("REQUEST_URI") + " " + ok.get("SERVICE_ID"));
        // A successful row has no exception but does have its duration and creation time filled
        // in.
        assertTrue(ok.get("EXCEPTION") == null && ok.get("TIME") != null && ok.get("CREATE_TIME") != null);
        assertEquals("0 note=a", fail.get("TYPE") + " " + fail.get("PARAMS"));
        assertTrue(fail.get("EXCEPTION").toString().contains("COMPANY_NAME"));
    }

    /** The log row of a failing transactional call survives the rollback. */
    @Test
    void j2FailedTransactionalCallLogged() throws Exception {
        String name = unique("j2"), user = unique("j2u");
        // roles=abc cannot be parsed as a number, so the save fails inside its transaction with a
        // NumberFormatException message.
        mvc.perform(post("/user/saveNew").param("username", user).param("roles", "abc")
                .header("Authorization", "Bearer " + token(1L, name, "1", 1L))).andExpect(status().isInternalServerError());
        // queryForMap throws unless exactly one row matches, so this also proves that a single log
        // row was written.
        Map<String, Object> row = jdbc.queryForMap("SELECT * FROM TF_SMPN_LOG_X WHERE CREATE_BY = ?", name);
        assertEquals("0 /user/saveNew", row.get("TYPE") + " " + row.get("REQUEST_URI"));
        assertTrue(row.get("EXCEPTION").toString().contains("For input string: \"abc\""));
        // No user with this username remains, so the user insert was rolled back while the log row
        // survived.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM TF_SMPN_USER_X WHERE USERNAME = ?", Long.class, user));
    }

    @Test
    void l1Logs() throws Exception {
        String name = unique("l1");
        long[] du = deptUser(name);
        String day = LocalDate.now().toString();
        // The same `from: Y` header that StartTest needs for /user/info/admin; the "content:"
        // title is the only row that can match the type=2 query below.
        call(json(post("/log/add"), of("title", "content:注销登出", "createBy", name)).header("from", "Y"));
        call(json(post("/log/add"), of("title", "t", "exception", "boom", "createBy", name)).header("from", "Y"));
        // A type-1 row from service tofly-auth; later it is back-dated to supply the 1.5 hours of
        // operating time.
        call(json(post("/log"), of("type", "1", "createBy", name, "serviceId", "tofly-auth", "method", "POST")));
        // The department filter reaches this row only through the seeded user whose username
        // equals createBy; the type=2 filter is expected to match just the titled entry.
        JSONObject page = call(get("/log/pageNew").param("deptId", "" + du[0]).param("type", "2")
                .param("startDate", day).param("endDate", day)).getJSONObject("result");
        assertEquals("1 " + name, page.get("total") + " " + page.getJSONArray("records").getJSONObject(0).get("createBy"));
        // A date range in 2000 must exclude every row of this run.
        assertEquals(0, call(get("/log/pageNew").param("userIds", "" + du[1]).param("startDate", "2000-01-01")
                .param("endDate", "2000-01-02")).getJSONObject("result").getIntValue("total"));
        JSONArray all = call(get("/log/page").param("createBy", name)).getJSONObject("result").getJSONArray("records");
        assertEquals(3, all.size());
        // The failure row is the one with exception "boom", which is expected to have been stored
        // as type "0".
        long failId = all.stream().map(o -> (JSONObject) o).filter(o -> "boom".equals(o.get("exception")))
                .filter(o -> "0".equals(o.get("type"))).findFirst().get().getLongValue("id");
        call(json(put("/log"), of("id", failId, "title", "t2")));
        assertEquals("t2", call(get("/log/" + failId)).getJSONObject("result").get("title"));
        call(delete("/log/" + failId));
        // A deleted id reads back with a null result rather than an error code.
        assertEquals(null, call(get("/log/" + failId)).get("result"));
        MockMultipartFile a = new MockMultipartFile("fileList", "a.log", null, "a".getBytes());
        MockMultipartFile b = new MockMultipartFile("fileList", "b.log", null, "b".getBytes());
        // The seeded user's token makes the two uploads count for this creator and department.
        call(multipart("/log/manuallyAdd").file(a).file(b), token(du[1], name, "0", du[0]));
        // Each type-0 row of this creator holds an FTP path in ROUTE_IP; the boom row is already
        // gone, so only uploads match. Each file is deleted from the server, and the assertion
        // requires both the /log/ prefix and a successful delete.
        for (String path : jdbc.queryForList("SELECT ROUTE_IP FROM TF_SMPN_LOG_X WHERE CREATE_BY = ? AND TYPE = '0'", String.class, name)) {
            assertTrue(path.startsWith("/log/") && FtpUtil.deleteFile(path));
        }
        JSONArray counts = call(get("/log/countLogType").param("startDate", day).param("endDate", day)).getJSONArray("result");
        // The expected tally for this department after the boom row was deleted: type 0 twice,
        // types 1 and 2 once each.
        assertEquals("0:2,1:1,2:1", counts.stream().map(o -> (JSONObject) o).filter(o -> o.getLongValue("deptId") == du[0])
                .map(o -> o.get("type") + ":" + o.get("num")).collect(Collectors.joining(",")));
        // the login log is 1.5 h old
        jdbc.update("UPDATE TF_SMPN_LOG_X SET CREATE_TIME = NOW() - INTERVAL 5400 SECOND WHERE CREATE_BY = ? AND SERVICE_ID = 'tofly-auth'", name);
        // An existing username gives true; an unknown one gives code 500.
        assertEquals(true, call(put("/log/updateUserOperationTime").param("username", name)).get("result"));
        assertEquals(500, call(put("/log/updateUserOperationTime").param("username", unique("none"))).getIntValue("code"));
        // The window runs from a day back to a minute ahead, so it covers everything created in
        // this test, including the back-dated row.
        String start = LocalDateTime.now().minusDays(1).format(F), end = LocalDateTime.now().plusMinutes(1).format(F);
        for (String flag : new String[]{"", "1"}) {
            JSONObject rec = call(get("/log/getOperationRecords").param("flag", flag).param("startTime", start).param("endTime", end))
                    .getJSONArray("result").stream().map(o -> (JSONObject) o).filter(o -> o.getLongValue("deptId") == du[0]).findFirst().get();
            // 5400 s / 3600 = 1.50 hours over 4 rows. An empty flag is expected to give a
            // department-level record with null realName, and flag "1" a per-user record with the
            // user's name.
            assertEquals("1.50 4 " + (flag.isEmpty() ? "null" : name), rec.get("operatingTime") + " " + rec.get("num") + " " + rec.get("realName"));
        }
    }

    @Test
    void l2ExcelExport() throws Exception {
        String name = unique("l2");
        long[] du = deptUser(name);
        // Two type-1 rows of 3600 s and 1800 s sum to 5400 s, i.e. 1.5 hours over 2 entries, which
        // are the "1.5" and "2" cells expected below.
        for (int seconds : new int[]{3600, 1800}) {
            call(json(post("/log"), of("type", "1", "createBy", name, "operatingTime", seconds)));
        }
        String start = LocalDateTime.now().minusDays(1).format(F), end = LocalDateTime.now().plusMinutes(1).format(F);
        // List.toString form of the sheet's time-range row, as `[label, start ~ end]`.
        String range = "[统计时间：, " + start + " ~ " + end + "]";
        // An empty templateFlag gives the department-level sheet.
        List<List<String>> dept = export("", JSON.toJSONString(of("startTime", start, "endTime", end)));
        // headRowNumber(0) reads the title as data, so index 1 is the second physical row.
        assertEquals(range, dept.get(1).toString());
        assertTrue(dept.contains(Arrays.asList(name, "1.5", "2")));
        List<List<String>> user = export("1", JSON.toJSONString(of("startTime", start, "endTime", end,
                "flag", "1", "deptId", "" + du[0])));
        // In the per-user sheet, row 2 names the department and row 4 holds the user; the name
        // appears twice because deptUser used it as both username and real name.
        assertEquals(Arrays.asList(range, "[部门：, " + name + "]", Arrays.asList(name, name, "1.5", "2").toString()),
                Arrays.asList(user.get(1).toString(), user.get(2).toString(), user.get(4).toString()));
        // An unknown template service type is expected to answer with an empty body.
        assertEquals(0, mvc.perform(get("/excel-dispose-info/exportData").param("templateServiceType", "none")
                .header("Authorization", "Bearer " + admin())).andReturn().getResponse().getContentLength());
    }

    /**
     * Fetches the xlsx for the logService template and returns every sheet row, titles included,
     * as a list of its cell strings.
     */
    private List<List<String>> export(String flag, String dto) throws Exception {
        byte[] xlsx = mvc.perform(get("/excel-dispose-info/exportData").param("templateServiceType", "logService")
                .param("templateFlag", flag).param("dto", dto).header("Authorization", "Bearer " + admin()))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        List<Map<Integer, String>> rows = EasyExcel.read(new ByteArrayInputStream(xlsx)).headRowNumber(0).sheet().doReadSync();
        // Each row map's values are taken in the map's iteration order, so the assertions compare
        // whole rows as ordered lists.
        return rows.stream().map(r -> new ArrayList<>(r.values())).collect(Collectors.toList());
    }
}
