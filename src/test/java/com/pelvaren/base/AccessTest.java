package com.pelvaren.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Roles, menus, subsystems and a user's access, through the controllers.
 */
class AccessTest extends ApiTest {

    @Test
    void a1Roles() throws Exception {
        long parent = menu(unique("a1p"), null, "0");
        long child = menu(unique("a1c"), parent, "1");
        String name = unique("a1role");
        Map<String, Object> dto = new HashMap<>();
        dto.put("roleName", name);
        dto.put("menuIds", parent + "," + child);
        assertEquals(200, call(json(post("/role"), dto)).getIntValue("code"));
        assertEquals(500, call(json(post("/role"), dto)).getIntValue("code"));
        long id = id("select ID from TF_SMPN_ROLE_X where ROLE_NAME = ?", name);
        assertEquals(2, id("select count(*) from TF_SMPN_ROLEMENU_X where ROLE_ID = ?", id));

        Map<String, Object> role = new HashMap<>();
        role.put("id", id);
        role.put("roleName", name);
        role.put("sysId", "pc");
        assertEquals(200, call(json(put("/role"), role)).getIntValue("code"));
        dto.put("roleName", unique("a1other"));
        call(json(post("/role"), dto));
        long other = id("select ID from TF_SMPN_ROLE_X where ROLE_NAME = ?", dto.get("roleName"));
        role.put("id", other);
        assertEquals(500, call(json(put("/role"), role)).getIntValue("code"));

        assertEquals(id, call(get("/role/page").param("roleName", name)).getJSONObject("result")
                .getJSONArray("records").getJSONObject(0).getLongValue("id"));
        assertEquals(1, call(get("/role/pageTree").param("sysId", "pc").param("roleName", name))
                .getJSONObject("result").getIntValue("total"));
        assertEquals(1, call(get("/role/list").param("roleName", name)).getJSONArray("result").size());
        assertEquals("pc", call(get("/role/" + id)).getJSONObject("result").getString("sysId"));
        JSONArray sysList = call(get("/role/sysList")).getJSONArray("result");
        assertTrue(node(sysList, "sysid", "pc").containsKey("sysname"));
        JSONArray whole = call(get("/role/getSysid").param("sysId", "pc")).getJSONArray("result");
        assertEquals(child, node(whole, parent).getJSONArray("children").getJSONObject(0).getLongValue("id"));

        JSONObject tree = call(get("/role/getTreeById/" + id)).getJSONObject("result");
        assertEquals(parent + "," + child, tree.getString("treeValue"));
        assertEquals("[" + parent + "]", ids(tree.getJSONArray("treeList")).toString());

        call(delete("/role/" + other));
        assertEquals("0", call(get("/role/" + other)).getJSONObject("result").getString("statusFlag"));

        jdbc.update("insert into TF_SMPN_USERROLE_X (ID, USER_ID, ROLE_ID) values (`nextval`('TF_SMPN_USERROLE_X'), 1, ?)", id);
        JSONObject refused = call(delete("/role/removeByIds").param("ids", other + "," + id));
        assertTrue(refused.getString("message").contains("id:" + id));
        jdbc.update("delete from TF_SMPN_USERROLE_X where ROLE_ID = ?", id);
        assertTrue(call(delete("/role/removeByIds").param("ids", other + "," + id)).getBoolean("result"));
        assertEquals(0, id("select count(*) from TF_SMPN_ROLEMENU_X where ROLE_ID = ?", id));
        assertEquals(0, id("select count(*) from TF_SMPN_ROLE_X where ID = ?", other));
    }

    private long id(String sql, Object arg) {
        return jdbc.queryForObject(sql, Long.class, arg);
    }

    /** A menu of subsystem 13 ('pc'), saved through /menu. */
    private long menu(String name, Long parentId, String type) throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("name", name);
        m.put("parentId", parentId);
        m.put("type", type);
        m.put("sysId", 13);
        m.put("sort", 1);
        m.put("keepAlive", "1");
        m.put("statusFlag", "1");
        call(json(post("/menu"), m));
        return id("select ID from TF_SMPN_MENU_X where NAME = ?", name);
    }

    /** A role saved through /role with the menu ids, held by a new user; answers the user id. */
    private long userWithRole(String menuIds) throws Exception {
        String name = unique("role");
        Map<String, Object> r = new HashMap<>();
        r.put("roleName", name);
        r.put("menuIds", menuIds);
        call(json(post("/role"), r));
        long roleId = id("select ID from TF_SMPN_ROLE_X where ROLE_NAME = ?", name);
        jdbc.update("update TF_SMPN_ROLE_X set SYS_ID = 'pc' where ID = ?", roleId);
        long user = id("select `nextval`(?)", "TF_SMPN_USER_X");
        jdbc.update("insert into TF_SMPN_USERROLE_X (ID, USER_ID, ROLE_ID) values (`nextval`('TF_SMPN_USERROLE_X'), ?, ?)",
                user, roleId);
        return user;
    }

    private static JSONArray ids(JSONArray nodes) {
        JSONArray out = new JSONArray();
        nodes.forEach(n -> out.add(((JSONObject) n).getLong("id")));
        return out;
    }

    private static JSONObject node(JSONArray nodes, String key, Object value) {
        return (JSONObject) nodes.stream().filter(n -> String.valueOf(value).equals(((JSONObject) n).getString(key)))
                .findFirst().orElseThrow(() -> new AssertionError(key + "=" + value + " not in " + nodes));
    }

    private static JSONObject node(JSONArray nodes, long id) {
        return node(nodes, "id", id);
    }
}
