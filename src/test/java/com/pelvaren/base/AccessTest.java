/*
 * Integration tests that drive the role, menu, subsystem, role-link, shortcut and user-access
 * endpoints through MockMvc and check both the JSON answers and the rows left in the database
 * through jdbc. Each test builds its own data under unique names through the endpoints, mostly
 * with menu and userWithRole, and reads generated ids back with id or first. Id lists are compared
 * as strings such as "[501,502]", so order matters there. The tests rely on seeded rows: subsystem
 * 13 coded pc, user 1 and menus 501 to 504.
 */
package com.pelvaren.base;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.excel.EasyExcel;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.pelvaren.base.entity.MenuBatch;
import com.pelvaren.base.service.MenuService;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockMultipartFile;

/**
 * Roles, menus, subsystems and a user's access, through the controllers.
 */
class AccessTest extends ApiTest {

    @Autowired
    private MenuService menuService;

    @Test
    void a1Roles() throws Exception {
        // Parent is type "0" and child type "1", both in subsystem 13.
        long parent = menu(unique("a1p"), null, "0");
        long child = menu(unique("a1c"), parent, "1");
        String name = unique("a1role");
        Map<String, Object> dto = new HashMap<>();
        dto.put("roleName", name);
        dto.put("menuIds", parent + "," + child);
        // A second save under the same role name is refused with code 500, so role names must be
        // unique.
        assertEquals(200, call(json(post("/role"), dto)).getIntValue("code"));
        assertEquals(500, call(json(post("/role"), dto)).getIntValue("code"));
        long id = id("select ID from TF_SMPN_ROLE_X where ROLE_NAME = ?", name);
        // Each id in the comma list becomes one role-menu row.
        assertEquals(2, id("select count(*) from TF_SMPN_ROLEMENU_X where ROLE_ID = ?", id));

        Map<String, Object> role = new HashMap<>();
        role.put("id", id);
        role.put("roleName", name);
        role.put("sysId", "pc");
        // Updating a role under its own name is allowed.
        assertEquals(200, call(json(put("/role"), role)).getIntValue("code"));
        dto.put("roleName", unique("a1other"));
        call(json(post("/role"), dto));
        long other = id("select ID from TF_SMPN_ROLE_X where ROLE_NAME = ?", dto.get("roleName"));
        role.put("id", other);
        // Giving another role an existing name is refused with 500.
        assertEquals(500, call(json(put("/role"), role)).getIntValue("code"));

        assertEquals(id, first("/role/page", "roleName", name));
        JSONObject paged = call(get("/role/pageTree").param("sysId", "pc").param("roleName", name)).getJSONObject("result");
        JSONObject record = paged.getJSONArray("records").getJSONObject(0);
        // Total, role id and top-level tree ids are joined so one assert reports all three; for
        // role 7 and parent 3 it reads "1 7 [3]", since the child sits under the parent rather
        // than at the top level.
        assertEquals("1 " + id + " [" + parent + "]", paged.getIntValue("total") + " " + record.getJSONObject("role").getLongValue("id")
                + " " + ids(record.getJSONArray("treeList")));
        assertEquals(1, call(get("/role/list").param("roleName", name)).getJSONArray("result").size());
        assertEquals("pc", call(get("/role/" + id)).getJSONObject("result").getString("sysId"));
        JSONArray sysList = call(get("/role/sysList")).getJSONArray("result");
        assertTrue(node(sysList, "sysid", "pc").containsKey("sysname"));
        JSONArray whole = call(get("/role/getSysid").param("sysId", "pc")).getJSONArray("result");
        // The full pc tree places the new child as the first child of the new parent.
        assertEquals(child, node(whole, parent).getJSONArray("children").getJSONObject(0).getLongValue("id"));

        JSONObject tree = call(get("/role/getTreeById/" + id)).getJSONObject("result");
        // treeValue keeps the comma list as saved, while treeList nests it so only the parent is
        // on top.
        assertEquals(parent + "," + child, tree.getString("treeValue"));
        assertEquals("[" + parent + "]", ids(tree.getJSONArray("treeList")).toString());

        call(delete("/role/" + other));
        // Deleting by id is a soft delete: the row stays with statusFlag "0".
        assertEquals("0", call(get("/role/" + other)).getJSONObject("result").getString("statusFlag"));

        // Linking seeded user 1 puts the role in use.
        jdbc.update("insert into TF_SMPN_USERROLE_X (ID, USER_ID, ROLE_ID) values (`nextval`('TF_SMPN_USERROLE_X'), 1, ?)", id);
        assertEquals("[1]", ids(call(get("/role/userList/" + id)).getJSONArray("result")).toString());
        assertFalse(ids(call(get("/role/noUserList/" + id)).getJSONArray("result")).contains(1L));
        JSONObject refused = call(delete("/role/removeByIds").param("ids", other + "," + id));
        // removeByIds refuses while any listed role is still held by a user, and the message names
        // that role's id.
        assertTrue(refused.getString("message").contains("id:" + id));
        jdbc.update("delete from TF_SMPN_USERROLE_X where ROLE_ID = ?", id);
        // Once unlinked, the batch removal succeeds for both roles, including the soft-deleted
        // one.
        assertTrue(call(delete("/role/removeByIds").param("ids", other + "," + id)).getBoolean("result"));
        assertEquals(0, id("select count(*) from TF_SMPN_ROLEMENU_X where ROLE_ID = ?", id));
        // Batch removal also drops the role's menu links and deletes the row outright.
        assertEquals(0, id("select count(*) from TF_SMPN_ROLE_X where ID = ?", other));
    }

