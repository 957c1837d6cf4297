/*
 * Integration tests that drive the user, ascription and permission HTTP endpoints through MockMvc
 * and check their effects both in the JSON answers and directly in the tables over JDBC. The
 * private helpers seed rows: next draws ids from the database's `nextval` function per table, user
 * and dept insert users and top-level departments, xlsx builds an in-memory Excel upload, and
 * count checks which imported users reached the table. Each test creates its own departments,
 * menus and users with unique names and ids before calling any endpoint, and later assertions rely
 * on the names and sort values those helpers set.
 */
package com.pelvaren.base;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvaren.base.service.impl.UserServiceImpl;
import com.pelvaren.common.ftp.config.FtpUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.mock.web.MockMultipartFile;

class UserImportReportTest extends ApiTest {

    /**
     * Asks the database's `nextval` function for the next id of the given table; the backticks
     * quote the function name as an identifier.
     */
    private long next(String table) {
        return jdbc.queryForObject("select `nextval`(?)", Long.class, table);
    }

    /**
     * Inserts an enabled user whose REAL_NAME is the username plus "r", which u7 and u10 assert
     * on; sort may be null, as in u10, and no password is set.
     */
    private long user(String name, long dept, Integer sort) {
        long id = next("TF_SMPN_USER_X");
        jdbc.update("insert into TF_SMPN_USER_X (ID, USERNAME, REAL_NAME, DEPARTMENT_ID, ENABLE_FLAG, SORT) values (?, ?, ?, ?, '1', ?)",
                id, name, name + "r", dept, sort);
        return id;
    }

    /**
     * Creates a department under parent 0 named "d" plus its id; u7 checks that name in an answer.
     */
    private long dept() {
        long id = next("TF_SMPN_DEPARTMENT_X");
        jdbc.update("insert into TF_SMPN_DEPARTMENT_X (ID, NAME, PARENT_ID) values (?, ?, 0)", id, "d" + id);
        return id;
    }

    /**
     * Collects the "id" of each object in the answer's "result" array, keeping their order so
     * containsExactly also checks ordering.
     */
    private static List<Long> ids(JSONObject answer) {
        return answer.getJSONArray("result").stream().map(o -> ((JSONObject) o).getLong("id")).collect(Collectors.toList());
    }

    /** An .xlsx with the header row and user rows (columns in User's field order). */
    private static MockMultipartFile xlsx(String name, List<String> head, String... usernames) {
        // Each header string becomes its own one-element list, so EasyExcel writes a single header
        // row with one column per entry; each username becomes an eleven-value row with the plain
        // password "pw123" in the third column.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EasyExcel.write(out).head(head.stream().map(Collections::singletonList).collect(Collectors.toList())).sheet()
                .doWrite(Arrays.stream(usernames).map(u -> Arrays.asList(null, u, "pw123", null, "导入", null, "139", "2", 1, "1", "1"))
                        .collect(Collectors.toList()));
        // The file name only sets the original name of the upload, so "t.xls" in u6 still carries
        // .xlsx bytes.
        return new MockMultipartFile("file", name, null, out.toByteArray());
    }

    /**
     * Counts the named users whose password is stored with a BCrypt "$2a$" prefix and whose
     * CREATE_USER is 1, so only rows whose "pw123" was hashed on import match, not rows made by
     * user.
     */
    private long count(String... usernames) {
        return jdbc.queryForObject("select count(*) from TF_SMPN_USER_X where password like '$2a$%' and CREATE_USER = 1 and USERNAME in ('"
                + String.join("','", usernames) + "')", Long.class);
    }

