/*
 * Tests user accounts through their endpoints and reads the results straight from TF_SMPN_USER_X
 * and the link tables. It covers user create, read, update and delete, the refresh of the cached
 * sign-in entry, the rights of a non-super-administrator, and role and department links including
 * synced users. It also covers lock and status flags, password change and reset, and account
 * application with review. Users are made through /user/saveNew with password old1, role ids are
 * drawn from a sequence, and helpers return column values as strings.
 */
package com.pelvaren.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.fastjson.JSONObject;
import com.pelvaren.common.oauth.auth.ToflyUser;

import java.time.LocalDate;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;

class UserAccountsTest extends ApiTest {

    /**
     * Stored hashes are checked with matches(), because bcrypt salts every hash differently and
     * string equality would fail.
     */
    private static final BCryptPasswordEncoder BCRYPT = new BCryptPasswordEncoder();

    /**
     * Gives direct access to the user_details cache so the test can seed and inspect its entries.
     */
    @Autowired
    private CacheManager cacheManager;

    @Test
    void u1Users() throws Exception {
        String name = unique("u1");
        // The /user route reports success as top-level code 200.
        assertEquals(200, call(post("/user").param("username", name).param("password", "p1").param("realName", name)
                .param("departmentId", "1")).getIntValue("code"));
        // A duplicate username and a new user with userLevel 1 are both refused with 500.
        assertEquals(500, call(post("/user").param("username", name)).getIntValue("code"));
        assertEquals(500, call(post("/user").param("username", unique("u1")).param("userLevel", "1")).getIntValue("code"));
        long id = jdbc.queryForObject("select ID from TF_SMPN_USER_X where USERNAME=?", Long.class, name);
        JSONObject row = call(get("/user/page").param("username", name)).getJSONObject("result")
                .getJSONArray("records").getJSONObject(0);
        assertEquals(id, row.getLongValue("id"));
        // Neither paging route returns the password column.
        assertNull(row.get("password"));
        row = call(get("/user/pageNew").param("realName", name)).getJSONObject("result").getJSONArray("records")
                .getJSONObject(0);
        // pageNew joins in the department name, expected here for department 1.
        assertEquals("管理部", row.getString("departmentName"));
        assertNull(row.get("password"));
        assertEquals(name, call(get("/user/" + id)).getJSONObject("result").getString("username"));
        // A token for the new user makes getInfo and getUserInfo answer with this user rather than
        // admin.
        String token = token(id, name, "2", 1);
        assertEquals(name, call(get("/user/getInfo"), token).getJSONObject("result").getString("username"));
        assertEquals(name, call(get("/user/getUserInfo").param("platform", "pc"), token).getJSONObject("result")
                .getString("username"));
        assertTrue(call(get("/user/getUserList")).getJSONArray("result").stream()
                .anyMatch(u -> ((JSONObject) u).getLongValue("id") == id));

        call(put("/user").param("id", "" + id).param("password", "p2"));
        assertTrue(BCRYPT.matches("p2", col("password", id)));
        // Deleting one user only sets STATUS_FLAG to '0'; removeByIds then deletes the rows
        // outright, including the already disabled one.
        call(delete("/user/" + id));
        assertEquals("0", col("STATUS_FLAG", id));
        long other = newUser(unique("u1"));
        assertEquals(true, call(delete("/user/removeByIds").param("ids", id + "," + other)).getBoolean("result"));
        assertEquals(0, jdbc.queryForObject("select count(*) from TF_SMPN_USER_X where ID in (?,?)", Long.class, id, other));
    }

    /** PUT /user refreshes the user_details entry the sign-in side reads, and only an existing one. */
    @Test
    void u1UpdateRefreshesCachedUser() throws Exception {
        String name = unique("u1");
        long id = newUser(name);
        Cache cache = cacheManager.getCache("user_details");
        // With no cached entry, an update must not create one.
        call(put("/user").param("id", "" + id).param("realName", "x"));
        assertNull(cache.get(name));
        // Seeds an entry with department 1 and old password data; the update must rewrite it.
        cache.put(name, new ToflyUser(id, 1L, "管理部", name, null, "2", name, "old", true, true, true, true,
                Collections.emptyList()));
        try {
            call(put("/user").param("id", "" + id).param("realName", name + "n").param("password", "p3"));
            ToflyUser cached = (ToflyUser) cache.get(name).get();
            // The entry now carries the new real name and a hash matching p3, and keeps department
            // 1.
            assertEquals(name + "n 1", cached.getRealName() + " " + cached.getDepartmentId());
            assertTrue(BCRYPT.matches("p3", cached.getPassword()));
        } finally {
            // The entry is evicted even on failure so later tests do not read it.
            cache.evict(name);
        }
    }