    @Test
    void a2Menus() throws Exception {
        String name = unique("a2p");
        long parent = menu(name, null, "0");
        long child = menu(unique("a2c"), parent, "1");
        String btnName = unique("a2b");
        // A button-type menu under the child gives a three-level chain.
        long btn = menu(btnName, child, "btn");
        assertEquals(1, call(get("/menu/page").param("name", name)).getJSONObject("result").getIntValue("total"));
        // list by parentId returns direct children only.
        assertEquals("[" + child + "]", ids(call(get("/menu/list").param("parentId", "" + parent)).getJSONArray("result")).toString());
        assertEquals(name, call(get("/menu/" + parent)).getJSONObject("result").getString("name"));
        // A page size of 100000 fetches every parent candidate in one page.
        JSONArray parents = call(get("/menu/getParentMenus").param("size", "100000")).getJSONObject("result").getJSONArray("records");
        node(parents, child);
        assertTrue(menuService.getParentMenus(new Page<>(1, 100000)).getRecords().stream().anyMatch(m -> m.getId() == child));
        // Parent candidates, through the endpoint and the service, include the type-1 child but
        // neither the type-0 parent nor the button.
        assertTrue(!ids(parents).contains(parent) && !ids(parents).contains(btn));
        Map<String, Object> upd = new HashMap<>();
        upd.put("id", child);
        upd.put("path", "/a2");
        // A partial update carrying only id and path changes the path.
        call(json(put("/menu"), upd));
        assertEquals("/a2", call(get("/menu/" + child)).getJSONObject("result").getString("path"));

        long user = userWithRole(parent + "," + child + "," + btn);
        // btnlist with the user's token returns only the names of button-type menus the user's
        // role holds.
        assertEquals("[\"" + btnName + "\"]", call(get("/menu/btnlist"), token(user, "a2", "2", 1)).getString("result"));
        JSONObject pc = node(call(get("/menu/getTreeMenuByUser").param("id", "" + user)).getJSONArray("result"), 13);
        JSONObject c = node(node(pc.getJSONArray("childrens"), parent).getJSONArray("childrens"), child);
        // getTreeMenuByUser nests the parent under subsystem node 13 and the child under the
        // parent but leaves buttons out, so the child has no children.
        assertTrue(c.getJSONArray("childrens").isEmpty());
        pc = node(call(get("/menu/getTreeMenuByUserNewly").param("id", "" + user)).getJSONArray("result"), 13);
        c = node(node(pc.getJSONArray("childrens"), parent).getJSONArray("childrens"), child);
        // getTreeMenuByUserNewly does include the button beneath the child.
        node(c.getJSONArray("childrens"), btn);
        // getTreeMenu, with no user id, still lists the parent under node 13.
        node(node(call(get("/menu/getTreeMenu")).getJSONArray("result"), 13).getJSONArray("childrens"), parent);

        call(delete("/menu/" + btn));
        assertEquals("0", call(get("/menu/" + btn)).getJSONObject("result").getString("statusFlag"));
        String ids = parent + "," + child + "," + btn;
        // Menus still linked to a role cannot be removed.
        assertEquals(500, call(delete("/menu/removeByIds").param("ids", ids)).getIntValue("code"));
        // The role links are deleted directly in SQL to unblock removal.
        jdbc.update("delete from TF_SMPN_ROLEMENU_X where MENU_ID in (" + ids + ")");
        // Removing the parent alone is refused while it still has a child, and the message names
        // the parent's id.
        assertTrue(call(delete("/menu/removeByIds").param("ids", "" + parent)).getString("message").contains("id:" + parent));
        // Removing the whole chain at once succeeds and deletes the rows outright.
        assertTrue(call(delete("/menu/removeByIds").param("ids", ids)).getBoolean("result"));
        assertEquals(0, jdbc.queryForObject("select count(*) from TF_SMPN_MENU_X where ID in (" + ids + ")", Long.class));

        MenuBatch root = new MenuBatch();
        root.setName(unique("a2root"));
        root.setSysId(13L);
        MenuBatch mid = new MenuBatch();
        mid.setName(unique("a2mid"));
        mid.setParentName(root.getName());
        MenuBatch leaf = new MenuBatch();
        leaf.setName(unique("a2leaf"));
        leaf.setParentName(mid.getName());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Rows are written leaf first, so the import must resolve parent names regardless of row
        // order; only the root names subsystem 13.
        EasyExcel.write(out, MenuBatch.class).sheet().doWrite(Arrays.asList(leaf, mid, root));
        MockMultipartFile file = new MockMultipartFile("file", "menus.xlsx", null, out.toByteArray());
        call(multipart("/menu/batchMenu").file(file));
        // Each imported row's PARENT_ID is the id of the row named as its parent.
        assertEquals(id("select ID from TF_SMPN_MENU_X where NAME = ?", root.getName()),
                id("select PARENT_ID from TF_SMPN_MENU_X where NAME = ?", mid.getName()));
        assertEquals(id("select ID from TF_SMPN_MENU_X where NAME = ?", mid.getName()),
                id("select PARENT_ID from TF_SMPN_MENU_X where NAME = ?", leaf.getName()));
        // Importing the same file again fails; the raw MockMvc call is used to read the HTTP
        // status, 500, rather than a code field in the body.
        assertEquals(500, mvc.perform(multipart("/menu/batchMenu").file(file).header("Authorization", "Bearer " + admin()))
                .andReturn().getResponse().getStatus());
    }