    /** U6: template upload (header and type checked) and download path; imports by file and through importData. */
    @Test
    void u6Import() throws Exception {
        // The same header list drives both the template upload and the import files.
        List<String> head = UserServiceImpl.TEMPLATE_HEAD;
        // Two bad templates: one whose header holds only entries 1 and 2 (subList(1, 3)), and one
        // with the full header but an .xls name; each must be answered with status 500.
        for (MockMultipartFile bad : Arrays.asList(xlsx("t.xlsx", head.subList(1, 3)), xlsx("t.xls", head))) {
            // Sent through mvc.perform with an explicit admin bearer header so the error status
            // itself can be asserted.
            mvc.perform(multipart(HttpMethod.PUT, "/user/templateToUpload").file(bad).header("Authorization", "Bearer " + admin()))
                    .andExpect(status().isInternalServerError());
        }
        // A valid template upload answers its stored path, and GET /user/template must report that
        // same path, ending in "/" plus its fileName.
        String path = call(multipart(HttpMethod.PUT, "/user/templateToUpload").file(xlsx("t.xlsx", head))).getString("result");
        JSONObject plan = call(get("/user/template")).getJSONObject("result");
        assertThat(plan.getString("path")).isEqualTo(path).endsWith("/" + plan.getString("fileName"));
        // Removes the uploaded template from the FTP server again; true means the file was there
        // to delete.
        assertThat(FtpUtil.deleteFile(path)).isTrue();

        String a = unique("ia"), b = unique("ib"), c = unique("ic"), d = unique("id");
        // Imports a and b; the answer text must contain their count 2.
        assertThat(call(multipart("/user/batchUser").file(xlsx("u.xlsx", head, a, b))).getString("result")).contains("2");
        assertThat(count(a, b)).isEqualTo(2);
        // This file pairs the new user c with a, who already exists, and the whole request fails
        // with 500.
        mvc.perform(multipart("/user/batchUser").file(xlsx("u.xlsx", head, c, a)).header("Authorization", "Bearer " + admin()))
                .andExpect(status().isInternalServerError());
        // importData with templateServiceType=userService performs the same user import: 200 for a
        // file holding only the new user d, 500 for c together with the existing b.
        assertThat(call(multipart("/excel-dispose-info/importData?templateServiceType=userService").file(xlsx("u.xlsx", head, d)))
                .getIntValue("code")).isEqualTo(200);
        assertThat(call(multipart("/excel-dispose-info/importData?templateServiceType=userService").file(xlsx("u.xlsx", head, c, b)))
                .getIntValue("code")).isEqualTo(500);
        assertThat(count(d)).isEqualTo(1);
        // c appeared in both failing files, so zero rows shows that neither failed import kept its
        // new row.
        assertThat(count(c)).isZero();
    }