    /** Below the super administrator a user changes only itself and the users it created, and no one's level to 1. */
    @Test
    void u1RightsChecked() throws Exception {
        String name = unique("u1");
        // Setting made's CREATE_USER to id makes id its creator; the role id comes from a
        // sequence, so no role row exists.
        long id = newUser(name), made = newUser(unique("u1")), role = roleId();
        jdbc.update("update TF_SMPN_USER_X set CREATE_USER=? where ID=?", id, made);
        String token = token(id, name, "2", 1);
        // Each of these is refused: editing user 1, raising oneself to level 1, and changing roles
        // through updateNew or /userrole for user 1 or for oneself.
        assertEquals(500, call(put("/user").param("id", "1").param("realName", "x"), token).getIntValue("code"));
        assertEquals(500, call(put("/user").param("id", "" + id).param("userLevel", "1"), token).getIntValue("code"));
        assertEquals(500, call(put("/user/updateNew").param("id", "" + id).param("roles", "" + role), token).getIntValue("code"));
        for (long target : new long[] {1, id}) {
            assertEquals(500, call(json(put("/userrole"), obj("userids", "" + target, "roles", "" + role)), token).getIntValue("code"));
        }
        // The refused calls left no links to the role, no level on the caller and user 1's real
        // name unchanged.
        assertEquals(0, jdbc.queryForObject("select count(*) from TF_SMPN_USERROLE_X where ROLE_ID=?", Long.class, role));
        assertEquals("null 超级管理员", col("USER_LEVEL", id) + " " + col("REAL_NAME", 1));
        // Editing one's own name and setting roles for a user one created both go through.
        call(put("/user").param("id", "" + id).param("realName", "self"), token);
        call(json(put("/userrole"), obj("userids", "" + made, "roles", "" + role)), token);
        assertEquals("self " + role, col("REAL_NAME", id) + " " + rows("TF_SMPN_USERROLE_X", made, "ROLE_ID"));
    }

    @Test
    void u2RolesAndDepartments() throws Exception {
        long r1 = roleId(), r2 = roleId();
        String name = unique("u2");
        // Two roles plus the default department link 1, read back sorted by rows().
        long id = newUser(name, "" + r1, "" + r2);
        assertEquals(r1 + "," + r2, rows("TF_SMPN_USERROLE_X", id, "ROLE_ID"));
        assertEquals("1", rows("TF_SMPN_USERDEPT_X", id, "DEPT_ID"));
        // /user/saveNew puts its refusal code inside "result", unlike /user, which reports it at
        // the top level.
        assertEquals(500, call(post("/user/saveNew").param("username", name)).getJSONObject("result").getIntValue("code"));
        assertEquals(500, call(post("/user/saveNew").param("username", unique("u2")).param("userLevel", "1"))
                .getJSONObject("result").getIntValue("code"));
        assertEquals(id, call(get("/role/userList/" + r1)).getJSONArray("result").getJSONObject(0).getLongValue("id"));
        assertTrue(call(get("/role/noUserList/" + r1)).getJSONArray("result").stream()
                .noneMatch(u -> ((JSONObject) u).getLongValue("id") == id));

        // The multipart PUT replaces both the roles and the department links, and stores the
        // uploaded avatar under /avatar/.
        call(multipart(HttpMethod.PUT, "/user/updateNew").file(png("file")).param("id", "" + id)
                .param("roles", "" + r2).param("userdeptList[0].deptId", "2"));
        assertEquals("" + r2, rows("TF_SMPN_USERROLE_X", id, "ROLE_ID"));
        assertEquals("2", rows("TF_SMPN_USERDEPT_X", id, "DEPT_ID"));
        assertTrue(col("AVATAR", id).startsWith("/avatar/"));
        // saveOrUpdate takes an array and replaces the user's department link with 3.
        call(json(post("/userdept/saveOrUpdate"), new Object[] {obj("userId", id, "deptId", 3)}));
        assertEquals("3", rows("TF_SMPN_USERDEPT_X", id, "DEPT_ID"));

        // Adds r1 beside r2, then deletes that single link by its id.
        call(json(post("/userrole"), obj("userId", id, "roleId", r1)));
        assertEquals(2, call(get("/userrole/page").param("userId", "" + id)).getJSONObject("result").getIntValue("total"));
        long ur = jdbc.queryForObject("select ID from TF_SMPN_USERROLE_X where USER_ID=? and ROLE_ID=?", Long.class, id, r1);
        assertEquals(r1, call(get("/userrole/" + ur)).getJSONObject("result").getLongValue("roleId"));
        call(delete("/userrole/" + ur));
        assertEquals("" + r2, rows("TF_SMPN_USERROLE_X", id, "ROLE_ID"));

        assertEquals(200, call(get("/usermiddle/page")).getIntValue("code"));
        String synced = unique("u2");
        // The first sync creates the user with role r1; the second, for the same username, updates
        // its real name.
        call(json(post("/usermiddle/sendUserNewUpdate"), obj("username", synced, "password", "p", "roles", "" + r1)));
        long sid = jdbc.queryForObject("select ID from TF_SMPN_USER_X where USERNAME=?", Long.class, synced);
        assertEquals("" + r1, rows("TF_SMPN_USERROLE_X", sid, "ROLE_ID"));
        call(json(post("/usermiddle/sendUserNewUpdate"), obj("username", synced, "realName", "同步", "roles", "" + r2)));
        assertEquals("同步", col("REAL_NAME", sid));
        // PUT /userrole sets both roles on every listed user.
        call(json(put("/userrole"), obj("userids", id + "," + sid, "roles", r1 + "," + r2)));
        assertEquals(r1 + "," + r2, rows("TF_SMPN_USERROLE_X", id, "ROLE_ID"));
        assertEquals(r1 + "," + r2, rows("TF_SMPN_USERROLE_X", sid, "ROLE_ID"));
    }

