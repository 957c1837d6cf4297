/*
 * Stand-in for the system's sign-in server (not part of this service): it checks a user's password
 * against the BCrypt hash that GET /user/info/{username} answers, stores an OAuth2 access token for a
 * ToflyUser in Redis the way TokenStoreConfiguration reads it, and prints the token.
 * Run: java -cp target/classes:$(cat target/classpath.txt) stubs/SignIn.java USERNAME PASSWORD
 * Settings (environment): BASE_URL (http://127.0.0.1:8080), REDIS_HOST (127.0.0.1), REDIS_PORT (6379).
 */
import com.alibaba.fastjson.JSONObject;
import com.pelvaren.common.oauth.auth.ToflyUser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Collections;
import java.util.UUID;

import org.springframework.data.redis.connection.RedisStandaloneConfiguration;
import org.springframework.data.redis.connection.lettuce.LettuceConnectionFactory;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.oauth2.common.DefaultOAuth2AccessToken;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;
import org.springframework.security.oauth2.provider.token.store.redis.RedisTokenStore;

public class SignIn {

    public static void main(String[] args) throws Exception {
        ((ch.qos.logback.classic.Logger) org.slf4j.LoggerFactory.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME))
                .setLevel(ch.qos.logback.classic.Level.WARN);
        String base = System.getenv().getOrDefault("BASE_URL", "http://127.0.0.1:8080");
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + "/user/info/" + args[0]))
                .header("from", "Y").build();
        String body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        JSONObject user = JSONObject.parseObject(body).getJSONObject("result");
        user = user == null ? null : user.getJSONObject("sysUser");
        if (user == null || !new BCryptPasswordEncoder().matches(args[1], user.getString("password"))) {
            System.err.println("sign-in refused");
            System.exit(1);
        }
        ToflyUser principal = new ToflyUser(user.getLong("id"), user.getLong("departmentId"), null,
                user.getString("realName"), user.getString("avatar"), user.getString("userLevel"),
                user.getString("username"), user.getString("password"), true, true, true, true,
                Collections.emptyList());

        LettuceConnectionFactory redis = new LettuceConnectionFactory(new RedisStandaloneConfiguration(
                System.getenv().getOrDefault("REDIS_HOST", "127.0.0.1"),
                Integer.parseInt(System.getenv().getOrDefault("REDIS_PORT", "6379"))));
        redis.afterPropertiesSet();
        RedisTokenStore tokenStore = new RedisTokenStore(redis);
        tokenStore.setPrefix("tofly_oauth:");
        OAuth2Request oauth2Request = new OAuth2Request(null, "sign-in", null, true,
                Collections.singleton("server"), null, null, null, null);
        DefaultOAuth2AccessToken token = new DefaultOAuth2AccessToken(UUID.randomUUID().toString());
        token.setExpiration(new java.util.Date(System.currentTimeMillis() + 12 * 3600 * 1000L));
        tokenStore.storeAccessToken(token, new OAuth2Authentication(oauth2Request,
                new UsernamePasswordAuthenticationToken(principal, null, principal.getAuthorities())));
        redis.destroy();
        System.out.println(token.getValue());
    }
}