    /** U7: users found by menu permission, department and id. */
    @Test
    void u7Lookups() throws Exception {
        // The role id is only reserved: no role row is inserted, and the id is used only in the
        // role-menu and user-role links below.
        long dept = dept(), menu = next("TF_SMPN_MENU_X"), role = next("TF_SMPN_ROLE_X");
        String menuName = unique("m");
        jdbc.update("insert into TF_SMPN_MENU_X (ID, NAME, SYS_ID, STATUS_FLAG) values (?, ?, 13, '1')", menu, menuName);
        long a = user(unique("a"), dept, 1), b = user(unique("b"), dept, 2);
        // The role is granted both the new menu and menu 1.
        for (long m : new long[] {menu, 1}) {
            jdbc.update("insert into TF_SMPN_ROLEMENU_X (ID, ROLE_ID, MENU_ID) values (`nextval`('TF_SMPN_ROLEMENU_X'), ?, ?)", role, m);
        }
        // Only a gets the role and a USERDEPT link; b has neither, which is what separates them in
        // the permission lookups below.
        jdbc.update("insert into TF_SMPN_USERROLE_X (ID, USER_ID, ROLE_ID) values (`nextval`('TF_SMPN_USERROLE_X'), ?, ?)", a, role);
        jdbc.update("insert into TF_SMPN_USERDEPT_X (ID, USER_ID, DEPT_ID) values (`nextval`('TF_SMPN_USERDEPT_X'), ?, ?)", a, dept);
        // b's token is passed to the calls that take it as a second argument, including
        // getDepartmentUser, which answers the users of b's department.
        String tb = token(b, "b", "2", dept);

        assertThat(ids(call(get("/user/getUserpermissions")))).contains(a).doesNotContain(b);
        assertThat(ids(call(get("/user/getUserpermissionsByDepatment?ids=" + menu), tb))).containsExactly(a);
        assertThat(ids(call(get("/user/getUserpermissionsByDepatmentAndMune?ids=" + menu + "&departmentId=" + dept)))).containsExactly(a);
        assertThat(ids(call(get("/user/getUserByMenu?menuName=" + menuName)))).containsExactly(a);
        // Permitted users come grouped by department: the first group is dept, named "d" plus its
        // id, and it lists a.
        JSONObject byMenu = call(get("/user/getUserAndDepatmentByPerssion?ids=" + menu)).getJSONArray("result").getJSONObject(0);
        assertThat(byMenu.getLong("id")).isEqualTo(dept);
        assertThat(byMenu.getString("name")).isEqualTo("d" + dept);
        assertThat(byMenu.getJSONArray("users").getJSONObject(0).getLong("id")).isEqualTo(a);
        JSONObject byDept = call(get("/user/getUserByDepts?depts=" + dept)).getJSONArray("result").getJSONObject(0);
        assertThat(byDept.getJSONArray("users").getJSONObject(0).getLong("id")).isEqualTo(a);

        assertThat(ids(call(get("/user/getDepartmentUser"), tb))).containsExactly(a, b);
        // Without deptId the list contains user 1 as well as a and b; with deptId it holds exactly
        // a and b.
        assertThat(call(get("/user/getDeptUserIdList")).getJSONArray("result").toJavaList(Long.class)).contains(1L, a, b);
        assertThat(call(get("/user/getDeptUserIdList?deptId=" + dept)).getJSONArray("result").toJavaList(Long.class))
                .containsExactlyInAnyOrder(a, b);
        // A child department under dept holding c: getDeptUserList for dept must also return c, so
        // sub-departments are included.
        long child = next("TF_SMPN_DEPARTMENT_X");
        jdbc.update("insert into TF_SMPN_DEPARTMENT_X (ID, NAME, PARENT_ID) values (?, ?, ?)", child, "d" + child, dept);
        long c = user(unique("c"), child, 3);
        assertThat(ids(call(get("/user/getDeptUserList?deptIds=" + dept)))).containsExactlyInAnyOrder(a, b, c);
        // The map is keyed by user id as a string and gives the real name, here b's username plus
        // "r".
        JSONObject names = call(get("/user/getUserIdNameMap?userIds=" + a + "," + b)).getJSONObject("result");
        assertThat(names.getString(String.valueOf(b))).endsWith("r").startsWith("b");
        // a has no avatar set, and its entry is an empty string.
        assertThat(call(get("/user/getUserAvatarPathList?userIds=" + a)).getJSONObject("result").getString(String.valueOf(a))).isEmpty();
    }

    /** U9: users per department; order numbers swapped and jumped. */
    @Test
    void u9ReportAndOrder() throws Exception {
        long dept = dept();
        // Starting above the current maximum SORT gives the four new users the contiguous values
        // s+1 to s+4, ordered u0, u1, u2, u3.
        int s = jdbc.queryForObject("select coalesce(max(SORT), 0) from TF_SMPN_USER_X", Integer.class);
        long[] u = new long[4];
        for (int i = 0; i < 4; i++) {
            u[i] = user(unique("o"), dept, s + 1 + i);
        }
        // The report row for dept must count exactly the four users.
        assertThat(call(get("/user/sysUserReport")).getJSONArray("result").toJavaList(JSONObject.class))
                .anyMatch(r -> r.getLongValue("deptId") == dept && r.getIntValue("userNum") == 4);

        String order = "select ID from TF_SMPN_USER_X where DEPARTMENT_ID = " + dept + " order by SORT";
        // type=1 moves u1 up one place (swapping with u0) and type=2 moves u2 down one place
        // (swapping with u3): u1, u0, u3, u2.
        call(get("/user/serialNumberUpDown?type=1&userId=" + u[1]));
        call(get("/user/serialNumberUpDown?type=2&userId=" + u[2]));
        assertThat(jdbc.queryForList(order, Long.class)).containsExactly(u[1], u[0], u[3], u[2]);
        // A jump with type=1 puts u2 just before u1, giving u2, u1, u0, u3; the next jump with
        // type=2 puts u2 just after u0, giving u1, u0, u2, u3.
        call(get("/user/serialNumberJump?type=1&adjustUserId=" + u[2] + "&replaceUserId=" + u[1]));
        assertThat(jdbc.queryForList(order, Long.class)).containsExactly(u[2], u[1], u[0], u[3]);
        call(get("/user/serialNumberJump?type=2&adjustUserId=" + u[2] + "&replaceUserId=" + u[0]));
        assertThat(jdbc.queryForList(order, Long.class)).containsExactly(u[1], u[0], u[2], u[3]);
        // After all the moves the SORT values are still exactly s+1 to s+4, with no gaps or
        // duplicates.
        assertThat(jdbc.queryForList(order.replace("select ID", "select SORT"), Integer.class)).containsExactly(s + 1, s + 2, s + 3, s + 4);
    }