    @Test
    void u3LockAndDisable() throws Exception {
        long a = newUser(unique("u3")), b = newUser(unique("u3"));
        String ids = a + "," + b;
        // Each step gives an endpoint, a column and the value that column must then hold for both
        // users; the order locks, unlocks, disables and re-enables.
        String[][] steps = {{"/user/lock", "LOCK_FLAG", "1"}, {"/user/unlock", "LOCK_FLAG", "0"},
            {"/user/statusFlag", "STATUS_FLAG", "0"}, {"/user/unStatusFlag", "STATUS_FLAG", "1"}};
        for (String[] step : steps) {
            assertEquals(true, call(put(step[0]).param("ids", ids)).getBoolean("result"));
            assertEquals(step[2], col(step[1], a));
            assertEquals(step[2], col(step[1], b));
        }
    }

    @Test
    void u4Passwords() throws Exception {
        String name = unique("u4");
        long id = newUser(name), other = newUser(unique("u4"));
        String token = token(id, name, "2", 1);
        // A wrong old password is refused and leaves the hash unchanged.
        assertEquals(500, call(json(put("/user/updatePassword"), obj("oldPassword", "bad", "password", "new1")), token)
                .getIntValue("code"));
        assertTrue(BCRYPT.matches("old1", col("password", id)));
        assertEquals(200, call(json(put("/user/updatePassword"), obj("oldPassword", "old1", "password", "new1")), token)
                .getIntValue("code"));
        assertTrue(BCRYPT.matches("new1", col("password", id)));
        // Reset sets the same new password on every listed id.
        call(json(put("/user/resetPassword"), obj("ids", id + "," + other, "password", "reset1")));
        assertTrue(BCRYPT.matches("reset1", col("password", id)));
        assertTrue(BCRYPT.matches("reset1", col("password", other)));
    }

