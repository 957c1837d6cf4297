package com.pelvaren.base;

import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelvaren.common.oauth.auth.ToflyUser;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.oauth2.common.DefaultOAuth2AccessToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.token.TokenStore;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Shared base of the endpoint tests: one Spring context, signed-in requests, JSON answers.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class ApiTest {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    private TokenStore tokenStore;

    /** A name no earlier run has used. */
    protected static String unique(String prefix) {
        return prefix + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Stores a token for the user in the token store, as the sign-in server does. */
    protected String token(long id, String username, String userLevel, long departmentId) {
        ToflyUser user = new ToflyUser(id, departmentId, null, username, null, userLevel, username, "", true, true,
                true, true, Collections.emptyList());
        OAuth2Request request = new OAuth2Request(null, "test", null, true, Collections.singleton("server"), null,
                null, null, null);
        DefaultOAuth2AccessToken token = new DefaultOAuth2AccessToken(UUID.randomUUID().toString());
        tokenStore.storeAccessToken(token, new OAuth2Authentication(request,
                new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities())));
        return token.getValue();
    }

    /** The seeded super administrator. */
    protected String admin() {
        return token(1L, "admin", "1", 1L);
    }

    /** Performs the request as the signed-in user, expects HTTP 200 and answers the JSON body. */
    protected JSONObject call(MockHttpServletRequestBuilder request, String token) throws Exception {
        String body = mvc.perform(request.header("Authorization", "Bearer " + token))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return JSON.parseObject(body);
    }

    /** As {@link #call} for the super administrator. */
    protected JSONObject call(MockHttpServletRequestBuilder request) throws Exception {
        return call(request, admin());
    }

    /** The request with a JSON body. */
    protected static MockHttpServletRequestBuilder json(MockHttpServletRequestBuilder request, Object body) {
        return request.contentType(MediaType.APPLICATION_JSON).content(JSON.toJSONString(body));
    }
}
