/*
 * Tests departments, the company/department unit tree and sources with their dictionaries and
 * department links. Request bodies are written in fastjson's lenient notation and sent through
 * send; small helpers read the code, the result object or the result array, and flatten nested
 * trees. Ids are found by SQL on unique-prefixed names, so each name must occur once in its table
 * when it is looked up.
 */
package com.pelvaren.base;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvaren.base.entity.Department;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class OrganisationTest extends ApiTest {

    /**
     * Only the value is bound; table and column are pasted into the SQL. queryForObject throws
     * unless exactly one row matches, which is why a name that may occur twice is counted instead.
     */
    private long id(String table, String column, String value) {
        return jdbc.queryForObject("select ID from " + table + " where " + column + " = ?", Long.class, value);
    }

    /** Body in fastjson's lenient notation: {name:'x'}. */
    private JSONObject send(MockHttpServletRequestBuilder request, String body) throws Exception {
        // parseObject accepts unquoted keys and single-quoted strings, so `{name:'x'}` becomes a
        // normal JSON object before json() sends it.
        return call(json(request, JSON.parseObject(body)));
    }

    private int code(MockHttpServletRequestBuilder request) throws Exception {
        return call(request).getIntValue("code");
    }

    private JSONObject result(String url) throws Exception {
        return call(get(url)).getJSONObject("result");
    }

    private JSONArray rows(String url) throws Exception {
        return call(get(url)).getJSONArray("result");
    }

    /**
     * Depth-first pre-order: each node comes before all nodes reached through its "list" children,
     * recursively; nodes without "list" end the branch.
     */
    private static Stream<JSONObject> flat(JSONArray rows) {
        return rows.stream().map(r -> (JSONObject) r).flatMap(r -> Stream.concat(Stream.of(r), r.containsKey("list") ? flat(r.getJSONArray("list")) : Stream.empty()));
    }

    private static List<String> names(JSONArray rows) {
        return rows.stream().map(r -> ((JSONObject) r).getString("name")).collect(Collectors.toList());
    }

    /**
     * Creates an enabled department and reads its id back by name, so the name must not already
     * exist in the table.
     */
    private long dept(String name, long parentId) throws Exception {
        send(post("/department"), "{name:'" + name + "',parentId:" + parentId + ",statusFlag:'1'}");
        return id("TF_SMPN_DEPARTMENT_X", "NAME", name);
    }

    /** O2: departments through /department. */
    @Test
    void o2Departments() throws Exception {
        String n = unique("dept");
        // Builds top (parent 0) with children c1 and c2, and grandchild g under c1.
        long top = dept(n, 0), c1 = dept(n + "a", top), c2 = dept(n + "b", top), g = dept(n + "g", c1);
        // A second department with an existing name is refused with code 500.
        assertThat(send(post("/department"), "{name:'" + n + "'}").getIntValue("code")).isEqualTo(500);
        assertThat(result("/department/" + top).getString("name")).isEqualTo(n);
        // size=1 limits the page, but total still counts both direct children; g, a grandchild, is
        // not included.
        assertThat(result("/department/page?size=1&parentId=" + top).getLongValue("total")).isEqualTo(2);
        // Direct children only, in the order b then a.
        assertThat(names(rows("/department/list?parentId=" + top))).containsExactly(n + "b", n + "a");
        // subList gives every descendant but not the given node; returnSelf=1 adds it, making 4.
        assertThat(names(rows("/department/subList?id=" + top))).containsExactlyInAnyOrder(n + "a", n + "b", n + "g");
        assertThat(rows("/department/subList?returnSelf=1&id=" + top)).hasSize(4);

        call(delete("/department/" + c2));
        assertThat(names(rows("/department/listAll"))).contains(n).doesNotContain(n + "b");
        // Re-creating the deleted name is expected to return the same id, so the delete leaves a
        // row that a later save revives.
        assertThat(dept(n + "b", top)).isEqualTo(c2);
        // Renaming to a sibling's existing name is refused; the next update to a fresh name is not
        // checked, and only the one that also sets statusFlag '1' is followed by the listAll
        // check.
        assertThat(send(put("/department"), "{id:" + c2 + ",name:'" + n + "a'}").getIntValue("code")).isEqualTo(500);
        send(put("/department"), "{id:" + c2 + ",name:'" + n + "c'}");
        assertThat(send(put("/department"), "{id:" + c2 + ",name:'" + n + "c',statusFlag:'1'}").getBooleanValue("result")).isTrue();
        assertThat(names(rows("/department/listAll"))).contains(n + "c");

        // A user placed in grandchild g blocks removing g's ancestor c1 and g itself; the message
        // names the blocked id. Once the user row is deleted, removal succeeds.
        jdbc.update("insert into TF_SMPN_USER_X (ID, USERNAME, DEPARTMENT_ID) values (`nextval`('TF_SMPN_USER_X'), ?, ?)", n, g);
        assertThat(call(delete("/department/removeByIds?ids=" + c1)).getString("message")).contains("id:" + c1);
        assertThat(call(delete("/department/removeByIds?ids=" + g)).getString("message")).contains("id:" + g);
        jdbc.update("delete from TF_SMPN_USER_X where USERNAME = ?", n);
        assertThat(call(delete("/department/removeByIds?ids=" + g)).getBoolean("result")).isTrue();

        long[] s = new long[3];
        for (int i = 0; i < 3; i++) {
            // Math.min gives createTime 2020 for i = 0 and 2021 for i = 1 and 2, so the source ids
            // are expected back as s2, s1, s0.
            send(post("/source"), "{pid:0,name:'" + n + i + "',createTime:'202" + Math.min(i, 1) + "-01-01 00:00:00'}");
            s[i] = id("TF_SMPN_SOURCE_X", "NAME", n + i);
        }
        // sourceIds is a comma-separated string and departmentId is also sent as a string.
        send(put("/departmentsource"), "{departmentId:'" + top + "',sourceIds:'" + s[0] + "," + s[1] + "," + s[2] + "'}");
        assertThat(rows("/department/listSourceById?id=" + top).stream().map(r -> ((JSONObject) r).getLong("id"))).containsExactly(s[2], s[1], s[0]);

        ByteArrayOutputStream xlsx = new ByteArrayOutputStream();
        // Writes two Department rows into an in-memory xlsx with Department's Excel mapping: x
        // without a parent and y under top.
        EasyExcel.write(xlsx, Department.class).sheet().doWrite(JSON.parseArray("[{name:'" + n + "x'},{name:'" + n + "y',parentId:" + top + "}]", Department.class));
        MockMultipartFile file = new MockMultipartFile("file", "d.xlsx", null, xlsx.toByteArray());
        // The first import reports 2 rows and files y under top; importing the same file again is
        // refused with a message naming the already existing x.
        assertThat(call(multipart("/department/batchDepartment").file(file)).getString("result")).contains("2");
        assertThat(names(rows("/department/subList?id=" + top))).contains(n + "y");
        assertThat(call(multipart("/department/batchDepartment").file(file)).getString("message")).contains(n + "x");
        byte[] template = mvc.perform(get("/department/template").header("Authorization", "Bearer " + admin())).andReturn().getResponse().getContentAsByteArray();
        // An xlsx is a zip archive, and zip data begins with the bytes "PK".
        assertThat(new String(template, 0, 2)).isEqualTo("PK");
    }

    /** 0 on success, else the refusal code. */
    private int unit(boolean save, String type, String body) throws Exception {
        // Type "1" wraps the body under "company" and every other type under "department".
        JSONObject answer = send(save ? post("/unitManagement/saveCompanyDept") : put("/unitManagement/updateCompanyDept"),
                "{type:'" + type + "'," + ("1".equals(type) ? "company:" : "department:") + body + "}");
        // Success gives 0, so each call site can compare one int against either zero or the
        // expected refusal code.
        return answer.getBooleanValue("result") ? 0 : answer.getIntValue("code");
    }

    /**
     * Takes the root with id 1 from the tree list and returns its first sub-company, which the
     * name filter is expected to make this test's company.
     */
    private JSONObject unitTree(String query) throws Exception {
        return rows("/unitManagement/getTreeList?" + query).stream().map(r -> (JSONObject) r)
                .filter(r -> r.getLongValue("id") == 1).findFirst().get().getJSONArray("subCompany").getJSONObject(0);
    }

    /** O3: the unit tree through /unitManagement. */
    @Test
    void o3UnitTree() throws Exception {
        String n = unique("unit");
        // Builds company c under root 1, sub-company s under c, department d at the top of c and
        // department e under d.
        assertThat(unit(true, "1", "{companyName:'" + n + "',parentId:1,statusFlag:'1'}")).isZero();
        long c = id("TF_SMPN_COMPANY_X", "COMPANY_NAME", n);
        unit(true, "1", "{companyName:'" + n + "s',parentId:" + c + ",statusFlag:'1'}");
        unit(true, "2", "{name:'" + n + "d',companyId:" + c + ",parentId:0,statusFlag:'1'}");
        long d = id("TF_SMPN_DEPARTMENT_X", "NAME", n + "d");
        unit(true, "2", "{name:'" + n + "e',companyId:" + c + ",parentId:" + d + ",statusFlag:'1'}");

        JSONObject company = unitTree("companyName=" + n);
        assertThat(company.getJSONArray("subCompany").getJSONObject(0).getString("companyName")).isEqualTo(n + "s");
        // The company's first department is d, and its own deptVos hold just e.
        assertThat(names(company.getJSONArray("deptVos").getJSONObject(0).getJSONArray("deptVos"))).containsExactly(n + "e");
        // A deptName that matches nothing empties the company's department list but keeps the
        // company.
        assertThat(unitTree("deptName=" + n + "x&companyName=" + n).getJSONArray("deptVos")).isEmpty();
        assertThat(rows("/unitManagement/getTreeList").toString()).contains(n + "e");

        // Each refusal code is tied to its input: a missing name, a duplicate company name, an
        // update with parent 0 and an update setting statusFlag '0'.
        assertThat(unit(true, "1", "{parentId:1}")).isEqualTo(20101);
        assertThat(unit(true, "1", "{companyName:'" + n + "',parentId:1}")).isEqualTo(20102);
        assertThat(unit(false, "1", "{id:" + c + ",companyName:'" + n + "',parentId:0}")).isEqualTo(20104);
        assertThat(unit(false, "1", "{id:" + c + ",companyName:'" + n + "',parentId:1,statusFlag:'0'}")).isEqualTo(20105);
        // For departments: a missing companyId and a name already used in company c.
        assertThat(unit(true, "2", "{name:'" + n + "d'}")).isEqualTo(20201);
        assertThat(unit(true, "2", "{name:'" + n + "d',companyId:" + c + "}")).isEqualTo(20202);
        // Removing c while it still has a sub-company and departments, or d while it still has
        // child e, is refused with the type's own code.
        assertThat(code(delete("/unitManagement/deleteByIds?type=1&ids=" + c))).isEqualTo(20103);
        assertThat(code(delete("/unitManagement/deleteByIds?type=2&ids=" + d))).isEqualTo(20203);
        // A disabled ('0') department named z in company 1 does not stop creating z in company c;
        // the two rows are counted, since id() would throw on them.
        jdbc.update("insert into TF_SMPN_DEPARTMENT_X (ID, NAME, PARENT_ID, COMPANY_ID, STATUS_FLAG) values (`nextval`('TF_SMPN_DEPARTMENT_X'), ?, 0, 1, '0')", n + "z");
        assertThat(unit(true, "2", "{name:'" + n + "z',companyId:" + c + ",parentId:0}")).isZero();
        assertThat(jdbc.queryForObject("select count(*) from TF_SMPN_DEPARTMENT_X where NAME = ?", Long.class, n + "z")).isEqualTo(2);

        assertThat(unit(false, "1", "{id:" + c + ",companyName:'" + n + "c',parentId:1}")).isZero();
        assertThat(unit(false, "2", "{id:" + d + ",name:'" + n + "f',companyId:" + c + "}")).isZero();
        // Department e is removed before sub-company s, and the tree must then show the renamed c
        // and d but neither removed node.
        for (String ids : new String[] {"2&ids=" + id("TF_SMPN_DEPARTMENT_X", "NAME", n + "e"), "1&ids=" + id("TF_SMPN_COMPANY_X", "COMPANY_NAME", n + "s")}) {
            assertThat(call(delete("/unitManagement/deleteByIds?type=" + ids)).getBoolean("result")).isTrue();
        }
        assertThat(rows("/unitManagement/getTreeList").toString()).contains(n + "c", n + "f").doesNotContain(n + "e", n + "s");
    }

    /** O4: sources, source dictionaries and department links. */
    @Test
    void o4Sources() throws Exception {
        String n = unique("src");
        // A dictionary code may exist only once; the second save is refused.
        assertThat(send(post("/sourcedic"), "{code:'" + n + "'}").getBoolean("result")).isTrue();
        assertThat(send(post("/sourcedic"), "{code:'" + n + "'}").getIntValue("code")).isEqualTo(500);
        long dic = id("TF_SMPN_SOURCEDIC_X", "CODE", n);
        assertThat(result("/sourcedic/page?code=" + n).getLongValue("total")).isEqualTo(1);
        send(put("/sourcedic/update"), "{id:" + dic + ",name:'" + n + "'}");
        assertThat(result("/sourcedic/" + dic).getString("name")).isEqualTo(n);

        // Source a hangs under the dictionary through pid, and b hangs under a.
        send(post("/source"), "{pid:" + dic + ",name:'" + n + "a'}");
        long a = id("TF_SMPN_SOURCE_X", "NAME", n + "a");
        send(post("/source"), "{pid:" + a + ",name:'" + n + "b'}");
        long b = id("TF_SMPN_SOURCE_X", "NAME", n + "b");
        send(put("/source"), "{id:" + a + ",cval:'v'}");
        assertThat(result("/source/" + a).getString("cval")).isEqualTo("v");
        assertThat(result("/source/page?name=" + n + "a").getLongValue("total")).isEqualTo(1);
        assertThat(names(rows("/source/list?pid=" + a))).contains(n + "b");
        // Only a has cval "v", so the filter is expected to give one match inside the nested
        // "result" array.
        assertThat(result("/source/selectSourceById?cval=v&name=" + n + "&id=" + dic).getJSONArray("result")).hasSize(1);
        assertThat(names(flat(rows("/source/getTreeList")).filter(r -> r.getLongValue("id") == a).findFirst().get().getJSONArray("list"))).contains(n + "b");
        // Finds the dictionary node by code in the flattened service tree; its children sit under
        // "child", not "list".
        JSONObject service = flat(rows("/sourcedic/getTreeService")).filter(r -> n.equals(r.get("code"))).findFirst().get();
        assertThat(names(service.getJSONArray("child"))).contains(n + "a");
        // The save filled in the creating user (1) and the creation time.
        assertThat(service.getLongValue("createUser") + " " + (service.get("createTime") != null)).isEqualTo("1 true");
        // A dictionary that still has sources cannot be removed.
        assertThat(code(delete("/sourcedic/removeByIds?ids=" + dic))).isEqualTo(500);

        long dept = dept(n, 0);
        send(post("/departmentsource/departmentConnectionSource"), "{sourceId:" + a + ",departmentId:" + dept + ",userId:1}");
        // b still exists when removing a succeeds later, so this refusal comes from a's department
        // link.
        assertThat(code(delete("/source/removeByIds?ids=" + a))).isEqualTo(500);
        assertThat(result("/departmentsource/page?departmentId=" + dept).getLongValue("total")).isEqualTo(1);
        // PUT replaces the department's links, leaving only b.
        send(put("/departmentsource"), "{departmentId:'" + dept + "',sourceIds:'" + b + "'}");
        JSONArray links = result("/departmentsource/" + dept).getJSONArray("result");
        assertThat(links.stream().map(l -> ((JSONObject) l).getLong("sourceId"))).containsExactly(b);
        send(post("/departmentsource"), "{sourceId:" + a + ",departmentId:" + dept + "}");
        assertThat(rows("/departmentsource/list?departmentId=" + dept)).hasSize(2);
        // Deletes the b link by id; the PUT with empty sourceIds then clears the a link added just
        // before.
        call(delete("/departmentsource/" + links.getJSONObject(0).getLongValue("id")));
        send(put("/departmentsource"), "{departmentId:'" + dept + "',sourceIds:''}");
        assertThat(rows("/departmentsource/list?departmentId=" + dept)).isEmpty();

        assertThat(call(delete("/source/removeByIds?ids=" + a)).getBoolean("result")).isTrue();
        call(delete("/source/" + b));
        // With a and b gone, the dictionary can be removed.
        assertThat(call(delete("/sourcedic/removeByIds?ids=" + dic)).getBoolean("result")).isTrue();
    }
}