    @Test
    void u5AccountApplication() throws Exception {
        String name = unique("u5");
        String tasks = "select count(*) from TF_YWPN_USERTASK_W where TKNM='账号申请' and HANDLE_USER=1";
        String pushes = "select count(*) from TF_YWPN_MESSAGEPUSH_W m join TF_YWPN_MESSAGERECIPIENT_W r on r.MESSAGE_ID=m.ID"
                + " where m.TOPIC=? and r.RECIPIENT=?";
        // Baselines come first, so the later checks count exactly one new task and one new push
        // for recipient 1, whatever rows earlier runs left behind.
        long before = jdbc.queryForObject(tasks, Long.class), asked = jdbc.queryForObject(pushes, Long.class, "账号申请", 1);
        JSONObject r = call(multipart(HttpMethod.PUT, "/user/accountApplication").file(png("electronicFile"))
                .param("username", name).param("password", "a1").param("realName", name).param("recipient", "1"));
        // The new user's id sits nested at result.result.
        long id = r.getJSONObject("result").getLongValue("result");
        assertEquals(before + 1, jdbc.queryForObject(tasks, Long.class));
        assertEquals(asked + 1, jdbc.queryForObject(pushes, Long.class, "账号申请", 1));
        // The application starts in audit state 0 with the auditor set, and stores the signature
        // file under /avatar/.
        assertEquals("0", col("AUDITSTATE", id));
        assertEquals("admin", col("AUDITOR", id));
        assertTrue(col("ELECTRONIC_SIGNATURE", id).startsWith("/avatar/"));
        assertTrue(BCRYPT.matches("a1", col("password", id)));
        String unassigned = unique("u5");
        // Without a recipient, the application is stored with no auditor.
        call(multipart(HttpMethod.PUT, "/user/accountApplication").param("username", unassigned).param("password", "a1"));
        assertEquals(1, jdbc.queryForObject("select count(*) from TF_SMPN_USER_X where USERNAME=? and AUDITOR is null", Long.class, unassigned));

        long role = roleId();
        JSONObject review = obj("id", id, "applyer", name, "roles", "" + role, "auditstate", "1",
                "auditstatus", "pass");
        // The applicant's own token cannot review its application.
        assertEquals(500, call(json(put("/user/applyForReview"), review), token(id, name, "2", 1)).getIntValue("code"));
        // A review naming an unknown applyer still echoes the audit status.
        assertEquals("pass", call(json(put("/user/applyForReview"), obj("id", id, "applyer", unique("none"), "auditstatus", "pass")))
                .getString("result"));
        // A passing review moves the state to 1, assigns the role and sends one "review" push to
        // the applicant.
        assertEquals("pass", call(json(put("/user/applyForReview"), review)).getString("result"));
        assertEquals("1", col("AUDITSTATE", id));
        assertEquals("" + role, rows("TF_SMPN_USERROLE_X", id, "ROLE_ID"));
        assertEquals(1, jdbc.queryForObject(pushes, Long.class, "账户申请审核", id));

        String today = LocalDate.now().toString();
        // History is filtered by real name, audit status and audit date; an end date in 2000 finds
        // nothing.
        JSONObject page = call(get("/user/historySelect").param("realName", name).param("auditStatus", "pass")
                .param("startAuditTime", today).param("endAuditTime", today)).getJSONObject("result");
        assertEquals(id, page.getJSONArray("records").getJSONObject(0).getLongValue("id"));
        assertEquals(0, call(get("/user/historySelect").param("realName", name).param("endAuditTime", "2000-01-01"))
                .getJSONObject("result").getJSONArray("records").size());
    }

    /**
     * Roles are joined with commas and are empty when none are given; department 1 goes in as both
     * departmentId and the first userdept entry, and the new id is read from result.result.
     */
    private long newUser(String name, String... roles) throws Exception {
        return call(post("/user/saveNew").param("username", name).param("password", "old1").param("realName", name)
                .param("departmentId", "1").param("roles", String.join(",", roles)).param("userdeptList[0].deptId", "1"))
                .getJSONObject("result").getLongValue("result");
    }

    private String col(String column, long id) {
        // The column name is pasted into the SQL; the value comes back as a String whatever its
        // type.
        return jdbc.queryForObject("select " + column + " from TF_SMPN_USER_X where ID=?", String.class, id);
    }

    private String rows(String table, long userId, String column) {
        // Ordering inside group_concat makes the "r1,r2" comparisons independent of insert order;
        // with no rows the result is null.
        return jdbc.queryForObject("select group_concat(" + column + " order by " + column + ") from " + table
                + " where USER_ID=?", String.class, userId);
    }

    private long roleId() {
        // Only draws the next id; no role row is written.
        return jdbc.queryForObject("select `nextval`('TF_SMPN_ROLE_X')", Long.class);
    }

    /**
     * Keys and values alternate; an odd number of arguments throws ArrayIndexOutOfBoundsException
     * on the last key.
     */
    private static JSONObject obj(Object... pairs) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }

    private static MockMultipartFile png(String part) {
        // Three bytes with an image/png content type under the given part name.
        return new MockMultipartFile(part, "a.png", "image/png", new byte[] {1, 2, 3});
    }
}
