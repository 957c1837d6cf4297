/*
 * Drives the common-code, data-version and backup endpoints through MockMvc as the seeded
 * administrator, checking the JSON answers and also rows read straight from the database with
 * JdbcTemplate. Names carry a random suffix, so the tests can run against a database that keeps
 * rows from earlier runs. Refusals are read through raw, which skips the HTTP 200 check that call
 * makes. The backup test polls the backup table for rows whose result has left '0'. It also
 * rewrites policy row 1 and resets that row to fixed values in a finally block.
 */
package com.pelvaren.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvaren.base.config.BackDataProperty;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class CodesAndBackupsTest extends ApiTest {

    /**
     * Base path shared by every common-code request in c2Codes.
     */
    private static final String B = "/syscommoncode";

    /**
     * Supplies the backup directory, so c4Backups can open the dump file named in the backup row.
     */
    @Autowired
    private BackDataProperty backData;

    /**
     * Sends the request as the administrator but asserts no status, so callers can inspect error
     * answers; each call stores a fresh token through admin().
     */
    private MockHttpServletResponse raw(MockHttpServletRequestBuilder r) throws Exception {
        return mvc.perform(r.header("Authorization", "Bearer " + admin())).andReturn().getResponse();
    }

    /** The message of a refusal (ToflyDeniedException answers 500). */
    private String refused(MockHttpServletRequestBuilder r) throws Exception {
        MockHttpServletResponse res = raw(r);
        // The status is checked before parsing, so a request that unexpectedly succeeds fails here
        // and not on a missing message.
        assertEquals(500, res.getStatus());
        return JSONObject.parseObject(res.getContentAsString(StandardCharsets.UTF_8)).getString("message");
    }

    /**
     * Body of a common code: id, parent id pcid, name cname, code ccode and flag. c2Codes gives
     * flag '1' to the code that is later refused as a system code, and '0' to the others.
     */
    private static JSONObject code(Object id, Long pcid, String name, String ccode, String flag) {
        return new JSONObject().fluentPut("id", id).fluentPut("pcid", pcid).fluentPut("cname", name)
                .fluentPut("ccode", ccode).fluentPut("flag", flag);
    }

    private static JSONObject byId(JSONArray list, long id) {
        // get() throws NoSuchElementException when no element has the id, which fails the test.
        return list.stream().map(o -> (JSONObject) o).filter(o -> o.getLongValue("id") == id).findFirst().get();
    }

    private static JSONArray records(JSONObject page) {
        return page.getJSONObject("result").getJSONArray("records");
    }

    @Test
    void c2Codes() throws Exception {
        // An empty prefix leaves just the 8-character random part; every name below puts one
        // letter in front of it.
        String u = unique("");
        call(json(post(B), code(null, null, "p" + u, "p" + u, "0")));
        call(json(post(B), code(null, null, "s" + u, "s" + u, "1")));
        // A code with no flag is refused.
        assertEquals("请输入编码标识", refused(json(post(B), code(null, null, "x" + u, "x" + u, null))));
        // /fj nests its page under result, while /getByObj answers records at the top level, as
        // the next line reads it.
        long p = records(call(get(B + "/fj").param("cname", "p" + u))).getJSONObject(0).getLongValue("id");
        long s = call(get(B + "/getByObj").param("cname", "s" + u)).getJSONArray("records").getJSONObject(0).getLongValue("id");
        call(json(post(B), code(null, p, "a" + u, "a" + u, "0")));
        call(json(post(B), code(null, p, "b" + u, "b" + u, "0")));
        // The same name under the same parent is refused even with a new code, and the next line
        // refuses the same code under a new name.
        assertEquals("存在相同名字，请勿重复添加", refused(json(post(B), code(null, p, "a" + u, "z" + u, "0"))));
        assertEquals("编码重复", refused(json(post(B), code(null, p, "z" + u, "a" + u, "0"))));
        JSONArray kids = records(call(get(B + "/page").param("pcid", "" + p)));
        // The test relies on the children coming back in creation order, so index 0 is a and index
        // 1 is b, the second carrying sort 2.
        assertEquals(2L, kids.getJSONObject(1).getLongValue("sort"));
        long a = kids.getJSONObject(0).getLongValue("id"), b = kids.getJSONObject(1).getLongValue("id");
        // Grandchild g under a, used to check that the tree below nests more than one level.
        call(json(post(B), code(null, a, "g" + u, "g" + u, "0")));

        // pCid takes comma-separated parent ids and answers one tree node per id, each with its
        // children in codeList.
        JSONArray tree = call(get(B + "/getByfjId").param("pCid", p + "," + s)).getJSONArray("result");
        assertEquals(2, tree.size());
        JSONObject ta = byId(byId(tree, p).getJSONArray("codeList"), a);
        assertEquals("g" + u, ta.getJSONArray("codeList").getJSONObject(0).getString("cname"));
        // /all lists p with only its two direct children, not the grandchild.
        assertEquals(2, byId(call(get(B + "/all")).getJSONArray("result"), p).getJSONArray("codeList").size());
        assertEquals(2, call(json(post(B + "/getChild"), code(null, p, null, null, null))).getJSONArray("result").size());
        // getname answers the bare name text, not JSON, which is why it goes through raw.
        assertEquals("a" + u, raw(get(B + "/getname").param("id", "" + a)).getContentAsString());
        // An id with no code still answers 200.
        assertEquals(200, raw(get(B + "/getname").param("id", "0")).getStatus());
        // A non-numeric id fails parameter binding with 400.
        assertEquals(400, raw(get(B + "/getByObj").param("id", "x")).getStatus());

        // The flag-1 code cannot be updated.
        assertEquals("该编码是系统编码，无法修改", refused(json(put(B), code(s, null, "t" + u, "s" + u, "1"))));
        // Renaming a while keeping its own code does not trip the duplicate-code check.
        call(json(put(B), code(a, p, "c" + u, "a" + u, "0")));
        assertEquals("c" + u, call(get(B + "/" + a)).getJSONObject("result").getString("cname"));
        call(json(put(B + "/updateNameById"), code(a, null, "n" + u, null, null)));
        assertEquals("n" + u, call(get(B + "/" + a)).getJSONObject("result").getString("cname"));

        // The path takes comma-separated ids; a single system code among them refuses the request.
        assertEquals("存在系统编码，无法删除", refused(delete(B + "/" + b + "," + s)));
        call(delete(B + "/" + b));
        // Only a is left under p.
        assertEquals(1, call(get(B + "/getByObj").param("pcid", "" + p)).getJSONArray("records").size());
    }

    @Test
    void c3DataVersions() throws Exception {
        String u = unique("v");
        // The id comes from the database function nextval keyed by table name. The user row is
        // inserted directly, so the versions have a user to join with.
        long uid = jdbc.queryForObject("SELECT `nextval`('TF_SMPN_USER_X')", Long.class);
        jdbc.update("INSERT INTO TF_SMPN_USER_X (ID, USERNAME, REAL_NAME) VALUES (?, ?, ?)", uid, u, "R" + u);
        for (String v : new String[]{"1", "2"}) {
            call(json(post("/sdeversion"), new JSONObject().fluentPut("userId", uid).fluentPut("versionName", v + u)));
        }
        JSONArray rows = records(call(get("/sdeversion/page").param("userId", "" + uid)));
        assertEquals(2, rows.size());
        long id = rows.getJSONObject(0).getLongValue("id");
        call(json(put("/sdeversion"), new JSONObject().fluentPut("id", id).fluentPut("versionName", "3" + u)));
        assertEquals("3" + u, call(get("/sdeversion/" + id)).getJSONObject("result").getString("versionName"));

        // Filtering by real name finds both versions, and each record carries the username of the
        // joined user row.
        JSONObject page = call(get("/sdeversion/userPage").param("realName", "R" + u)).getJSONObject("result");
        assertEquals(2, page.getIntValue("total"));
        assertEquals(u, page.getJSONArray("records").getJSONObject(0).getString("username"));
        // Combining username with the renamed version name narrows the result to that single
        // version.
        JSONArray one = records(call(get("/sdeversion/userPage").param("username", u).param("versionName", "3" + u)));
        assertEquals(id, one.getJSONObject(0).getLongValue("id"));
        assertEquals(1, one.size());
        // A username that does not belong to the user id matches nothing.
        assertEquals(0, records(call(get("/sdeversion/userPage").param("userId", "" + uid).param("username", "x" + u))).size());

        // The path takes the user id, not a version id; the empty page afterwards shows that all
        // of that user's versions are removed.
        call(delete("/sdeversion/" + uid));
        assertEquals(0, records(call(get("/sdeversion/page").param("userId", "" + uid))).size());
    }

    /** The first finished backup row of the given type after id, waiting up to 60 s. */
    private Map<String, Object> backup(long after, String type) throws Exception {
        // 120 tries at 500 ms each make up the wait. Rows still at BACK_RESULT '0' are skipped,
        // and the first finished row must be '1'.
        for (int i = 0; i < 120; i++) {
            List<Map<String, Object>> rows = jdbc.queryForList("SELECT * FROM TF_SMPN_DATABACK_X WHERE ID > ? AND BACK_TYPE = ?"
                    + " AND BACK_RESULT <> '0' ORDER BY ID", after, type);
            if (!rows.isEmpty()) {
                assertEquals("1", rows.get(0).get("BACK_RESULT"));
                return rows.get(0);
            }
            Thread.sleep(500);
        }
        throw new AssertionError("no backup");
    }

    private long lastBackup() {
        // IFNULL turns an empty table into 0, so every real backup id is greater than the mark.
        return jdbc.queryForObject("SELECT IFNULL(MAX(ID), 0) FROM TF_SMPN_DATABACK_X", Long.class);
    }

    @Test
    void c4Backups() throws Exception {
        // Mark taken before the request, so backup() sees only rows that this test caused.
        long last = lastBackup();
        assertEquals(200, call(post("/dataBack/doDataBack")).getIntValue("code"));
        String file = (String) backup(last, "0").get("FILE_NAME");
        // The dump is read from the backup directory joined with FILE_NAME. It must contain the
        // backup table, the user table and the nextval function.
        String dump = new String(Files.readAllBytes(Paths.get(backData.getBackPath(), file)), StandardCharsets.UTF_8);
        assertTrue(dump.contains("CREATE TABLE `TF_SMPN_DATABACK_X`") && dump.contains("CREATE TABLE `TF_SMPN_USER_X`")
                && dump.contains("FUNCTION `nextval`"));
        JSONObject row = records(call(get("/dataBack/page").param("fileName", file))).getJSONObject(0);
        assertEquals("0", row.getString("backType"));

        // Each of "0", "03", "-1" and "" is refused with code 500 in the body, while the HTTP
        // status stays 200, because call asserts it.
        for (String d : new String[]{"0", "03", "-1", ""}) {
            assertEquals(500, call(json(put("/dataBack/backPolicy"), new JSONObject().fluentPut("id", 1).fluentPut("intervalDays", d))).getIntValue("code"));
        }
        call(json(put("/dataBack/backPolicy"), new JSONObject().fluentPut("id", 1).fluentPut("intervalDays", "3")));
        // A valid interval of 3 stores a cron of midnight every day.
        assertEquals("0 0 0 * * ?", call(get("/dataBack/getBackPolicy")).getJSONObject("result").getString("cronVal"));

        last = lastBackup();
        // The cron now fires every two seconds. The test expects no scheduled backup (type '1')
        // while CREATE_TIME is one day back, and one once it is three days back, matching the
        // interval of 3 set above.
        jdbc.update("UPDATE TF_SMPN_DATABACKPOLICY_X SET CRON_VAL = '*/2 * * * * ?', CREATE_TIME = NOW() - INTERVAL 1 DAY WHERE ID = 1");
        try {
            // Three seconds let the two-second cron fire at least once.
            Thread.sleep(3000);
            assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM TF_SMPN_DATABACK_X WHERE ID > ? AND BACK_TYPE = '1'", Long.class, last));
            jdbc.update("UPDATE TF_SMPN_DATABACKPOLICY_X SET CREATE_TIME = NOW() - INTERVAL 3 DAY WHERE ID = 1");
            long auto = ((Number) backup(last, "1").get("ID")).longValue();
            // A page of size 1 shows the newest row, so its id is at least that of the scheduled
            // backup.
            assertTrue(records(call(get("/dataBack/page").param("size", "1"))).getJSONObject(0).getLongValue("id") >= auto);
        } finally {
            // Resets policy row 1 to interval 1, daily midnight cron and no remark even when an
            // assertion fails, so the two-second cron does not keep running after the test.
            jdbc.update("UPDATE TF_SMPN_DATABACKPOLICY_X SET INTERVAL_DAYS = '1', CRON_VAL = '0 0 0 * * ?', BACK_REMARK = NULL WHERE ID = 1");
        }
    }
}
