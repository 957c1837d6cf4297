/*
 * Basic checks that the running service answers: company paging against the real table count, the
 * signed-in user's info, and the inner user endpoints that require the `from: Y` header. They also
 * cover one company save, filter, read and update.
 */
package com.pelvaren.base;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class StartTest extends ApiTest {

    /** J0: the service answers a real page of companies. */
    @Test
    void j0CompanyPage() throws Exception {
        // Three new companies make sure a page of size 2 is full.
        for (int i = 0; i < 3; i++) {
            call(json(post("/company"), JSON.parseObject("{\"parentId\":1,\"companyName\":\"" + unique("c") + "\"}")));
        }
        JSONObject page = call(get("/company/page?current=1&size=2")).getJSONObject("result");
        // The page total must equal the whole table's row count, so the page query applies no
        // hidden filter.
        assertThat(page.getLongValue("total")).isEqualTo(jdbc.queryForObject("select count(*) from TF_SMPN_COMPANY_X", Long.class));
        assertThat(page.getJSONArray("records")).hasSize(2);
    }

    /** J1: signed-in user, no token, inner calls. */
    @Test
    void j1SignInAndInnerCalls() throws Exception {
        // The default identity is the admin user, and its password and salt fields must not be
        // returned.
        JSONObject me = call(get("/user/getInfo")).getJSONObject("result");
        assertThat(me.getString("username")).isEqualTo("admin");
        assertThat(me.get("password")).isNull();
        assertThat(me.get("salt")).isNull();
        // Without an Authorization header the same call is rejected with 401.
        mvc.perform(get("/user/getInfo")).andExpect(status().isUnauthorized());

        // The inner endpoint answers 403 without the header and 200 with it, returning the stored
        // hash, whose "$2a$" prefix marks bcrypt.
        mvc.perform(get("/user/info/admin")).andExpect(status().isForbidden());
        String info = mvc.perform(get("/user/info/admin").header("from", "Y")).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString();
        assertThat(JSON.parseObject(info).getJSONObject("result").getJSONObject("sysUser").getString("password")).startsWith("$2a$");

        // LOGIN_TIME is cleared first so that a non-null value afterwards can only come from the
        // update call.
        jdbc.update("update TF_SMPN_USER_X set LOGIN_TIME = null where ID = 1");
        mvc.perform(json(post("/user/info/update"), JSON.parseObject("{\"id\":1,\"lastIp\":\"127.0.0.1\"}")).header("from", "Y"))
                .andExpect(status().isOk());
        assertThat(jdbc.queryForObject("select LOGIN_TIME from TF_SMPN_USER_X where ID = 1", java.util.Date.class)).isNotNull();
    }

    /** O1: companies saved, filtered, read and updated. */
    @Test
    void o1Companies() throws Exception {
        String name = unique("company");
        call(json(post("/company"), JSON.parseObject("{\"parentId\":1,\"statusFlag\":\"1\",\"companyName\":\"" + name + "\"}")));
        JSONObject page = call(get("/company/page").param("companyName", name)).getJSONObject("result");
        assertThat(page.getJSONArray("records")).hasSize(1);
        long id = page.getJSONArray("records").getJSONObject(0).getLongValue("id");

        // The update sends only id and companyName, yet statusFlag stays '1', so unset fields are
        // left untouched.
        call(json(put("/company"), JSON.parseObject("{\"id\":" + id + ",\"companyName\":\"" + name + "x\"}")));
        JSONObject company = call(get("/company/" + id)).getJSONObject("result");
        assertThat(company.getString("companyName")).isEqualTo(name + "x");
        assertThat(company.getString("statusFlag")).isEqualTo("1");
    }
}
