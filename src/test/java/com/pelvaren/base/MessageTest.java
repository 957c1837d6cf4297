/*
 * Tests message pushes, message recipients and user tasks through their endpoints and cross-checks
 * flags with SQL. A message gets two recipients, and it appears in the unread page only for the
 * caller until that caller marks it read. Recipient flags are then flipped directly, and all rows
 * are deleted. Three tasks on consecutive days then cover time-window paging, ordering, update and
 * the two delete routes.
 */
package com.pelvaren.base;

import static com.google.common.collect.ImmutableMap.of;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

class MessageTest extends ApiTest {

    @Test
    void m1MessagesAndTasks() throws Exception {
        // The id comes from the user sequence without inserting a user row; it only serves as a
        // recipient id and a token subject, and uid + 1 serves as a second, different recipient.
        long uid = jdbc.queryForObject("select `nextval`('TF_SMPN_USER_X')", Long.class);
        String me = token(uid, unique("m1"), "0", 1L), topic = unique("t");
        long mid = call(json(post("/messagepush/save"), of("topic", topic, "message", "m"))).getLongValue("result");
        for (long to : new long[]{uid, uid + 1}) {
            call(json(post("/messagerecipient/save"), of("messageId", mid, "recipient", to, "flag", "0")));
        }
        call(json(put("/messagepush/updata"), of("id", mid, "topic", topic + "2")));
        assertEquals(topic + "2", call(get("/messagepush/" + mid)).getJSONObject("result").get("topic"));
        // The flag=0 page under the caller's own token is expected to list only messages for which
        // this user is an unread recipient.
        JSONObject mine = call(get("/messagepush/page").param("flag", "0"), me).getJSONObject("result");
        JSONObject row = mine.getJSONArray("records").getJSONObject(0);
        assertEquals("1 " + topic + "2 " + uid, mine.get("total") + " " + row.get("topic") + " " + row.get("recipient"));
        assertEquals(0, call(get("/messagepush/page").param("beginTime", "2000-01-01 00:00:00")
                .param("endTime", "2000-01-02 00:00:00"), me).getJSONObject("result").getIntValue("total"));
        // Marking read applies to the caller alone, so recipient uid + 1 must still be unread
        // afterwards.
        call(get("/messagerecipient/updateBatchMessageFlag").param("messageIds", "" + mid), me);
        assertEquals(0, call(get("/messagepush/page").param("flag", "0"), me).getJSONObject("result").getIntValue("total"));
        // group_concat joins the unread recipient ids with commas and gives null if none are left.
        String unread = "select group_concat(RECIPIENT) from TF_YWPN_MESSAGERECIPIENT_W where MESSAGE_ID=? and FLAG='0'";
        assertEquals("" + (uid + 1), jdbc.queryForObject(unread, String.class, mid));
        // The two flags are swapped directly: uid back to unread, uid + 1 to read, so the unread
        // list becomes just uid.
        call(json(put("/messagerecipient/updata"), of("messageId", mid, "recipient", uid, "flag", "0")));
        call(json(put("/messagerecipient/updata"), of("messageId", mid, "recipient", uid + 1, "flag", "1")));
        assertEquals("" + uid, jdbc.queryForObject(unread, String.class, mid));
        JSONArray rec = call(get("/messagerecipient/page").param("messageId", "" + mid))
                .getJSONObject("result").getJSONArray("records");
        assertEquals(2, rec.size());
        long r1 = rec.getJSONObject(0).getLongValue("id");
        assertEquals(mid, call(get("/messagerecipient/" + r1)).getJSONObject("result").getLongValue("messageId"));
        call(delete("/messagerecipient/" + r1));
        // The two recipient rows are removed through the single-id route and the ids route, then
        // the message itself.
        call(delete("/messagerecipient/deleteByIds").param("ids", rec.getJSONObject(1).getString("id")));
        call(delete("/messagepush/deleteByIds").param("ids", "" + mid));
        assertEquals(0, call(get("/messagerecipient/page").param("messageId", "" + mid)).getJSONObject("result").getIntValue("total"));
        assertEquals(null, call(get("/messagepush/" + mid)).get("result"));

        String name = unique("task");
        // Task i runs 08:00–18:00 on 2030-01-0i with level i, so the three tasks differ in both
        // time and level.
        for (int i = 1; i <= 3; i++) {
            call(json(post("/usertask/save"), of("tknm", name + i, "tlevel", i, "handleUser", uid,
                    "startTime", "2030-01-0" + i + " 08:00:00", "endTime", "2030-01-0" + i + " 18:00:00")));
        }
        JSONArray tasks = call(get("/usertask/page").param("handleUser", "" + uid).param("startTime", "2030-01-01 12:00:00")
                .param("endTime", "2030-01-03 23:59:59")).getJSONObject("result").getJSONArray("records");
        // Only the first two records are checked: task 3 before task 2, i.e. the later start
        // first.
        assertEquals(name + "3," + name + "2", tasks.getJSONObject(0).get("tknm") + "," + tasks.getJSONObject(1).get("tknm"));
        String t3 = tasks.getJSONObject(0).getString("id"), t2 = tasks.getJSONObject(1).getString("id");
        call(json(put("/usertask/updata"), of("id", t2, "tkty", "0")));
        assertEquals("0", call(get("/usertask/" + t2)).getJSONObject("result").get("tkty"));
        call(delete("/usertask/" + t3));
        call(delete("/usertask/deleteByIds").param("ids", t2));
        // After tasks 3 and 2 are deleted, only task 1 remains for this handler.
        JSONArray left = call(json(post("/usertask/getUserTaskInfo"), of("handleUser", uid))).getJSONArray("result");
        assertEquals("1 " + name + "1", left.size() + " " + left.getJSONObject(0).get("tknm"));
    }
}