    @Test
    void a3SubsystemsAndLinks() throws Exception {
        String code = unique("a3");
        Map<String, Object> sys = new HashMap<>();
        sys.put("code", code);
        call(json(post("/system"), sys));
        long id = id("select ID from TF_SMPN_SYSTEM_X where CODE = ?", code);
        JSONArray systems = call(get("/system/page").param("size", "100000")).getJSONObject("result").getJSONArray("records");
        // In the full list the seeded pc subsystem comes before the new one.
        assertTrue(systems.indexOf(node(systems, "code", "pc")) < systems.indexOf(node(systems, "code", code)));
        assertEquals(1, call(get("/system/list").param("code", code)).getJSONArray("result").size());
        assertEquals("[" + id + "]", ids(call(get("/system/page").param("code", code)).getJSONObject("result").getJSONArray("records")).toString());
        sys.put("id", id);
        sys.put("notes", "n3");
        call(json(put("/system"), sys));
        assertEquals("n3", call(get("/system/" + id)).getJSONObject("result").getString("notes"));
        call(delete("/system/" + id));
        // Deleting by id is a soft delete, leaving statusFlag "0".
        assertEquals("0", call(get("/system/" + id)).getJSONObject("result").getString("statusFlag"));
        jdbc.update("insert into TF_SMPN_MENU_X (ID, SYS_ID) values (`nextval`('TF_SMPN_MENU_X'), ?)", id);
        // A menu that points at the subsystem blocks its removal with 500; removal succeeds once
        // that menu row is gone.
        assertEquals(500, call(delete("/system/removeByIds").param("ids", "" + id)).getIntValue("code"));
        jdbc.update("delete from TF_SMPN_MENU_X where SYS_ID = ?", id);
        assertTrue(call(delete("/system/removeByIds").param("ids", "" + id)).getBoolean("result"));

        Map<String, Object> base = new HashMap<>();
        base.put("sysid", code);
        call(json(post("/basesys"), base));
        // Saved twice with the same sysid, so two records exist.
        call(json(post("/basesys"), base));
        id = first("/basesys/page", "sysid", code);
        base.put("id", id);
        base.put("sysname", "s3");
        call(json(put("/basesys"), base));
        assertEquals("s3", call(get("/basesys/" + id)).getJSONObject("result").getString("sysname"));
        call(delete("/basesys/" + id));
        // first is asked again after the first delete, so it picks whichever record the page lists
        // first now.
        call(delete("/basesys/deleteByIds").param("ids", "" + first("/basesys/page", "sysid", code)));
        // No TF_SMPN_SYSTEM_X row with the code may remain afterwards.
        assertEquals(0, id("select count(*) from TF_SMPN_SYSTEM_X where CODE = ?", code));

        // userWithRole("") makes a role with no menus; its id is read back through the user's role
        // link.
        long role = id("select ROLE_ID from TF_SMPN_USERROLE_X where USER_ID = ?", userWithRole(""));
        Map<String, Object> rm = new HashMap<>();
        rm.put("roleId", role);
        call(json(post("/rolemenu/save"), rm));
        rm.put("id", first("/rolemenu/page", "roleId", role));
        rm.put("menuId", 501);
        call(json(put("/rolemenu"), rm));
        assertEquals(501, call(get("/rolemenu/" + rm.get("id"))).getJSONObject("result").getIntValue("menuId"));
        // remove both deletes by id and strips the id from the map, so the batch below sends two
        // id-less copies.
        call(delete("/rolemenu/" + rm.remove("id")));
        call(json(put("/rolemenu/updateBatch"), Arrays.asList(rm, new HashMap<>(rm))));
        // The two id-less entries become two rows, so the page totals 2.
        assertEquals(2, call(get("/rolemenu/page").param("roleId", "" + role)).getJSONObject("result").getIntValue("total"));
        Map<String, Object> bound = new HashMap<>();
        bound.put("id", role);
        bound.put("menuIds", "502,503");
        call(json(post("/rolemenu/roleMenuBound"), bound));
        // roleMenuBound stores the comma list as the role's treeValue.
        assertEquals("502,503", call(get("/role/" + role)).getJSONObject("result").getString("treeValue"));
        // Counting only menu ids above 501 keeps the two menu-501 rows from updateBatch out of the
        // check.
        assertEquals(2, id("select count(*) from TF_SMPN_ROLEMENU_X where ROLE_ID = ? and MENU_ID > 501", role));

        Map<String, Object> rd = new HashMap<>();
        rd.put("roleId", role);
        call(json(post("/roledept"), rd));
        rd.put("id", first("/roledept/page", "roleId", role));
        rd.put("deptId", 2);
        call(json(put("/roledept"), rd));
        assertEquals(2, call(get("/roledept/" + rd.get("id"))).getJSONObject("result").getIntValue("deptId"));
        call(delete("/roledept/" + rd.get("id")));
        // Deleting by id removes the role-department row outright.
        assertEquals(0, id("select count(*) from TF_SMPN_ROLEDEPT_X where ROLE_ID = ?", role));
    }