    /** U10: user ascriptions with the login names filled in, and user permissions CRUD. */
    @Test
    void u10AscriptionAndPermission() throws Exception {
        String pn = unique("p"), an = unique("a"), bn = unique("b");
        // The three users sit in department 1 with no sort value.
        long p = user(pn, 1, null), a = user(an, 1, null), b = user(bn, 1, null);
        call(post("/userAscription/save?parentUserId=" + p + "&userIds=" + a + "," + b));
        JSONArray records = call(get("/userAscription/page?parentUserId=" + p)).getJSONObject("result").getJSONArray("records");
        // Each page record must carry the parent's username and real name, and b's record carries
        // b's, under the field spellings the API answers with.
        assertThat(records.toJavaList(JSONObject.class)).hasSize(2)
                .allMatch(r -> pn.equals(r.getString("parentUserLonginName")) && (pn + "r").equals(r.getString("parentUserIdName")))
                .anyMatch(r -> bn.equals(r.getString("userLonginName")) && (bn + "r").equals(r.getString("userIdName")));
        JSONObject map = call(get("/userAscription/getUserAscriptionMap?parentUserId=" + p)).getJSONArray("result").getJSONObject(0);
        assertThat(map.getString("parentUserLonginName")).isEqualTo(pn);
        assertThat(map.getJSONArray("userLonginNameList").toJavaList(String.class)).containsExactlyInAnyOrder(an, bn);
        // Removing a's link leaves only b's record, whose own id is then deleted through
        // deleteByIds.
        call(delete("/userAscription/deleteByUserIds?parentUserId=" + p + "&userIds=" + a));
        JSONObject left = call(get("/userAscription/page?parentUserId=" + p)).getJSONObject("result").getJSONArray("records").getJSONObject(0);
        assertThat(left.getLongValue("userId")).isEqualTo(b);
        call(delete("/userAscription/deleteByIds?ids=" + left.getLong("id")));
        assertThat(call(get("/userAscription/page?parentUserId=" + p)).getJSONObject("result").getIntValue("total")).isZero();

        // Permission round trip: create for a, find its id by paging on userId, move it to b, read
        // it back, delete it.
        call(json(post("/userpermission"), JSON.parseObject("{\"userId\":" + a + "}")));
        long id = call(get("/userpermission/page?userId=" + a)).getJSONObject("result").getJSONArray("records").getJSONObject(0).getLongValue("id");
        call(json(put("/userpermission"), JSON.parseObject("{\"id\":" + id + ",\"userId\":" + b + "}")));
        assertThat(call(get("/userpermission/" + id)).getJSONObject("result").getLongValue("userId")).isEqualTo(b);
        call(delete("/userpermission/" + id));
        // Reading a deleted id answers a null result rather than an error.
        assertThat(call(get("/userpermission/" + id)).get("result")).isNull();
    }
}
