/*
 * Runs create, read, update and delete cycles for parameter configs, configs, connections and
 * portal users as the administrator. Table counts and the newest ID are read with JdbcTemplate to
 * check what each endpoint wrote. lastId relies on the test's own insert being the latest row, so
 * it is read right after that insert.
 */
package com.pelvaren.base;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class ConfigTest extends ApiTest {

    private long count(String table) {
        // Table names are concatenated into the SQL, so only the fixed names in this class go in.
        return jdbc.queryForObject("select count(*) from " + table, Long.class);
    }

    private long lastId(String table) {
        // An empty table gives null and fails on unboxing; callers only use it right after
        // inserting a row.
        return jdbc.queryForObject("select max(ID) from " + table, Long.class);
    }

    /** C1: parameters end to end, a PUT without id saving a new row. */
    @Test
    void c1Paramconfig() throws Exception {
        long before = count("TF_YWPN_PARAMCONFIG_W");
        call(json(post("/paramconfig"), JSON.parseObject("{\"ismark\":\"1\",\"routePt\":3}")));
        // A PUT without id saves a new row, so the table grows by two, not one.
        call(json(put("/paramconfig"), JSON.parseObject("{\"ismark\":\"0\",\"routePt\":4}")));
        assertThat(count("TF_YWPN_PARAMCONFIG_W")).isEqualTo(before + 2);
        long id = lastId("TF_YWPN_PARAMCONFIG_W");
        // The newest row, from the PUT, records the administrator's id 1 as creator and gets a
        // creation time.
        assertThat(jdbc.queryForMap("select CREATE_USER, CREATE_TIME from TF_YWPN_PARAMCONFIG_W where ID = ?", id))
                .containsEntry("CREATE_USER", 1L).doesNotContainEntry("CREATE_TIME", null);

        call(json(put("/paramconfig"), JSON.parseObject("{\"id\":" + id + ",\"routePt\":9}")));
        assertThat(call(get("/paramconfig/" + id)).getJSONObject("result").getIntValue("routePt")).isEqualTo(9);
        // Size 100 keeps the updated row on the first page of routePt 9 records.
        JSONObject page = call(get("/paramconfig/page?routePt=9&size=100")).getJSONObject("result");
        assertThat(page.getJSONArray("records").toJavaList(JSONObject.class))
                .allMatch(r -> r.getIntValue("routePt") == 9).anyMatch(r -> r.getLongValue("id") == id);

        call(delete("/paramconfig/" + id));
        // Removes the row from the POST, assuming it took the id just below the PUT row; the count
        // then returns to its starting value.
        call(delete("/paramconfig/deleteByIds?ids=" + (id - 1)));
        assertThat(count("TF_YWPN_PARAMCONFIG_W")).isEqualTo(before);
    }

    /** C1: configs (page, get, update), connections and portal users (create, page, get, update, delete). */
    @Test
    void c1ConfigsConnectionsPortalUsers() throws Exception {
        // The config is inserted with SQL, using the nextval function, and gets a unique name,
        // since the test uses only page, get and update on configs.
        jdbc.update("insert into TF_SMPN_CONFIG_X (ID, NAME, VALUE) values (`nextval`('TF_SMPN_CONFIG_X'), ?, 'a')", unique("cfg"));
        long config = lastId("TF_SMPN_CONFIG_X");
        call(json(put("/config"), JSON.parseObject("{\"id\":" + config + ",\"value\":\"b\"}")));
        assertThat(call(get("/config/" + config)).getJSONObject("result").getString("value")).isEqualTo("b");
        assertThat(call(get("/config/page?value=b&size=1000")).getJSONObject("result").getJSONArray("records").toJavaList(JSONObject.class))
                .anyMatch(r -> r.getLongValue("id") == config);

        // Each entry holds a base path, its table and the name field used for create, filter and
        // update.
        for (String[] api : new String[][] {{"/connection", "TF_SMPN_CONNECTION_X", "name"}, {"/portaluser", "TF_SMPN_PORTALUSER_X", "username"}}) {
            String name = unique("n");
            call(json(post(api[0]), JSON.parseObject("{\"" + api[2] + "\":\"" + name + "\"}")));
            long id = lastId(api[1]);
            // The unique name makes the filtered page hold exactly one row.
            assertThat(call(get(api[0] + "/page?" + api[2] + "=" + name)).getJSONObject("result").getLongValue("total")).isEqualTo(1);
            call(json(put(api[0]), JSON.parseObject("{\"id\":" + id + ",\"" + api[2] + "\":\"" + name + "x\"}")));
            assertThat(call(get(api[0] + "/" + id)).getJSONObject("result").getString(api[2])).isEqualTo(name + "x");
            call(delete(api[0] + "/" + id));
            // Reading a deleted id still answers 200, with a null result.
            assertThat(call(get(api[0] + "/" + id)).get("result")).isNull();
        }
    }
}