    @Test
    void a4MobileMenusAndShortcuts() throws Exception {
        Map<String, Object> sys = new HashMap<>();
        sys.put("code", "ms");
        call(json(post("/system"), sys));
        long mobile = menu(unique("a4"), null, "0");
        // max(ID) picks the newest ms subsystem when earlier runs left older ones.
        jdbc.update("update TF_SMPN_MENU_X set SYS_ID = (select max(ID) from TF_SMPN_SYSTEM_X where CODE = 'ms') where ID = ?", mobile);
        long user = userWithRole(mobile + ",501");
        String token = token(user, "a4", "2", 1);
        JSONArray menus = call(get("/ms/getUserMenus"), token).getJSONArray("result");
        // The role also holds pc menu 501, yet only the ms menu comes back.
        assertEquals("[" + mobile + "]", ids(menus).toString());
        assertEquals("0", menus.getJSONObject(0).getString("type"));

        Map<String, Object> shortcut = new HashMap<>();
        shortcut.put("menuId", mobile);
        call(json(post("/shortcutmenu/save"), shortcut), token);
        shortcut.put("sort", 2);
        // The first save has no sort and the second has sort 2; both end up as separate rows.
        call(json(post("/shortcutmenu/save"), shortcut), token);
        JSONArray list = call(get("/shortcutmenu/list"), token).getJSONArray("result");
        // The entry saved without a sort shows sort 0, and its userId comes from the token.
        assertEquals(user, node(list, "sort", 0).getLongValue("userId"));
        assertEquals(mobile, node(list, "sort", 2).getLongValue("menuId"));
        // Deletion is a GET on /shortcutmenu/delete/{id}, after which one entry remains.
        call(get("/shortcutmenu/delete/" + node(list, "sort", 2).getLong("id")), token);
        assertEquals(1, call(get("/shortcutmenu/list"), token).getJSONArray("result").size());
    }

    @Test
    void u8UserAccess() throws Exception {
        String token = token(userWithRole("501,502"), "u8", "2", 1);
        JSONArray ids = call(get("/user/userSyslist").param("sysId", "pc"), token).getJSONArray("result");
        // Menu ids come back as strings and are compared as sets, so their order is ignored.
        assertEquals(new HashSet<>(Arrays.asList("501", "502")), new HashSet<>(ids.toJavaList(String.class)));
        assertTrue(call(get("/user/userSyslist").param("sysId", "ms"), token).getJSONArray("result").isEmpty());
        JSONArray mine = call(get("/user/userlistByTree").param("sysId", "pc"), token).getJSONArray("result");
        assertEquals("[501]", ids(mine).toString());
        // The user's own tree nests 502 under 501.
        assertEquals("[502]", ids(mine.getJSONObject(0).getJSONArray("children")).toString());
        JSONArray whole = call(get("/user/userlistByTree").param("sysId", "pc")).getJSONArray("result");
        assertEquals("[502]", ids(node(whole, 501).getJSONArray("children")).toString());
        // Without the user token the whole pc tree is returned, including 503 with child 504.
        assertEquals("[504]", ids(node(whole, 503).getJSONArray("children")).toString());

        JSONArray menuTree = call(get("/user/getUserMenu").param("platform", "pc"), token).getJSONArray("result");
        assertEquals("[502]", ids(node(menuTree, 501).getJSONArray("children")).toString());
        // The flat menu list keeps 501 before 502.
        assertEquals("[501,502]", ids(call(get("/user/menuList").param("platform", "pc"), token).getJSONArray("result")).toString());
        assertEquals("[13]", ids(call(get("/user/systemList").param("platform", "pc"), token).getJSONArray("result")).toString());
        assertEquals("image", node(call(get("/user/sourceList")).getJSONArray("result"), 501).getString("ckey"));
        JSONObject init = call(get("/user/initData").param("platform", "pc")).getJSONObject("result");
        JSONObject group = node(init.getJSONArray("gisresource"), 501);
        // Group entries use the upper-case key GROUPNAME, unlike the other keys in the answer.
        assertEquals("底图 image", group.getString("GROUPNAME") + " " + group.getJSONArray("config").getJSONObject(0).getString("key"));
        assertEquals("measure", init.getJSONArray("menubarwidgets").getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals("zoomin", init.getJSONArray("toolbarwidgets").getJSONObject(0).getJSONArray("data").getJSONObject(0).getString("id"));
        assertEquals("pc", init.getJSONArray("subsystem").getJSONObject(0).getString("id"));
    }

    /**
     * queryForObject throws when the query finds no row or more than one, so lookups by name rely
     * on unique names.
     */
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

    /** The id of the first record of a page filtered by one parameter. */
    private long first(String url, String param, Object value) throws Exception {
        // Throws when the filtered page is empty.
        return call(get(url).param(param, "" + value)).getJSONObject("result").getJSONArray("records").getJSONObject(0)
                .getLongValue("id");
    }

    /**
     * Collects each element's id as a Long in order; toString then gives forms like [501,502] for
     * the assertions.
     */
    private static JSONArray ids(JSONArray nodes) {
        JSONArray out = new JSONArray();
        nodes.forEach(n -> out.add(((JSONObject) n).getLong("id")));
        return out;
    }

    /**
     * Compares string forms, so id 13 matches "13" and sort 0 matches "0"; a miss fails with the
     * whole array in the message.
     */
    private static JSONObject node(JSONArray nodes, String key, Object value) {
        return (JSONObject) nodes.stream().filter(n -> String.valueOf(value).equals(((JSONObject) n).getString(key)))
                .findFirst().orElseThrow(() -> new AssertionError(key + "=" + value + " not in " + nodes));
    }

    /**
     * Looks up a node by its id.
     */
    private static JSONObject node(JSONArray nodes, long id) {
        return node(nodes, "id", id);
    }
}
